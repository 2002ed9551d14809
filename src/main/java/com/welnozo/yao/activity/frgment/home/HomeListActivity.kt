/*
 * Shows one theme's resources in a two-column grid, loaded from a JSON file named by the string
 * extra that start() puts under INTENT_KEY. initView parses that file with Gson into HomeListBean.
 * It then feeds data.pit.resources to the adapter and uses data.pit.contentName as the screen
 * title. Tapping an item gathers its image fields and opens ScbDetailActivity on the first one.
 */
package com.welnozo.yao.activity.frgment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.base.BaseAdapter
import com.hjq.widget.layout.WrapRecyclerView
import com.welnozo.yao.R
import com.welnozo.yao.activity.ScbDetailActivity
import com.welnozo.yao.activity.view.JsonGetUtil
import com.welnozo.yao.aop.CheckNet
import com.welnozo.yao.aop.Log
import com.welnozo.yao.app.AppActivity

class HomeListActivity : AppActivity(), BaseAdapter.OnItemClickListener {
    override fun getLayoutId(): Int {
        return R.layout.scb_list_activity
    }

    /**
     * Null until initView runs; onItemClick reads the tapped item back from this adapter.
     */
    private var adapter: HomeScbListAdapter? = null

    override fun initView() {
        // Any failure in this block, such as an unreadable file or JSON without data.pit, is only
        // printed. The screen keeps whatever was set before the throw, so it may show an empty
        // grid and the default title.
        try {
            val scbType = intent.getStringExtra(INTENT_KEY)
            adapter = HomeScbListAdapter(this)
            adapter?.setOnItemClickListener(this)
            findViewById<WrapRecyclerView>(R.id.mWrapRecyclerView)?.adapter = adapter
            findViewById<WrapRecyclerView>(R.id.mWrapRecyclerView).also {   //绑定rv显示类型
                it!!.layoutManager = GridLayoutManager(this, 2)
            }
            // A missing extra becomes the text "null" in this path through string templating.
            val json = JsonGetUtil.getJson(this, "SCB/$scbType.json")
            var data = Gson().fromJson(json, HomeListBean::class.java)
            // The adapter is filled before the title is set, so a parse failure leaves both unset.
            adapter?.setData(data.data.pit.resources)
            findViewById<TitleBar>(R.id.mTitleBar).apply {
                setTitle(data.data.pit.contentName)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initData() {
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        val bean = adapter?.data?.get(position)
        // icon always comes first, even when empty. icon1 to icon5 follow in order, each added
        // only when non-empty. Example: icon1 empty with icon2 and icon4 set gives [icon, icon2,
        // icon4].
        var list = ArrayList<String?>()
        if (!bean?.icon1.isNullOrEmpty()) {
            list.add(bean?.icon)
            list.add(bean?.icon1)
        } else {
            list.add(bean?.icon)
        }
        if (!bean?.icon2.isNullOrEmpty()) {
            list.add(bean?.icon2)
        }
        if (!bean?.icon3.isNullOrEmpty()) {
            list.add(bean?.icon3)
        }
        if (!bean?.icon4.isNullOrEmpty()) {
            list.add(bean?.icon4)
        }
        if (!bean?.icon5.isNullOrEmpty()) {
            list.add(bean?.icon5)
        }
        // Index 0 opens the viewer on the first image, which is always icon.
        ScbDetailActivity.start(this, list, 0)


    }

    companion object {
        //        文件名称
        const val INTENT_KEY = "SCB_TYPE"
        @Log
        @CheckNet
        fun start(context: Context, type: String) {
            val intent = Intent(context, HomeListActivity::class.java)
            intent.putExtra(INTENT_KEY, type)
            // Starting an activity from a non-activity context needs NEW_TASK; callers that are
            // activities keep the current task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

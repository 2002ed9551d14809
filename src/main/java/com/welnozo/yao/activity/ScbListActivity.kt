/*
 * Shows the pages of one group as a single-column list. The start helper passes a type string.
 * initView loads "<type>.json" through JsonGetUtil, parses it with Gson into ScbBean, and gives
 * one data entry's url list to the adapter and its Name to the title bar. Tapping a row flattens
 * each item's two urls into one list and opens ScbDetailActivity at that row's first page.
 */
package com.welnozo.yao.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.hjq.base.BaseAdapter
import com.welnozo.yao.R
import com.welnozo.yao.activity.adapter.ScbListAdapter
import com.welnozo.yao.activity.bean.ScbBean
import com.welnozo.yao.activity.view.JsonGetUtil
import com.welnozo.yao.aop.CheckNet
import com.welnozo.yao.aop.Log
import com.welnozo.yao.app.AppActivity

import kotlinx.android.synthetic.main.scb_list_activity.*

class ScbListActivity : AppActivity(), BaseAdapter.OnItemClickListener {
    // Created in initView. onItemClick reads its data with !!, so clicks depend on initView having
    // set it.
    private var adapter: ScbListAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.scb_list_activity
    }

    override fun initView() {
        // Any failure here (missing or unparsable JSON, an id outside data) is logged, leaving
        // the list empty and the title unset.
        try {
            val type = intent.getStringExtra(INTENT_KEY)
            adapter = ScbListAdapter(this)
            adapter!!.setOnItemClickListener(this)
            mWrapRecyclerView?.adapter = adapter
            // Span count 1 makes the grid a single vertical column.
            mWrapRecyclerView!!.layoutManager = GridLayoutManager(this, 1)

            // The file name is the type extra plus ".json", so type "abc" loads "abc.json".
            val json = JsonGetUtil.getJson(this, "$type.json")
            val scbBean = Gson().fromJson(json, ScbBean::class.java)

            // Reads an int under the same key as the type. When no int is stored there, the
            // default index 0 selects the first entry.
            val id = intent.getIntExtra(INTENT_KEY, 0)
            val bean = scbBean.data[id]
            adapter!!.setData(bean.url)


            mTitleBar!!.title = bean.Name
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initData() {
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View, position: Int) {

        var urls = adapter!!.data
        // every item contributes two pages, so the detail index is position * 2
        var urls2 = ArrayList<String?>()
        // Null url fields are still added, so the pairs stay aligned. With three items urls2 holds
        // six entries, and tapping row 1 opens index 2, which is that row's url_01.
        for (i in 0..urls!!.size - 1) {
            urls2.add(urls[i]?.url_01)
            urls2.add(urls[i]?.url_02)
        }
        ScbDetailActivity.start(this, urls2, position * 2)
    }

    companion object {
        const val INTENT_KEY = "SCB_TYPE"

        @CheckNet
        @Log
        fun start(context: Context, type: String) {

            val intent = Intent(context, ScbListActivity::class.java)
            intent.putExtra(INTENT_KEY, type)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

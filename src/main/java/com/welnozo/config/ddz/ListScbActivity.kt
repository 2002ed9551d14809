/*
 * Shows one category's notes as a two-column grid, requested ten at a time by typeId and pageNum.
 * launch passes the type id and title as extras, and initView reads them back. initView requests
 * page 1 and observes the view model's list, and every later request, from pull-to-refresh or
 * load-more, arrives in that same observer. The shared page counter decides what the observer does
 * with a result: page 1 builds a new adapter, while higher pages are appended through setData2.
 * Tapping a card plays a sound and opens ScbDetailActivity with the item's mainId.
 */
package com.welnozo.config.ddz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.ppt.app.activity.base.BaseActivity
import com.welnozo.config.ddz.bean.NotesDataListInfo
import com.welnozo.yao.R
import com.welnozo.yao.activity.adapter.BaseRecyclerHolder
import com.welnozo.yao.activity.adapter.ScbAdapter
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.databinding.ActivityListScbNewBinding

/**
 * 按分类分页展示的列表
 */
class ListScbActivity : BaseActivity<ActivityListScbNewBinding>(ActivityListScbNewBinding::inflate) {

    companion object {
        @JvmStatic
        fun launch(
            context: Context,
            objectId: String,
            title: String
        ) {
            // The extra keys "typeId" and "title" must match the ones initView reads.
            val intent = Intent(context, ListScbActivity::class.java)
            intent.putExtra("typeId", objectId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    var mNotesHomeAdapter: NotesHomeAdapter? = null
    var page: Int = 1

    var typeId = ""
    var mNotesViewModel = NotesViewModel()

    private var mPptRightAdapter: ScbAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // If the extra is absent, toString on the null value yields the text "null", which is then
        // sent as the typeId.
        typeId = intent.getStringExtra("typeId").toString()

        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        binding.tvTitle.text = intent.getStringExtra("title")
        // The response to this first request is handled by the observer registered just below.
        mNotesViewModel.getNotesDataList(
            this@ListScbActivity, hashMapOf(
                "typeId" to typeId,
                "pageNum" to page.toString(),
                "pageSize" to "10"
            )
        )
        mNotesViewModel.mNotesDataListInfo.observe(this@ListScbActivity) {
            // An empty or null page is ignored, so the list shown stays as it was; a later page
            // gives its number back, so the next load-more asks for it again.
            if (it == null || it.isEmpty()) {
                if (page > 1) page--
                return@observe
            }
            // Example: pull-to-refresh resets page to 1, so the result replaces the list; after
            // load-more sets page to 3, a non-empty result is appended to what is shown.
            if (page == 1) {
                setAdapter(it.toMutableList())
            } else {
                mNotesHomeAdapter?.setData2(it.toMutableList())
            }
        }
        setListener()
    }

    fun setListener() {
        binding.mRefreshLayout.setOnRefreshListener {
            // The refresh indicator is closed at once, without waiting for the request to return.
            binding.mRefreshLayout.finishRefresh()
            page = 1
            mNotesViewModel.getNotesDataList(
                this@ListScbActivity, hashMapOf(
                    "typeId" to typeId,
                    "pageNum" to page.toString(),
                    "pageSize" to "10"
                )
            )
        }

        binding.mRefreshLayout.setOnLoadMoreListener {
            // The page number is raised before the request so pageNum asks for the next page. From
            // 2 it asks for 3, and if page 3 comes back empty the observer steps back to 2.
            page += 1
            binding.mRefreshLayout.finishLoadMore()
            mNotesViewModel.getNotesDataList(
                this@ListScbActivity, hashMapOf(
                    "typeId" to typeId,
                    "pageNum" to page.toString(),

                    "pageSize" to "10"
                )
            )
        }

    }

    private fun setAdapter(datas: MutableList<NotesDataListInfo>) {

        // An anonymous subclass supplies the binding, because NotesHomeAdapter leaves onBindView
        // abstract.
        mNotesHomeAdapter = object : NotesHomeAdapter(this) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                //填充数据
                val dataInfo: NotesDataListInfo = getDatas().get(position)

                val textView: TextView = holder.getView(R.id.tvTitle)

                val imageView: ImageView = holder.getView(R.id.picUrl)

                Glide.with(this@ListScbActivity).load(dataInfo.mainImg).into(imageView)

                val clItem = holder.getView<View>(R.id.clItem)

                clItem.setOnClickListener {
                    SoundEffectManager.playPage()
                    ScbDetailActivity.launch(this@ListScbActivity, dataInfo.mainId.toString())
                }

                textView.setText(dataInfo.mainName)

            }


        }
        mNotesHomeAdapter!!.updateData(datas)

        // The layout manager and adapter are set again on every page-1 result, replacing the
        // previous adapter.
        binding.mRecyclerView.layoutManager = GridLayoutManager(this@ListScbActivity, 2)
        binding.mRecyclerView.adapter = mNotesHomeAdapter

        mNotesHomeAdapter!!.notifyDataSetChanged()

    }

}

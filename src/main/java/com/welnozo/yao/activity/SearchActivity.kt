/*
 * Runs a paged keyword search and shows the results in a two-column staggered grid. The search
 * button, pull-to-refresh and load-more all go through getSearchList. It stores the query, with
 * its suffix, in mType, and the page number in page, so later refresh and load-more calls repeat
 * the same query. Results for page 1 replace the adapter and switch between the list and the empty
 * view, while later pages are appended. Tapping a result opens login, the detail screen or the
 * membership screen, depending on SP state.
 */
package com.welnozo.yao.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.base.BaseActivity
import com.lf.config.net.Constant
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.R
import com.welnozo.yao.activity.adapter.BaseRecyclerHolder
import com.welnozo.yao.activity.adapter.ScbSearchAdapter
import com.welnozo.yao.activity.bean.SearchInfo
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.other.SP
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers

import rxhttp.RxHttp

class SearchActivity : BaseActivity() {

    private var mRecyclerView: RecyclerView? = null
    /**
     * Empty-state layout, shown instead of the list when page 1 of a search returns no results.
     */
    private var ll_zwsj: LinearLayout? = null
    private var tv_sousuo: TextView? = null

    var mRefreshLayout: SmartRefreshLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * One-based page number of the current query. A new search or a refresh resets it to 1, and
     * load-more advances it.
     */
    var page = 1

    override fun initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        tv_sousuo = findViewById(R.id.tv_sousuo)

        val et_sousuo: EditText = findViewById(R.id.et_sousuo)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }
        findViewById<View>(R.id.iv_delete).setOnClickListener { v -> et_sousuo.setText("") }

        findViewById<View>(R.id.tv_sousuo).setOnClickListener { v ->
            hideInputKeyboard(tv_sousuo!!)
            // trim leading and trailing whitespace and control characters
            val searchKey = et_sousuo.text.toString().trim { it <= ' ' }
            page = 1
            getSearchList(searchKey, page)
        }

        ll_zwsj = findViewById(R.id.ll_zwsj)
    }

    /**
     * Query word as last sent, suffix included. It starts empty, so a refresh before any search
     * sends the suffix alone.
     */
    var mType = ""

    override fun initData() {
        mRefreshLayout!!.setOnRefreshListener { refreshLayout ->
            Handler().postDelayed({
                if (!isOnline) {
                    mRefreshLayout!!.finishRefresh()
                } else {
                    page = 1
                    // mType already carries the suffix. The contains check in getSearchList keeps
                    // it from being added twice.
                    getSearchList(mType, page)
                }
            }, 1000)
        }
        mRefreshLayout!!.setOnLoadMoreListener { refreshLayout ->
            page++
            getSearchList(mType, page)
        }

    }

    fun getSearchList(search_key: String, page: Int) {
        mType = search_key
        // Appends 手抄报 unless the word already contains 手抄, so "cat" becomes "cat手抄报" while "新年手抄报"
        // is sent unchanged.
        if (!search_key.contains("手抄报") && !search_key.contains("手抄")) {
            mType = search_key + "手抄报"
        } else {
            mType = search_key
        }
        // Both indicators are stopped as soon as the request is issued, not when its result
        // arrives.
        mRefreshLayout!!.finishRefresh()
        mRefreshLayout!!.finishLoadMore()
        // Asks for 20 results per page with 10-second connect, read and write timeouts. The result
        // is handled on the main thread.
        RxHttp.get(Constant.SCB + "api/v1/search")
            .add("word", mType)
            .add("limit", 20)
            .add("page", page)
            .connectTimeout(10000)
            .readTimeout(10000)
            .writeTimeout(10000)
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s ->
                val gson = Gson()
                // A null parse result throws here. The throw goes to the error handler below.
                val resultEntity = gson.fromJson(s, SearchInfo::class.java)!!
                val dataList: MutableList<SearchInfo.DataBean.ModelsBean> = resultEntity.data.models
                // Inside these callbacks page is this request's parameter, which shadows the
                // field. A late response is therefore judged by the page it asked for.
                if(page==1){
                    if(dataList.size==0){
                        ll_zwsj!!.setVisibility(View.VISIBLE)
                        mRecyclerView!!.setVisibility(View.GONE)
                    }else{
                        ll_zwsj!!.setVisibility(View.GONE)
                        mRecyclerView!!.setVisibility(View.VISIBLE)
                    }
                }
                // A later page is appended to the existing adapter. Page 1, or any page when no
                // adapter exists yet, builds a new adapter and replaces the list.
                if (mPptRightAdapter != null && page != 1) {
                    mPptRightAdapter!!.addAll(dataList)
                } else {
                    setAdapter(dataList)
                }
            }) { throwable ->
                // A failed search or load-more is shown, and a load-more gives its page back.
                toast("加载失败")
                // The field is written through this@SearchActivity because the parameter page
                // hides it.
                if (page > 1) this@SearchActivity.page = page - 1
            }

    }

    //调用这个方法隐藏键盘
    protected fun hideInputKeyboard(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    //调用这个方法显示键盘
    protected fun showInputKeyboard(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, 0)
    }

    val isOnline: Boolean
        get() {
            val netWorkInfo = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            // activeNetworkInfo is null when there is no default network, which counts as offline.
            return netWorkInfo != null && netWorkInfo.isConnected
        }

    fun setAdapter(list: List<SearchInfo.DataBean.ModelsBean>) {
        // Each call makes a new anonymous adapter, and its item binding reads rows through the
        // mPptRightAdapter field.
        mPptRightAdapter = object : ScbSearchAdapter(this@SearchActivity) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val datas = mPptRightAdapter?.getDatas()
                val searchInfo = datas?.get(position)
                val tv = holder.getView<TextView>(R.id.tvTitle)
                val iv = holder.getView<ImageView>(R.id.picUrl)
                val clicknum = holder.getView<TextView>(R.id.clicknum)

                Glide.with(this@SearchActivity).load(searchInfo?.thumb).into(iv)
                holder.getView<View>(R.id.clItem).setOnClickListener { v ->


                    if (SP.mToken.isNullOrEmpty()) {

                        val intent = Intent(this@SearchActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        if (SP.mMember) {
                            JbhDetailActivity.launch(this@SearchActivity,searchInfo?.id.toString()+"")
                        } else {
                            VipDetailActivity2.launch(this@SearchActivity)
                        }
                    }
                }
                // The clicknum view is filled with the item's creation time, not a count.
                clicknum.text = searchInfo?.created_at
                tv.text = searchInfo?.title
            }
        }
        mPptRightAdapter!!.updateData(list)
        // Two columns, staggered vertically.
        mRecyclerView!!.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView!!.setAdapter(mPptRightAdapter)

        mPptRightAdapter!!.notifyDataSetChanged()



    }

    /**
     * Holds the adapter made by the latest setAdapter call. It stays null until the first results
     * arrive.
     */
    var mPptRightAdapter: ScbSearchAdapter? = null

    companion object {
        fun launch(context: Context, objectId: String?) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("id", objectId)
            context.startActivity(intent)
        }
    }
}

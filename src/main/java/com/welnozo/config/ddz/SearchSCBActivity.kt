package com.welnozo.config.ddz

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
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.base.BaseActivity
import com.lf.config.net.APi
import com.lf.config.net.Constant
import com.welnozo.yao.R
import com.welnozo.yao.activity.adapter.BaseRecyclerHolder
import com.welnozo.yao.activity.adapter.ScbSearchAdapter
import com.welnozo.yao.activity.JbhDetailActivity
import com.welnozo.yao.activity.bean.SearchInfo
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.other.SP
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Objects
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Search screen that lists results in a two-column staggered grid, with pull-to-refresh and
 * load-more paging over the same search key.
 */
class SearchSCBActivity : BaseActivity() {
    private var tv_sousuo: TextView? = null
    var mPptRightAdapter: ScbSearchAdapter? = null
    var ll_zwsj: LinearLayout? = null
    var mRefreshLayout: SmartRefreshLayout? = null
    var mRecyclerView: RecyclerView? = null

    /**
     * Holds the key as actually sent, suffix included, so refresh and load-more repeat the last
     * search.
     */
    var mType: String = ""
    var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        tv_sousuo = findViewById(R.id.tv_sousuo)
        val et_sousuo = findViewById<EditText>(R.id.et_sousuo)

        findViewById<View>(R.id.iv_back).setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }
        findViewById<View>(R.id.iv_delete).setOnClickListener { et_sousuo.setText("") }

        findViewById<View>(R.id.tv_sousuo).setOnClickListener {
            hideInputKeyboard(tv_sousuo)
            // Trimming drops every leading and trailing char at or below a space, control chars
            // included.
            val searchKey = et_sousuo.text.toString().trim { it <= ' ' }
            // A new search always restarts at the first page, so its results replace the list.
            page = 1
            getSearchList(searchKey, page)
        }

        ll_zwsj = findViewById(R.id.ll_zwsj)
    }

    public override fun initData() {

        mRefreshLayout!!.setOnRefreshListener {
            // Refresh waits 1000 ms before reloading page 1.
            Handler().postDelayed({
                page = 1
                getSearchList(mType, page)
            }, 1000)
        }
        // Load-more advances the shared page counter before requesting that page.
        mRefreshLayout!!.setOnLoadMoreListener {
            page++
            getSearchList(mType, page)
        }

    }


    internal fun getSearchList(search_key: String, page: Int) {

        // Keys without "手抄" get "手抄报" appended, e.g. "花" is sent as "花手抄报". Refresh and load-more
        // pass that stored value back in, and since it already contains the word the suffix is
        // never doubled.
        mType = search_key
        if (search_key.contains("手抄报") || search_key.contains("手抄")) {
            mType = search_key
        } else {
            mType = search_key + "手抄报"
        }

        // Both indicators are stopped as soon as the request is sent, not when its reply arrives.
        mRefreshLayout!!.finishRefresh()
        mRefreshLayout!!.finishLoadMore()
        //创建Retrofit
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.SCB)
            .build()
        val apiInterface = retrofit.create(
            APi::class.java
        )
        // Asks for 20 items per page.
        val call = apiInterface.getSearch(mType, "20", page.toString())
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val result: String = response.body()!!.string()
                    //Gson解析
                    val searchInfo: SearchInfo =
                        Gson().fromJson(result, SearchInfo::class.java)

                    val list = searchInfo.data.models
                    // Only the first page toggles the empty-state view, so an empty later page
                    // leaves the list as it is.
                    if (page == 1) {
                        if (list.size == 0) {
                            ll_zwsj!!.visibility = View.VISIBLE
                            mRecyclerView!!.visibility = View.GONE
                        } else {
                            ll_zwsj!!.visibility = View.GONE
                            mRecyclerView!!.visibility = View.VISIBLE
                        }
                    }
                    // The first page, or the first reply of any kind, builds a new adapter; later
                    // pages append to the existing one.
                    if (null == mPptRightAdapter || page == 1) {
                        setAdapter(list)
                    } else {
                        mPptRightAdapter?.addAll(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (page > 1) this@SearchSCBActivity.page = page - 1
                }
            }

            // A failed load-more, here or in the catch above, gives its page back, so the next
            // pull asks for it again.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("getUerInfo：").e(t.toString())
                if (page > 1) this@SearchSCBActivity.page = page - 1
            }
        })
    }


    /**
     * Rebuilds the adapter and layout manager, discarding any earlier rows.
     */
    fun setAdapter(list: List<SearchInfo.DataBean.ModelsBean>) {
        mPptRightAdapter = object : ScbSearchAdapter(this@SearchSCBActivity) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                // Items are read from the adapter at bind time, so rows appended later bind
                // correctly.
                val datas = mPptRightAdapter?.getDatas()
                val itemBean = datas?.get(position)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val picUrl = holder.getView<ImageView>(R.id.picUrl)
                val clicknum = holder.getView<TextView>(R.id.clicknum)
                Glide.with(this@SearchSCBActivity).load(itemBean?.thumb).into(picUrl)
                holder.getView<View>(R.id.clItem).setOnClickListener {
                    // Without a token the tap opens login; only members reach the detail page,
                    // others see the VIP page.
                    if (SP.mToken.isNullOrEmpty()) {
                        val intent = Intent(this@SearchSCBActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        if (SP.mMember) {
                            JbhDetailActivity.launch(
                                this@SearchSCBActivity,
                                itemBean?.id.toString() + ""
                            )
                        } else {
                            VipDetailActivity2.launch(this@SearchSCBActivity)
                        }
                    }
                }
                clicknum.text = itemBean?.created_at
                tvTitle.text = itemBean?.title
            }
        }

        mPptRightAdapter?.updateData(list)
        mRecyclerView!!.layoutManager = StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL)
        mRecyclerView!!.adapter = mPptRightAdapter
        mPptRightAdapter?.notifyDataSetChanged()
    }

    protected fun hideInputKeyboard(v: View?) {
        val mInputMethodManager =
            Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager
        // The view must be non-null, since its window token is required.
        mInputMethodManager.hideSoftInputFromWindow(v!!.windowToken, 0)
    }

    protected fun showInputKeyboard(v: View?) {
        val mInputMethodManager =
            Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager
        mInputMethodManager.showSoftInput(v, 0)
    }

    internal val isOnline: Boolean
        get() {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = cm.activeNetworkInfo
            // True only when there is an active network and it reports connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

    companion object {

        fun launch(context: Context, objectId: String? = null) {
            val intent = Intent(context, SearchSCBActivity::class.java)
            intent.putExtra("id", objectId)
            context.startActivity(intent)
        }
    }

}

/*
 * Shows the detail page for one item, fetched by the "id" intent extra. initView binds the views
 * and calls initRv, which wires the title bar's back arrow and calls getInfo. getInfo requests the
 * item with RxHttp and parses it with Gson into ScbDetails. On the main thread it fills the title
 * bar and appends text and image views to ll_add, and it shows the JzvdStd player only when there
 * is a video URL. The playback lifecycle goes through Jzvd's static calls, and onDestroy disposes
 * the pending request.
 */
package com.welnozo.yao.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.base.BaseActivity
import com.lf.config.net.Constant
import com.welnozo.yao.R
import com.welnozo.yao.activity.bean.ScbDetails
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welnozo.yao.widget.JumpUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import rxhttp.RxHttp

class JbhDetailActivity : BaseActivity() {
    private  var mRefreshLayout: SmartRefreshLayout? = null
    private  var tvDianzan: TextView? = null
    private  var tvDescribe: TextView? = null
    private var ll_add: LinearLayout? = null
    private var rl_add: RelativeLayout? = null
    private var tv_title: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Read from the "type" extra in initView, but neither launch overload puts that extra, so it
     * stays null unless some other caller sets it.
     */
    var type: String? = null
    private var objectId: String? = null

    private var rlAdd: RelativeLayout? = null

    /**
     * Shown and started only when the parsed item has a non-null video_url, and hidden otherwise
     * or when the request fails.
     */
    private var mJzVideoPlayer: JzvdStd? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ppt_detail
    }

    override fun initView() {
        type = intent.getStringExtra("type")
        mRefreshLayout = findViewById(R.id.mRefreshLayout)


        mJzVideoPlayer = findViewById(R.id.mJzVideoPlayer)
        ll_add = findViewById(R.id.ll_add)
        rl_add = findViewById(R.id.rl_add)
        // initRv also starts the network request, so loading begins while initView is still
        // running.
        initRv()
        findViewById<ConstraintLayout>(com.ddzscbxywl.app.R.id.cl_xnppt).setOnClickListener {
            var uri = Uri.parse("market://details?id=" + "com.diyippthw.app")
            var intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            JumpUtils.goMarket(this, intent)
        }

        findViewById<ConstraintLayout>(com.ddzscbxywl.app.R.id.cl_fqtodo).setOnClickListener {
            var uri = Uri.parse("market://details?id=" + "todo.plan.tomatotime")
            var intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            JumpUtils.goMarket(this, intent)
        }
    }



    private var mTitleBar: TitleBar? = null
    /**
     * Holds only the latest subscription, because getInfo reassigns it on every call, retries
     * included.
     */
    private var mDisposable: Disposable? = null

    /**
     * Setting the back arrow to finish runs again on every call, and each call issues one more
     * request through getInfo.
     */
    private fun initRv() {
        mTitleBar = findViewById(com.ddzscbxywl.app.R.id.mTitleBar)
        mTitleBar!!.leftView.setOnClickListener {
            finish()
        }
        getInfo(mTitleBar)
    }

    private fun getInfo(mTitleBar: TitleBar?) {
        // The URL is Constant.SCB followed by "api/v1/photos/" and the id extra, so an id of "42"
        // ends in "api/v1/photos/42". A missing extra is concatenated as the text "null".
        mDisposable = RxHttp.get(Constant.SCB + "api/v1/photos/"+intent.getStringExtra("id"))
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s: String? ->
                if (s == "" || s == null) {
                    // Starts another request, and execution then falls through to the parsing
                    // lines below.
                    initRv()
                }
                Log.e("tag", s!!)
                // Only the data part of the parsed ScbDetails is used, through its title,
                // description, details and video_url.
                val details = Gson().fromJson(
                    s,
                    ScbDetails::class.java
                ).data

                mTitleBar!!.title = details.title

                // The description goes first, in black, while entry titles below use text_color_3.
                var textView = TextView(this)
                textView.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                textView.gravity = Gravity.LEFT
                textView.textSize = 14f
                textView.setTextColor(resources.getColor(R.color.black))
                textView.setLineSpacing(1f,1.5f)
                textView.setPadding(0, 10, 0, 10)
                textView.text = details.description
                ll_add!!.addView(textView)

                // Views are appended and never cleared here. With two entries, ll_add gains five
                // children in order: description, title 1, image 1, title 2, image 2.
                if (details.details.size > 0) {
                    for (i in 0..details.details.size - 1){
                        var textView = TextView(this)
                        textView.layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        textView.gravity = Gravity.LEFT
                        textView.textSize = 14f
                        textView.setTextColor(resources.getColor(R.color.text_color_3))
                        textView.setLineSpacing(1f,1.5f)
                        textView.setPadding(0, 10, 0, 10)
                        textView.text = details.details[i].title
                        ll_add!!.addView(textView)

                        var imageView = ImageView(this)
                        imageView.layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        imageView.scaleType =ImageView.ScaleType.FIT_XY
                        imageView.setPadding(0, 30, 0, 30)
                        // The lambda captures its own i, so each image opens ScbDetailActivity
                        // with that entry's uri.
                        imageView.setOnClickListener {
                            ScbDetailActivity.start(
                                this, details.details[i].uri
                            )
                        }
                        // Glide loads into the view after it is created, and it is added to ll_add
                        // right after.
                        Glide.with(this)
                            .load(details.details[i].uri)
                            .into(imageView)
                        ll_add!!.addView(imageView)
                    }
                }

                // A non-null URL sets up the player with the item's title as its caption and
                // starts it after preloading.
                if (details.video_url!=null){
                    mJzVideoPlayer!!.visibility = View.VISIBLE
                    mJzVideoPlayer!!.setUp(details.video_url,details.title)
                    mJzVideoPlayer!!.startVideoAfterPreloading()
                }else{
                    mJzVideoPlayer!!.visibility = View.GONE
                }

                // Consumes clicks without further action
                rl_add!!.setOnClickListener{
                }
            }) { throwable: Throwable ->
                mJzVideoPlayer!!.visibility = View.GONE
                // Retry the request
                getInfo(mTitleBar)
            }
    }

    /**
     * Splits the content on ';' and turns each piece into a view, in order. Pieces containing
     * "<img" are skipped, pieces containing "http" become Glide-loaded images, and all others
     * become text. ll_add is cleared first, so null or empty content leaves it empty.
     */
    private fun setContentString(content: String?) {
        ll_add!!.removeAllViews()
        if (content == null || content == ""){
            return
        }
        // Kotlin's split keeps trailing empty pieces, so "A;" yields "A" and "" and adds an empty
        // TextView for the second.
        val contentArray = content.split(";".toRegex()).toTypedArray()
        run {
            var i = 0
            // length holds the last index, so the "<=" test visits every piece.
            val length = contentArray.size - 1
            while (i <= length) {
                if (!contentArray[i].contains("<img")) {
                    if (contentArray[i].contains("http")) {
                        var imageView = ImageView(this)
                        imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.scaleType =ImageView.ScaleType.FIT_XY
                        imageView.setPadding(0, 30, 0, 30)
                        ll_add!!.addView(imageView)
                        Glide.with(this)
                            .load(contentArray[i])
                            .into(imageView)
                    } else {
                        var textView = TextView(this)
                        textView.layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        textView.gravity = Gravity.LEFT
                        textView.textSize = 14f
                        textView.setTextColor(resources.getColor(R.color.text_color_3))
                        textView.setLineSpacing(1f,1.5f)
                        textView.setPadding(0, 10, 0, 10)
                        textView.text = contentArray[i]
                        ll_add!!.addView(textView)
                    }
                }
                i++
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected, and returns
     * false when there is no active network.
     */
    private fun isOnline(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    override fun onBackPressed() {
        // When Jzvd handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases any playing video once the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply still on its way, and any retry, no longer reaches the closed screen.
        mDisposable?.dispose()
    }

    /**
     * All loading starts from initView, so nothing happens here.
     */
    override fun initData() {

    }

    companion object {
        /**
         * Puts no "id" extra, so the request URL ends in "null".
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, JbhDetailActivity::class.java))
        }

        /**
         * The id put here is read back in getInfo to build the request URL.
         */
        fun launch(context: Context, id:String?) {
            val intent = Intent(context, JbhDetailActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }
}

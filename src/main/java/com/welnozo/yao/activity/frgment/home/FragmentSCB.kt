/*
 * Shows a fixed four-column grid of theme titles on a home tab, plus a search entry and two tiles
 * that open app store pages. Tapping a title opens the matching list screen. initView builds the
 * adapter, fills the fragment's own data list and gives the adapter a copy. onItemClick reads the
 * tapped title back from the fragment's list by position, so both lists must keep the same order.
 * The refresh and load-more callbacks are empty, and initData only calls hideDialog.
 */
package com.welnozo.yao.activity.frgment.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.base.BaseAdapter
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.SearchActivity
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.app.TitleBarFragment
import com.welnozo.yao.widget.JumpUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FragmentSCB : TitleBarFragment<HomeActivity>(), OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener {

    /**
     * Created in initView and null until then, so the safe calls on it do nothing before the view
     * is set up.
     */
    private var adapter: HomeTopAdapter? = null
    /**
     * Looked up once on first use and then cached; it is null if the layout has no such id.
     */
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.mRecyclerView_home) }
    /**
     * onItemClick indexes this list, not the adapter's copy, to find the tapped title.
     */
    val data = mutableListOf<HomeTopBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_scb
    }

    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of the base class answer, so this tab flips whatever
        // TitleBarFragment would decide for the status bar.
        return !super.isStatusBarEnabled()
    }

    override fun initView() {
        adapter = HomeTopAdapter(attachActivity!!)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        // Four columns, so the sixteen titles below fill exactly four rows.
        val layoutManager = GridLayoutManager(attachActivity, 4)
        recyclerView?.layoutManager = layoutManager
        // Each title is passed on as the file name HomeListActivity loads, "SCB/<title>.json".
        // Renaming a title needs the matching file renamed. A recreated view starts the list anew.
        data.clear()
        data.add(HomeTopBean(R.drawable.ic_logo, "节日主题1"))
        data.add(HomeTopBean(R.drawable.ic_logo, "节日主题2"))
        data.add(HomeTopBean(R.drawable.ic_logo, "安全主题"))
        data.add(HomeTopBean(R.drawable.ic_logo, "校园主题"))
        data.add(HomeTopBean(R.drawable.ic_logo, "学习主题"))
        data.add(HomeTopBean(R.drawable.ic_logo, "爱国主题"))
        data.add(HomeTopBean(R.drawable.ic_logo, "通用模板"))
        data.add(HomeTopBean(R.drawable.ic_logo, "春节"))
        data.add(HomeTopBean(R.drawable.ic_logo, "24节气"))
        data.add(HomeTopBean(R.drawable.ic_logo, "寒暑假"))
        data.add(HomeTopBean(R.drawable.ic_logo, "假期安全"))
        data.add(HomeTopBean(R.drawable.ic_logo, "爱国教育"))
        data.add(HomeTopBean(R.drawable.ic_logo, "阅读"))
        data.add(HomeTopBean(R.drawable.ic_logo, "环境保护"))
        data.add(HomeTopBean(R.drawable.ic_logo, "数学"))
        data.add(HomeTopBean(R.drawable.ic_logo, "旅游"))
        // The adapter gets a separate copy, so later edits to data do not reach the adapter unless
        // setData is called again.
        adapter?.setData(data.toMutableList())
        adapter?.notifyDataSetChanged()
        view!!.findViewById<LinearLayout>(R.id.ll_sousuo).setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<ConstraintLayout>(R.id.cl_xnppt).setOnClickListener {
            // Builds a market: URI for a fixed package id and hands the intent, with NEW_TASK set,
            // to JumpUtils.goMarket together with the activity.
            val uri: Uri = Uri.parse("market://details?id=" + "com.diyippthw.app")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            JumpUtils.goMarket(requireActivity(), intent)

        }
        view!!.findViewById<ConstraintLayout>(R.id.cl_fqtodo).setOnClickListener {
            // Same store-page jump as the tile above, for a different package id.
            val uri: Uri = Uri.parse("market://details?id=" + "todo.plan.tomatotime")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            JumpUtils.goMarket(requireActivity(), intent)
        }
    }

    override fun initData() {
        hideDialog()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * Plays the click sound, then passes the title at the tapped position as the list type. For
     * example, position 2 sends the third title added in initView.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View, position: Int) {
        SoundEffectManager.playClick()
        val title = data[position].title
        HomeListActivity.start(attachActivity!!, title)
    }

    companion object {
        /**
         * Plain factory with no arguments; the fragment takes no bundle.
         */
        fun newInstance(): FragmentSCB {
            return FragmentSCB()
        }
    }
}

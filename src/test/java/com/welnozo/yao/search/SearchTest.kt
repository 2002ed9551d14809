/*
 * Drives the two search screens under Robolectric. The shared search helper types a word, taps the
 * button and waits until the list gets a new adapter. The row helper scrolls a position into view
 * before returning its item view. Tests read results through rows and the refresh layout, and pull
 * waits for that layout to come to rest before starting a load-more or refresh. Sign-in state sits
 * in SP: signOut clears it before each test, and tests set its fields one at a time wherever a
 * tap's target depends on token and membership.
 */
package com.welnozo.yao.search

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.welnozo.config.ddz.SearchSCBActivity
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.R
import com.welnozo.yao.TestServer
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.JbhDetailActivity
import com.welnozo.yao.activity.SearchActivity
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.idleUntil
import com.welnozo.yao.open
import com.welnozo.yao.other.SP
import com.welnozo.yao.settle
import com.welnozo.yao.signOut
import com.welnozo.yao.withReply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Returns the item view at adapter position pos. The !! relies on idleUntil having returned only
 * once a holder exists for that position.
 */
fun row(rv: RecyclerView, pos: Int): View {
    // Rows change height as their pictures arrive, which can leave a scroll short: ask again on each try.
    idleUntil { rv.scrollToPosition(pos); idleFor(16); rv.findViewHolderForAdapterPosition(pos) != null }
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}

/**
 * Advances the paused main looper's clock by ms and runs what falls due. row uses 16 ms, about one
 * frame, between the scroll and the lookup.
 */
fun idleFor(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

/**
 * Both search screens use the same id for their result list, so every helper here works on either
 * one.
 */
fun list(a: Activity): RecyclerView = a.findViewById(R.id.mRecyclerView)

/** Types [word] on a search screen, taps 搜索 and waits for page 1 (each page 1 builds a new adapter). */
fun search(a: Activity, word: String) {
    // Keep the current adapter to compare against. Since page 1 replaces it, a different instance
    // marks the search as done, which still holds when two searches give the same number of rows
    // (4 and 4).
    val old = list(a).adapter
    a.findViewById<EditText>(R.id.et_sousuo).setText(word)
    a.findViewById<View>(R.id.tv_sousuo).performClick()
    // This is reference inequality, so a null adapter before the first search counts as changed
    // once any adapter is set.
    idleUntil { list(a).adapter !== old }
}

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Clears sign-in before each test, so the first tap on a result in homeSearch meets a
     * signed-out user.
     */
    @Before
    fun reset() = signOut()

    /**
     * Gives zero while no adapter is set yet.
     */
    private fun rows(a: Activity) = list(a).adapter?.itemCount ?: 0
    private fun refresh(a: Activity) = a.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)

    /** Pulls up (load more) or down (refresh) once the layout is at rest. */
    private fun pull(a: Activity, up: Boolean) {
        // Checks every 100 ms until the layout reports RefreshState.None. autoLoadMore and
        // autoRefresh return false when the layout refuses a request, and the assert turns such a
        // refusal into a failure.
        idleUntil { idleFor(100); refresh(a).state == RefreshState.None }
        assertTrue(if (up) refresh(a).autoLoadMore() else refresh(a).autoRefresh())
    }

    /**
     * Taps row 0 and returns the next intent Robolectric recorded as started, or null if none was.
     */
    private fun tapFirst(a: Activity) = row(list(a), 0).performClick().let { shadowOf(a).nextStartedActivity }

    /**
     * setup() takes the home screen through create, start and resume and makes it visible.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun homeSearch() {
        val s = open<SearchSCBActivity>(home().also { it.findViewById<View>(R.id.ll_sousuo).performClick() })
        // Spaces around the word do not change the result: page 1 still gives four rows.
        search(s, " 春节 ")
        assertEquals(4, rows(s))
        assertEquals(2, (list(s).layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals("春节手抄报 简笔画1", row(list(s), 0).findViewById<TextView>(R.id.tvTitle).text)
        // Three taps on the same row. Signed out, it leads to LoginActivity. With a token only, it
        // leads to VipDetailActivity2. With a token and membership, it leads to JbhDetailActivity
        // carrying the row's id 101.
        assertEquals(LoginActivity::class.java.name, tapFirst(s).component!!.className)
        SP.mToken = "t"
        assertEquals(VipDetailActivity2::class.java.name, tapFirst(s).component!!.className)
        SP.mMember = true
        val detail = tapFirst(s)
        assertEquals(JbhDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("101", detail.getStringExtra("id"))
        s.findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("", s.findViewById<EditText>(R.id.et_sousuo).text.toString())

        // An empty word gives the unfiltered list. Page 1 has 20 rows, a load-more adds 2 for 22,
        // and a refresh goes back to page 1 with 20.
        search(s, "")
        assertEquals(20, rows(s))
        pull(s, up = true)
        idleUntil { rows(s) == 22 }
        pull(s, up = false)
        idleUntil { rows(s) == 20 }
    }

    @Test
    fun themeTabSearch() {
        val home = home()
        home.findViewById<View>(R.id.tab_theme).performClick()
        // The theme tab's fragment is found by tag tab1. Its own search bar leads to
        // SearchActivity, not SearchSCBActivity.
        home.supportFragmentManager.findFragmentByTag("tab1")!!.requireView().findViewById<View>(R.id.ll_sousuo).performClick()
        val s = open<SearchActivity>(home)
        search(s, "春节")
        assertEquals(4, rows(s))
        assertEquals(2, (list(s).layoutManager as StaggeredGridLayoutManager).spanCount)
        SP.mToken = "t"
        SP.mMember = true
        assertEquals("101", tapFirst(s).getStringExtra("id"))

        search(s, "")
        pull(s, up = true)
        idleUntil { rows(s) == 22 }
        // With no active network the refresh must not replace the list. After 2 s and settling,
        // the 22 rows stay and the layout is back at rest.
        val cm = s.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        pull(s, up = false)
        idleFor(2000)
        settle(500)
        assertEquals(22, rows(s))
        assertEquals(RefreshState.None, refresh(s).state)
    }

    /** Both screens: 手抄报 is not added to a word holding 手抄. */
    @Test
    fun searchWords() {
        for (cls in listOf(SearchSCBActivity::class.java, SearchActivity::class.java)) {
            val s = Robolectric.buildActivity(cls).setup().get()
            search(s, "春节手抄")
            // The screen class in the message tells which of the two screens gave a wrong count.
            assertEquals("$cls", 4, rows(s))
        }
    }

    /** Both screens: a load-more that fails (an error status, then no server) gives its page back; the next asks for it. */
    @Test
    fun failedLoadMore() {
        for (cls in listOf(SearchSCBActivity::class.java, SearchActivity::class.java)) {
            val s = Robolectric.buildActivity(cls).setup().get()
            search(s, "")
            withReply({ null }, "scb.url") { pull(s, up = true); settle(500) }
            System.setProperty("scb.url", "http://127.0.0.1:1/")
            pull(s, up = true)
            settle(500)
            // Only SearchActivity's failure is checked by its toast text.
            if (cls == SearchActivity::class.java) assertEquals("加载失败", ShadowToast.getTextOfLatestToast())
            TestServer.server
            pull(s, up = true)
            // Reaching 22 rows matches one good load-more after page 1, so neither failed pull
            // moved the page on.
            idleUntil { rows(s) == 22 }
        }
    }

    /** Both screens: an empty page 1 shows the empty view; a later empty page leaves the list. */
    @Test
    fun emptyView() {
        for (cls in listOf(SearchSCBActivity::class.java, SearchActivity::class.java)) {
            val s = Robolectric.buildActivity(cls).setup().get()
            val empty = s.findViewById<View>(R.id.ll_zwsj)
            // 小猫 gives an empty page 1, and 春节 then brings the list back in its place.
            search(s, "小猫")
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(empty.visibility, list(s).visibility))
            search(s, "春节")
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(empty.visibility, list(s).visibility))
            pull(s, up = true)
            settle(500)
            // The load-more after the four 春节 rows adds nothing, and the list stays shown with
            // those 4 rows.
            assertEquals(listOf(View.GONE, View.VISIBLE, 4), listOf(empty.visibility, list(s).visibility, rows(s)))
        }
    }
}

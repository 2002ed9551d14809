/*
 * Covers the picture set detail, the picture viewer, and the picture list, all as a signed-in
 * member. reset() reads TestServer.server before any screen is built, then sets mToken and
 * mMember. openSet() searches, taps the first result and waits for the title. scbList() starts
 * ScbListActivity from the application context and returns the screen that opened.
 */
package com.welnozo.yao.search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.welnozo.config.ddz.SearchSCBActivity
import com.welnozo.yao.R
import com.welnozo.yao.TestServer
import com.welnozo.yao.activity.JbhDetailActivity
import com.welnozo.yao.activity.ScbDetailActivity
import com.welnozo.yao.activity.ScbListActivity
import com.welnozo.yao.idleUntil
import com.welnozo.yao.open
import com.welnozo.yao.other.SP
import com.welnozo.yao.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Prefix of the asset image addresses the picture list must pass on, so r becomes IMG + r.png.
 */
const val IMG = "file:///android_asset/img/"

@RunWith(RobolectricTestRunner::class)
class PicturesTest {
    @Before
    fun reset() {
        TestServer.server
        SP.mToken = "t"
        SP.mMember = true
    }

    /** A member's tap on the first result for [word]. */
    private fun openSet(word: String, title: String): JbhDetailActivity {
        val s = Robolectric.buildActivity(SearchSCBActivity::class.java).setup().get()
        search(s, word)
        row(list(s), 0).performClick()
        return open<JbhDetailActivity>(s).also { d -> idleUntil { d.findViewById<TitleBar>(R.id.mTitleBar).title == title } }
    }

    private fun scbList(): ScbListActivity {
        val app = RuntimeEnvironment.getApplication()
        ScbListActivity.start(app, "scb")
        return open(app)
    }

    @Test
    fun pictureSet() {
        val d = openSet("春节", "春节手抄报 简笔画1")
        val add = d.findViewById<LinearLayout>(R.id.ll_add)
        assertEquals(listOf("春节手抄报的画法。", "画边框", "画插图"), shownTexts(add))
        // There are five children but only three show text. Child 4 is tapped next and opens the
        // viewer.
        assertEquals(5, add.childCount)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.mJzVideoPlayer).visibility)
        add.getChildAt(4).performClick()
        val viewer = shadowOf(d).nextStartedActivity
        assertEquals(ScbDetailActivity::class.java.name, viewer.component!!.className)
        // The viewer receives a single url: the tapped picture's file on the test server.
        assertEquals(listOf(TestServer.server.url() + "img/pic101-2.png"), viewer.getStringArrayListExtra("urls"))
        // Each promo row must open the store page for its own package.
        for ((id, pkg) in listOf(R.id.cl_xnppt to "com.diyippthw.app", R.id.cl_fqtodo to "todo.plan.tomatotime")) {
            d.findViewById<View>(id).performClick()
            assertEquals("market://details?id=$pkg", shadowOf(d).nextStartedActivity.dataString)
        }
        // With checkActivities(true), starting an intent that no activity handles fails, so the
        // same store tap must fall back to the 未安装应用市场 toast.
        shadowOf(d.application).checkActivities(true)
        d.findViewById<View>(R.id.cl_xnppt).performClick()
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast())
        val plain = openSet("中秋", "中秋手抄报 简笔画1")
        // For the 中秋 set, the video player must be GONE.
        assertEquals(View.GONE, plain.findViewById<View>(R.id.mJzVideoPlayer).visibility)
    }

    @Test
    fun viewer() {
        val list = scbList()
        row(list.findViewById(R.id.mWrapRecyclerView), 2).performClick()
        val v = open<ScbDetailActivity>(list)
        val rv = v.findViewById<RecyclerView>(R.id.rv_pictures)
        assertEquals(6, rv.adapter!!.itemCount)
        // The viewer must scroll itself to position 4 and then show a drawable in that row.
        idleUntil { (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 4 }
        idleUntil { (rv.layoutManager!!.findViewByPosition(4) as ImageView).drawable != null }
    }

    @Test
    fun pictureList() {
        val list = scbList()
        assertEquals("手抄报精选", list.findViewById<TitleBar>(R.id.mTitleBar).title)
        val rv = list.findViewById<RecyclerView>(R.id.mWrapRecyclerView)
        // The first three rows are titled 1, 2 and 3, in that order.
        assertEquals(listOf("1", "2", "3"), (0..2).map { row(rv, it).findViewById<TextView>(R.id.tv_title).text.toString() })
        row(rv, 1).performClick()
        val i = shadowOf(list).nextStartedActivity
        // Each letter of rgbrgb becomes an asset path, so the intent carries six urls starting
        // with IMG + r.png, together with index 2.
        assertEquals("rgbrgb".map { "$IMG$it.png" }, i.getStringArrayListExtra("urls"))
        assertEquals(2, i.getIntExtra("index", -1))
    }
}

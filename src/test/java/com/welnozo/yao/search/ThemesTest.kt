/*
 * Opens the home screen's theme tab and walks its 16 tiles; each tile starts a HomeListActivity
 * whose title and list must be filled. Tile 7 is then checked in detail: its title, a two-column
 * grid, the first four item titles, and the picture lists that item taps pass on. Last, the tab's
 * fragment is detached and attached again to check that its data does not grow.
 */
package com.welnozo.yao.search

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.frgment.home.FragmentSCB
import com.welnozo.yao.activity.frgment.home.HomeListActivity
import com.welnozo.yao.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    private fun title(a: HomeListActivity) = a.findViewById<TitleBar>(R.id.mTitleBar).title.toString()
    private fun items(a: HomeListActivity) = a.findViewById<RecyclerView>(R.id.mWrapRecyclerView)

    @Test
    fun themes() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TextView>(R.id.tab_theme).performClick()
        val tiles = home.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
            .findViewById<RecyclerView>(R.id.mRecyclerView_home)
        assertEquals(16, tiles.adapter!!.itemCount)
        // every tile opens its own shipped theme
        val lists = (0 until 16).map {
            val tile = row(tiles, it)
            tile.performClick()
            tile.findViewById<TextView>(R.id.tv_text).text.toString() to open<HomeListActivity>(home)
        }
        // Each tile's text is paired with the screen it opened, so a failing assert names the
        // tile.
        lists.forEach { (tile, list) -> assertTrue(tile, title(list).isNotBlank() && items(list).adapter!!.itemCount > 0) }

        val (tile, list) = lists[7]
        assertEquals("春节" to "春节手抄报", tile to title(list))
        assertEquals(2, (items(list).layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("春节一", "春节二", "春节三", "春节四"),
            (0..3).map { row(items(list), it).findViewById<TextView>(R.id.tv_title).text.toString() })
        // Item 0 passes three pictures, item 1 two and item 2 one, one per letter of pics, each
        // built as IMG plus the letter plus .png. Every tap starts at index 0.
        for ((pos, pics) in listOf(0 to "rgb", 1 to "gr", 2 to "b")) {
            row(items(list), pos).performClick()
            val i = shadowOf(list).nextStartedActivity
            assertEquals(pics.map { "$IMG$it.png" }, i.getStringArrayListExtra("urls"))
            assertEquals(0, i.getIntExtra("index", -1))
        }
        // a view made again for the same fragment shows each theme once
        val f = home.supportFragmentManager.findFragmentByTag("tab1") as FragmentSCB
        // commitNow runs the detach and attach at once, so the view is rebuilt before f.data is
        // read. A size of 16 means the rebuild did not add the themes a second time.
        home.supportFragmentManager.beginTransaction().detach(f).commitNow()
        home.supportFragmentManager.beginTransaction().attach(f).commitNow()
        assertEquals(16, f.data.size)
    }
}

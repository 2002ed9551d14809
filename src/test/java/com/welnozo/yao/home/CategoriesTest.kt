/*
 * Robolectric tests of the home screen's category grid and its side list, fed by the stub server
 * or by one-off replies from withReply; each test starts signed out. items flattens the grid
 * adapter to names, marking headers with "*", and navNames reads the side list's shown rows.
 */
package com.welnozo.yao.home

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnozo.config.ddz.CategoryAdapter
import com.welnozo.config.ddz.ListScbActivity
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.signOut
import com.welnozo.yao.withReply
import com.welnozo.yao.search.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h320dp")
class CategoriesTest {
    @Before
    fun reset() = signOut()

    private fun HomeActivity.grid() = requireViewById<RecyclerView>(R.id.rv_categories)
    private fun HomeActivity.nav() = requireViewById<RecyclerView>(R.id.rv_nav)
    private fun HomeActivity.items() = (grid().adapter as CategoryAdapter).let { a ->
        (0 until a.itemCount).map { a.getItemAt(it).run { if (isHeader) "*$typeName" else typeName } }
    }
    private fun HomeActivity.navNames() = nav().run { (0 until childCount).map { (getChildAt(it) as TextView).text.toString() } }

    @Test
    fun categoriesOpenTheirList() {
        val home = openHome()
        val grid = home.grid()
        val lm = grid.layoutManager as GridLayoutManager
        // Headers span the grid's full inner width, while the other cells take a quarter of it
        // within 1 px, which means four columns.
        val inner = grid.width - grid.paddingLeft - grid.paddingRight
        assertEquals(inner, lm.findViewByPosition(0)!!.width)
        assertEquals(inner / 4f, lm.findViewByPosition(1)!!.width.toFloat(), 1f)
        assertEquals(listOf("校园", "节日", "学科"), home.navNames())

        // The short 320dp screen keeps the 学科 header off screen until its side row is tapped.
        val subject = home.items().indexOf("*学科")
        assertNull(lm.findViewByPosition(subject))
        home.nav().getChildAt(2).performClick()
        // Two seconds lets the scroll to the header finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Only the tapped side row is selected; the other two rows are cleared.
        assertEquals(listOf(false, false, true), (0..2).map { home.nav().getChildAt(it).isSelected })
        assertTrue(lm.findViewByPosition(subject)!!.isShown)

        // Tapping a child cell opens ListScbActivity with that category's typeId and its name as
        // the title.
        row(grid, home.items().indexOf("春节")).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ListScbActivity::class.java.name, intent.component!!.className)
        assertEquals("11", intent.getStringExtra("typeId"))
        assertEquals("春节", intent.getStringExtra("title"))
    }

    @Test
    fun rootsHeadTheirSortedChildren() {
        // Builds one category entry in the server's JSON shape.
        fun cat(id: Int, name: String, parent: Int, sort: Int) =
            """{"typeId":$id,"typeName":"$name","typeIcon":"","parentId":$parent,"dataStatus":"0","typeSort":$sort}"""
        // Roots here are the entries with parentId 2, given out of order. Expected: roots sorted
        // by typeSort (A 1, B 2, E 3), each followed by its children sorted the same way (a1
        // before a2), while a1x, a grandchild, and orphan, whose parent is absent, are not listed.
        val tree = listOf(cat(5, "B", 2, 2), cat(51, "b1", 5, 1), cat(42, "a2", 4, 2), cat(4, "A", 2, 1),
            cat(41, "a1", 4, 1), cat(411, "a1x", 41, 1), cat(6, "E", 2, 3), cat(99, "orphan", 98, 1)).joinToString(",")
        withReply({ """{"code":200,"msg":"","success":true,"data":[$tree]}""" }) {
            val home = openHome()
            assertEquals(listOf("*A", "a1", "a2", "*B", "b1", "*E"), home.items())
            assertEquals(listOf("A", "B", "E"), home.navNames())
        }
    }

    @Test
    fun failedReplyLeavesListsEmpty() {
        // The second entry has no typeSort, so only the reply's status decides the result.
        val data = """[{"typeId":4,"typeName":"A","parentId":2,"typeSort":1},{"typeId":41,"typeName":"a","parentId":4}]"""
        // Three rejected replies: success false, code 201, and code 500 with no data; each must
        // leave both lists empty even when data is present.
        val replies = listOf("""{"code":200,"msg":"","success":false,"data":$data}""",
            """{"code":201,"msg":"","success":true,"data":$data}""", """{"code":500,"msg":"服务器繁忙"}""")
        replies.forEachIndexed { i, reply ->
            withReply({ reply }) {
                val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
                awaitReply("json::", i + 1)
                assertEquals(0, home.grid().adapter!!.itemCount)
                assertEquals(0, home.nav().adapter!!.itemCount)
            }
        }
        // Only the latest toast is checked, so this shows that the 500 reply's msg is shown to the
        // user.
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast())
    }
}

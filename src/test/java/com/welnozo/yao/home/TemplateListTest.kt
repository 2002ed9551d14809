/*
 * Checks the 春节 template list: the first page, paging with load-more, refreshing back to the first
 * page, opening a row, and going back. pull() asserts that the gesture started, then advances the
 * main looper three seconds so the delayed work it posts can run.
 */
package com.welnozo.yao.home

import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import com.welnozo.config.ddz.ScbDetailActivity
import com.welnozo.yao.idleUntil
import com.welnozo.yao.signOut
import com.welnozo.yao.search.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TemplateListTest {
    @Before
    fun reset() = signOut()

    private fun pull(gesture: () -> Boolean) {
        assertTrue(gesture())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun listPagesAndOpensDetail() {
        val list = openList("春节")
        val b = list.binding
        assertEquals("春节", b.tvTitle.text.toString())
        idleUntil { list.rows().isNotEmpty() }
        // The first page holds ten rows, ids 1101 to 1110 in order.
        assertEquals((1101..1110).map { "$it" }, list.rows().map { it.mainId })
        assertEquals(2, (b.mRecyclerView.layoutManager as GridLayoutManager).spanCount)

        pull { b.mRefreshLayout.autoLoadMore() }
        // The second load adds two rows, 12 in all.
        idleUntil { list.rows().size == 12 }
        pull { b.mRefreshLayout.autoLoadMore() }
        // The third getNotesDataList reply adds no rows, so the list must stay at 12.
        awaitReply("getNotesDataList", 3)
        assertEquals(12, list.rows().size)
        pull { b.mRefreshLayout.autoRefresh() }
        // Refresh is the fourth request and replaces the rows with the first page instead of
        // adding to them.
        awaitReply("getNotesDataList", 4)
        assertEquals((1101..1110).map { "$it" }, list.rows().map { it.mainId })

        // Row index 1 is the second template, so its intent carries mainId 1102.
        row(b.mRecyclerView, 1).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(ScbDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("1102", intent.getStringExtra("mainId"))
        b.ivBack.performClick()
        assertTrue(list.isFinishing)
    }
}

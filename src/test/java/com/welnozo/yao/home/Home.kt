/*
 * Navigation helpers shared by the home tests. Each reaches a real screen by tapping through the
 * UI instead of building its intent. openDetail builds on openList, which builds on openHome. Each
 * helper waits for its screen's data before it returns, so callers can read rows or titles at
 * once.
 */
package com.welnozo.yao.home

import androidx.recyclerview.widget.RecyclerView
import com.welnozo.config.ddz.CategoryAdapter
import com.welnozo.config.ddz.DownloadSelectionDialog
import com.welnozo.config.ddz.ListScbActivity
import com.welnozo.config.ddz.NotesHomeAdapter
import com.welnozo.config.ddz.ScbDetailActivity
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.idle
import com.welnozo.yao.idleUntil
import com.welnozo.yao.open
import com.welnozo.yao.search.row
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/** Waits until the reply logged under [tag] has been handled. */
fun awaitReply(tag: String, count: Int = 1) {
    // Log entries are counted under the tag, so count must include replies already logged earlier
    // in the same test. The final idle() lets work posted by the handler run after the log line
    // appears.
    idleUntil { ShadowLog.getLogsForTag(tag).size >= count }
    idle()
}

fun openHome(): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // A null adapter counts as zero items, so the wait goes on until the category reply has filled
    // the list.
    idleUntil { (home.requireViewById<RecyclerView>(R.id.rv_categories).adapter?.itemCount ?: 0) > 0 }
    return home
}

/** From the home screen, taps the child category [name]. */
fun openList(name: String): ListScbActivity {
    val home = openHome()
    val rv = home.requireViewById<RecyclerView>(R.id.rv_categories)
    val adapter = rv.adapter as CategoryAdapter
    // first throws when no category has that typeName, so a wrong name fails at this lookup.
    row(rv, (0 until adapter.itemCount).first { adapter.getItemAt(it).typeName == name }).performClick()
    return open(home)
}

fun ListScbActivity.rows() = (binding.mRecyclerView.adapter as NotesHomeAdapter?)?.getDatas().orEmpty()

/** Home -> 春节 -> the template [mainId] (on the first page). */
fun openDetail(mainId: String): ScbDetailActivity {
    val list = openList("春节")
    idleUntil { list.rows().isNotEmpty() }
    // indexOfFirst returns -1 when mainId is not among the loaded rows, so the template must be on
    // the first page.
    row(list.binding.mRecyclerView, list.rows().indexOfFirst { it.mainId == mainId }).performClick()
    val detail = open<ScbDetailActivity>(list)
    idleUntil { detail.binding.tvTitle.text.isNotEmpty() }
    return detail
}

/**
 * Returns the attached DownloadSelectionDialog, or null when none is attached.
 */
fun ScbDetailActivity.dialog() =
    supportFragmentManager.fragments.filterIsInstance<DownloadSelectionDialog>().firstOrNull()

/*
 * Tab host in which each of five bottom-bar buttons maps by index to a fragment factory.
 * select(index) runs one transaction that shows the chosen fragment and hides the others.
 * Fragments are found again by the tag "tab<index>", so each is created once and keeps its state
 * while hidden, and initData opens tab 0.
 */
package com.welnozo.yao.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welnozo.config.ddz.SCBHomeFragment3
import com.welnozo.yao.R
import com.welnozo.yao.activity.frgment.MineFragment
import com.welnozo.yao.activity.frgment.MineFragment2
import com.welnozo.yao.activity.frgment.VipFragment
import com.welnozo.yao.activity.frgment.home.FragmentSCB
import com.welnozo.yao.app.AppActivity

/**
 * Main screen: one fragment at a time, switched by the bottom bar. Each fragment is added on its
 * first selection and then shown or hidden, so MineFragment's onHiddenChanged refreshes it.
 */
class HomeActivity : AppActivity() {

    /**
     * These are factories, not instances, so a fragment is only built on its tab's first
     * selection. The order must match tabs.
     */
    private val pages = listOf<() -> Fragment>(
        { SCBHomeFragment3.newInstance() }, { FragmentSCB.newInstance() }, { VipFragment.newInstance() },
        { MineFragment.newInstance() }, { MineFragment2.newInstance() })
    /**
     * Index i here pairs with pages[i] and with the tag "tab$i".
     */
    private val tabs = intArrayOf(R.id.tab_home, R.id.tab_theme, R.id.tab_vip, R.id.tab_mine, R.id.tab_setting)

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun initView() {
        tabs.forEachIndexed { i, id -> findViewById<TextView>(id).setOnClickListener { select(i) } }
    }

    override fun initData() {
        select(0)
    }

    private fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, id ->
            val fragment = supportFragmentManager.findFragmentByTag("tab$i")
            if (i == index) {
                // No fragment under that tag means it was never added, so a new one is added under
                // the tag for later selections to find.
                if (fragment == null) transaction.add(R.id.fl_home, pages[i](), "tab$i") else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
            // Every button is recoloured on each switch: color_yellow for the chosen tab and
            // text_color_3 for the rest.
            findViewById<TextView>(id).setTextColor(getColor(if (i == index) R.color.color_yellow else R.color.text_color_3))
        }
        // commitNow applies the change at once, so the next select already finds the fragment by
        // its tag.
        transaction.commitNow()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
    }
}

package com.welnozo.yao.app

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseFragment

/**
 * Base of the fragments shown inside an AppActivity; one that enables the status bar draws under a transparent one.
 */
abstract class TitleBarFragment<A : AppActivity> : BaseFragment<A>() {

    open fun isStatusBarEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
    }

    fun toast(@StringRes id: Int) {
        toast(getString(id))
    }

    fun toast(any: Any?) = com.welnozo.yao.activity.view.extend.toast(any)

    /** Dismisses the dialogs this fragment shows. */
    fun hideDialog() {
        childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }
}

package com.welnozo.yao.app

import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseActivity

/**
 * Base of the app's screens: applies the status bar style of createStatusBarConfig once the layout is set.
 */
abstract class AppActivity : BaseActivity() {

    /** Dark status bar icons on a white bar that the content sits below. */
    open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(true)
    }

    override fun initLayout() {
        super.initLayout()
        createStatusBarConfig().init()
    }
}

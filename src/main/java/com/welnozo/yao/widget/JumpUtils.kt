package com.welnozo.yao.widget

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.ui.activity.WebActivity

object JumpUtils {

    /** Opens the ICP record site (MineFragment's record-number row). */
    fun goIcp(activity: Activity) {
        WebActivity.start(activity, "https://beian.miit.gov.cn/")
    }

    /** Opens a store listing; without an app store, a toast says so. */
    fun goMarket(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toast("未安装应用市场")
        }
    }
}

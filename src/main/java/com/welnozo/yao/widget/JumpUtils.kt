package com.welnozo.yao.widget

import android.app.Activity
import com.welnozo.yao.ui.activity.WebActivity

object JumpUtils {

    /** Opens the ICP record site (MineFragment's record-number row). */
    fun goIcp(activity: Activity) {
        WebActivity.start(activity, "https://beian.miit.gov.cn/")
    }
}

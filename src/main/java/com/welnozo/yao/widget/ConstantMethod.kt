/*
 * Opens fixed pages (privacy policy, user and VIP agreements, two guide pages) by passing each
 * address with the calling activity to WebActivity.start.
 */
package com.welnozo.yao.widget

import android.app.Activity
import com.welnozo.config.Configs
import com.welnozo.yao.ui.activity.WebActivity

object ConstantMethod {

    fun privacy(activity: Activity) {
        WebActivity.start(activity, Configs.privacy_policy)
    }


    fun agreement(activity: Activity) {
        WebActivity.start(activity, "file:///android_asset/user_agreement.html")
    }

    fun agreementVip(activity: Activity) {
        WebActivity.start(activity, "file:///android_asset/vip_agreement.html")
    }

    fun pptWeb(context: Activity) {
        WebActivity.start(context, "https://docs.example/doc/guide")
    }

    fun pptWeb2(context: Activity) {
        // The part after # stays on the client and is not sent to the server.
        WebActivity.start(context, "http://page.example/s/guide#block")
    }

}

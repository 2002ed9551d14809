package com.welnozo.yao.user

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.welnozo.yao.R
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.http
import com.welnozo.yao.idleUntil
import com.welnozo.yao.settle
import com.welnozo.yao.signOut
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Signed out before and after each test (SP outlives the test's app in the sandbox). Fragments of earlier tests stay
 * subscribed to EventBus, so replies they asked for are let in first.
 */
open class UserTest {
    @Before
    @After
    fun reset() {
        settle()
        signOut()
    }
}

/** Short form of a started intent: the screen (or action) and its page. */
fun Intent.desc() = ((component?.className?.substringAfterLast('.') ?: action) + " " + (getStringExtra("url") ?: dataString ?: "")).trim()

/** WeChat installed, agreement ticked, WeChat button tapped: returns when the login screen closes. */
fun signIn(login: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()) {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    val box = login.findViewById<View>(R.id.checkbox)
    if (box.tag == "uncheck") box.performClick()
    login.findViewById<View>(R.id.phone).performClick()
    idleUntil { login.isFinishing }
}

/** WeChat's server-side notice that the order [prepayid] is paid. */
fun notifyPaid(prepayid: String?) = http("pay/notify", """{"prepayid":"$prepayid"}""")

/** The signed-in user becomes a member on the server (an order paid), as another device would do it. */
fun member() = notifyPaid(JSONObject(http("pay/member", """{"memberId":"3"}""")).getJSONObject("data").getString("prepayid"))

package com.welnozo.yao.user

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.welnozo.config.ddz.NConstant
import com.welnozo.yao.R
import com.welnozo.yao.TestServer
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.idleUntil
import com.welnozo.yao.other.SP
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Signed out before and after each test (SP outlives the test's app in the sandbox). Fragments of earlier tests stay
 * subscribed to EventBus, so replies they asked for are let in first.
 */
open class UserTest {
    @Before
    @After
    fun signOut() {
        TestServer.server
        settle()
        SP.mToken = ""
        SP.mUserId = null
        SP.mMember = false
        SP.mUserInfo = null
    }
}

/** Lets replies in flight arrive. */
fun settle() {
    val end = System.currentTimeMillis() + 300
    idleUntil { System.currentTimeMillis() > end }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** HomeActivity with the tab [tab] tapped. */
fun home(tab: Int): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
    it.findViewById<View>(tab).performClick()
    idle()
}

fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

/** Short form of a started intent: the screen (or action) and its page. */
fun Intent.desc() = ((component?.className?.substringAfterLast('.') ?: action) + " " + (getStringExtra("url") ?: dataString ?: "")).trim()

inline fun <reified T : Activity> open(from: Activity): T {
    val intent = next(from)
    assertEquals(T::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** WeChat installed, agreement ticked, WeChat button tapped: returns when the login screen closes. */
fun signIn(login: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()) {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    val box = login.findViewById<View>(R.id.checkbox)
    if (box.tag == "uncheck") box.performClick()
    login.findViewById<View>(R.id.phone).performClick()
    idleUntil { login.isFinishing }
}

/** A call to the app's server (the stub server) as the signed-in user. */
fun http(path: String, body: String? = null): String {
    val c = URL(NConstant.XyUrl + path).openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", SP.mToken)
    if (body != null) {
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    return c.inputStream.reader().readText()
}

/** WeChat's server-side notice that the order [prepayid] is paid. */
fun notifyPaid(prepayid: String?) = http("pay/notify", """{"prepayid":"$prepayid"}""")

/** The signed-in user becomes a member on the server (an order paid), as another device would do it. */
fun member() = notifyPaid(JSONObject(http("pay/member", """{"memberId":"3"}""")).getJSONObject("data").getString("prepayid"))

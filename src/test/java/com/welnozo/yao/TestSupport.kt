package com.welnozo.yao

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.welnozo.config.ddz.NConstant
import com.welnozo.config.util.VIPUtils
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.other.SP
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

/** The stub server, started once per sandbox on a free port; each use points the app's settings at it. */
object TestServer {
    private val started: StubServer by lazy {
        // Retrofit and OkHttp deliver to the main thread on a device ("Dalvik"), as the app's callbacks expect.
        System.setProperty("java.vm.name", "Dalvik")
        StubServer.start()
    }
    val server: StubServer
        get() = started.also {
            System.setProperty("xy.url", it.url())
            System.setProperty("scb.url", it.url())
            System.setProperty("img.url", it.url())
        }
}

/** Runs the main looper until [done] holds, while replies arrive on other threads. */
fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    var met = done()
    while (!met && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(10)
        met = done()
    }
    assertTrue("condition not met in time", met)
}

/** The texts of the shown TextViews under [view], in drawing order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Fails where a shown text is hard to read on the plain colour behind it (its view's or a parent's): under 3:1. */
fun assertReadable(view: View, behind: Int = Color.WHITE) {
    if (!view.isShown) return
    val bg = (view.background as? ColorDrawable)?.color ?: behind
    if (view is ViewGroup) (0 until view.childCount).forEach { assertReadable(view.getChildAt(it), bg) }
    if (view is TextView && view.text.isNotBlank()) {
        val (dark, light) = listOf(view.currentTextColor, bg).map { Color.luminance(it) + 0.05 }.sorted()
        assertTrue("${view.text}: ${light / dark}:1", light / dark >= 3)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets replies in flight arrive: runs the main looper for [ms]. */
fun settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    idleUntil { System.currentTimeMillis() > end }
}

/** Points the app at the stub server, signed out: resets what outlives a test's app (the cached SP preferences, VIPUtils). */
fun signOut() {
    TestServer.server
    SP.mToken = ""
    SP.mUserId = null
    SP.mUserInfo = null
    SP.mMember = false
    VIPUtils.VIP = false
}

/** A call to the app's server as the signed-in user (or as WeChat): POSTs [body] if given. */
fun http(path: String, body: String? = null): String {
    val c = URL(NConstant.XyUrl + path).openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", SP.mToken)
    if (body != null) {
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    return c.inputStream.reader().readText()
}

/** Signs in a new stub user through the server (as LoginActivity stores it), who has bought [bought] if given. */
fun signIn(code: String, bought: String? = null) {
    val data = JSONObject(http("user/login/wechat", """{"code":"$code"}""")).getJSONObject("data")
    SP.mToken = data.getString("token")
    SP.mUserId = data.getString("userId")
    if (bought != null) {
        val order = JSONObject(http("pay/single", """{"mainId":"$bought"}""")).getJSONObject("data")
        http("pay/notify", """{"transId":"${order.getString("transId")}"}""")
    }
}

/** Runs [block] with the server of setting [key] answering each request with [reply] of its path; null is HTTP 500. */
fun withReply(reply: (String) -> String?, key: String = "xy.url", block: () -> Unit) {
    val url = TestServer.server.url()
    val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    s.createContext("/") { ex ->
        val b = reply(ex.requestURI.path)?.toByteArray()
        ex.sendResponseHeaders(if (b == null) 500 else 200, b?.size?.toLong() ?: -1)
        ex.responseBody.use { if (b != null) it.write(b) }
    }
    s.start()
    System.setProperty(key, "http://127.0.0.1:${s.address.port}/")
    try {
        block()
    } finally {
        System.setProperty(key, url)
        s.stop(0)
    }
}

/** HomeActivity against the stub server with the bottom tab [tab] (R.id.tab_*) tapped. */
fun home(tab: Int): HomeActivity {
    TestServer.server
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
        it.findViewById<View>(tab).performClick()
        idle()
    }
}

fun next(from: ContextWrapper): Intent = shadowOf(from).nextStartedActivity

/** Builds the activity that [from] started last, which must be a [T]. */
inline fun <reified T : Activity> open(from: ContextWrapper): T {
    val intent = next(from)
    assertEquals(T::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

package com.welnozo.yao.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.welnozo.config.ddz.CategoryAdapter
import com.welnozo.config.ddz.DownloadSelectionDialog
import com.welnozo.config.ddz.ListScbActivity
import com.welnozo.config.ddz.NotesHomeAdapter
import com.welnozo.config.ddz.ScbDetailActivity
import com.welnozo.config.util.VIPUtils
import com.welnozo.yao.R
import com.welnozo.yao.TestServer
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.idleUntil
import com.welnozo.yao.other.SP
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.InetSocketAddress

/** Resets what outlives a test's app: the cached SP preferences and VIPUtils. */
fun signOut() {
    TestServer.server
    SP.mToken = ""
    SP.mUserId = null
    SP.mMember = false
    VIPUtils.VIP = false
}

/** Calls the stub server as WeChat or a test would; returns its JSON reply. */
fun stub(path: String, body: String, token: String = ""): JSONObject {
    val req = Request.Builder().url(TestServer.server.url() + path).header("Authorization", token)
        .post(body.toRequestBody("application/json".toMediaType())).build()
    return OkHttpClient().newCall(req).execute().use { JSONObject(it.body!!.string()) }
}

/** Signs in a new stub user (as LoginActivity stores it), who has bought [bought] if given. */
fun signIn(code: String, bought: String? = null) {
    val data = stub("user/login/wechat", """{"code":"$code"}""").getJSONObject("data")
    SP.mToken = data.getString("token")
    SP.mUserId = data.getString("userId")
    if (bought != null) {
        val order = stub("pay/single", """{"mainId":"$bought"}""", SP.mToken).getJSONObject("data")
        stub("pay/notify", """{"transId":"${order.getString("transId")}"}""")
    }
}

/** Runs [block] with the app's server answering every request with [json]. */
fun withReply(json: String, block: () -> Unit) {
    val url = TestServer.server.url()
    val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    s.createContext("/") { ex ->
        val b = json.toByteArray()
        ex.sendResponseHeaders(200, b.size.toLong())
        ex.responseBody.use { it.write(b) }
    }
    s.start()
    System.setProperty("xy.url", "http://127.0.0.1:${s.address.port}/")
    try {
        block()
    } finally {
        System.setProperty("xy.url", url)
        s.stop(0)
    }
}

/** Waits until the reply logged under [tag] has been handled. */
fun awaitReply(tag: String, count: Int = 1) {
    idleUntil { ShadowLog.getLogsForTag(tag).size >= count }
    shadowOf(Looper.getMainLooper()).idle()
}

fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

fun openHome(): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idleUntil { (home.requireViewById<RecyclerView>(R.id.rv_categories).adapter?.itemCount ?: 0) > 0 }
    return home
}

fun RecyclerView.clickAt(position: Int) {
    scrollToPosition(position)
    measure(measuredWidthAndState, measuredHeightAndState)
    layout(left, top, right, bottom)
    layoutManager!!.findViewByPosition(position)!!.performClick()
}

/** From the home screen, taps the child category [name]. */
fun openList(name: String): ListScbActivity {
    val home = openHome()
    val rv = home.requireViewById<RecyclerView>(R.id.rv_categories)
    val adapter = rv.adapter as CategoryAdapter
    rv.clickAt((0 until adapter.itemCount).first { adapter.getItemAt(it).typeName == name })
    return next(home, ListScbActivity::class.java)
}

fun ListScbActivity.rows() = (binding.mRecyclerView.adapter as NotesHomeAdapter?)?.getDatas().orEmpty()

/** Home -> 春节 -> the template [mainId] (on the first page). */
fun openDetail(mainId: String): ScbDetailActivity {
    val list = openList("春节")
    idleUntil { list.rows().isNotEmpty() }
    list.binding.mRecyclerView.clickAt(list.rows().indexOfFirst { it.mainId == mainId })
    val detail = next(list, ScbDetailActivity::class.java)
    idleUntil { detail.binding.tvTitle.text.isNotEmpty() }
    return detail
}

fun ScbDetailActivity.dialog() =
    supportFragmentManager.fragments.filterIsInstance<DownloadSelectionDialog>().firstOrNull()

/*
 * Follows a signed-in user from the detail's buy button, through the download selection dialog,
 * into DownloadCurrentActivity. It then checks that the bytes the test server serves for that link
 * land unchanged in the app's external downloads directory. The same intent is then reused with a
 * missing file to check the failure state.
 */
package com.welnozo.yao.home

import android.os.Environment
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.welnozo.yao.R
import com.welnozo.yao.TestServer
import com.welnozo.yao.activity.download.DownloadCurrentActivity
import com.welnozo.yao.idleUntil
import com.welnozo.yao.signIn
import com.welnozo.yao.signOut
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @Before
    fun reset() = signOut()

    @Test
    fun linkDownloadsIntoAppStorage() {
        signIn("h4-download")
        val detail = openDetail("1103")
        detail.binding.tvBuy.performClick()
        // The dialog appears only after the reply to the buy tap, so the test waits for it before
        // tapping the third option.
        idleUntil { detail.dialog() != null }
        detail.dialog()!!.binding.tvDownload3.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(DownloadCurrentActivity::class.java.name, intent.component!!.className)
        // For template 1103, the third option is expected to point at files/1103-3.png under the
        // server's base URL.
        val url = TestServer.server.url() + "files/1103-3.png"
        assertEquals(url, intent.getStringExtra("url"))

        val dl = Robolectric.buildActivity(DownloadCurrentActivity::class.java, intent).setup().get()
        val state = dl.requireViewById<TextView>(R.id.tv_state)
        assertEquals("春节手抄报·舞龙", dl.requireViewById<TextView>(R.id.tv_name).text.toString())
        // Both the finished state text and a drawable in the preview are needed before progress
        // and the file are read.
        idleUntil { state.text.startsWith("下载完成") && dl.requireViewById<ImageView>(R.id.iv_img).drawable != null }
        assertEquals(100, dl.requireViewById<ProgressBar>(R.id.pb_download).progress)
        val file = File(dl.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1103-3.png")
        // The same URL is fetched directly with OkHttp, so the file is compared with what the
        // server really serves.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(served, file.readBytes())

        // Only the url extra of the intent is changed; the name and the other extras stay, so only
        // the download itself can fail.
        intent.putExtra("url", TestServer.server.url() + "files/none.png")
        val failed = Robolectric.buildActivity(DownloadCurrentActivity::class.java, intent).setup().get()
        idleUntil { failed.requireViewById<TextView>(R.id.tv_state).text == "下载失败" }
    }
}

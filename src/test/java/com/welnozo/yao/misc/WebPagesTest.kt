/*
 * Checks which address each web page screen loads, reading the WebView's last loaded URL from its
 * shadow. loaded() first asserts that the intent targets the expected H5ActivityNative class, then
 * launches it from that intent. The mine rows use WebActivity. The VIP tab's member page uses
 * H5ActivityNative itself and needs mToken and mMember set.
 */
package com.welnozo.yao.misc

import android.content.Intent
import android.webkit.WebView
import com.welnozo.config.Configs
import com.welnozo.yao.R
import com.welnozo.yao.activity.H5ActivityNative
import com.welnozo.yao.home
import com.welnozo.yao.other.SP
import com.welnozo.yao.signOut
import com.welnozo.yao.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class WebPagesTest {
    @Before
    fun reset() = signOut()

    /**
     * cls defaults to WebActivity; the member page passes H5ActivityNative because its intent
     * targets that class directly.
     */
    private fun loaded(intent: Intent, cls: Class<out H5ActivityNative> = WebActivity::class.java): String {
        assertEquals(cls.name, intent.component!!.className)
        val page = Robolectric.buildActivity(cls, intent).setup().get()
        return shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
    }

    @Test
    fun minePagesLoadTheirUrls() {
        assertEquals("file:///android_asset/user_agreement.html", loaded(mineRow("用户协议")))
        // Reads the bundled asset to confirm that the local agreement page exists and contains
        // 用户协议.
        val html = RuntimeEnvironment.getApplication().assets.open("user_agreement.html").reader().readText()
        assertTrue(html.contains("用户协议"))
        assertEquals(Configs.privacy_policy, loaded(mineRow("隐私政策")))
        // The ICP row is found by using Configs.beiAnIcp itself as the title.
        assertEquals("https://beian.miit.gov.cn/", loaded(mineRow(Configs.beiAnIcp)))
    }

    @Test
    fun memberPageFromVipTab() {
        // Both flags are set before the home screen starts, so the VIP tab is built for a
        // signed-in member.
        SP.mToken = "t"
        SP.mMember = true
        val home = home(R.id.tab_vip)
        home.findViewById<android.view.View>(R.id.tv_vip).performClick()
        assertEquals("https://docs.example/doc/member",
            loaded(shadowOf(home).nextStartedActivity, H5ActivityNative::class.java))
    }
}

/*
 * Tests the WeChat sign-in screen reached from the Mine tab. The first test reads the clickable
 * spans of the agreement text and the intent each one starts. It checks that the WeChat button
 * starts nothing until the checkbox is ticked, and that it toasts while WeChat is not installed.
 * It then signs in through signIn and checks both the server's record and the Mine tab's name. The
 * second test feeds two bad replies straight to postLogin.
 */
package com.welnozo.yao.user

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.welnozo.config.Configs
import com.welnozo.yao.R
import com.welnozo.yao.assertReadable
import com.welnozo.yao.activity.frgment.MineFragment
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.home
import com.welnozo.yao.http
import com.welnozo.yao.idle
import com.welnozo.yao.idleUntil
import com.welnozo.yao.next
import com.welnozo.yao.open
import com.welnozo.yao.other.SP
import com.welnozo.yao.settle
import com.welnozo.yao.withReply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : UserTest() {

    /** Job 13: the Mine tab's header -> LoginActivity: links, consent, WeChat missing, sign-in. */
    @Test
    fun wechatSignIn() {
        val home = home(R.id.tab_mine)
        val mine = home.supportFragmentManager.findFragmentByTag("tab3") as MineFragment
        mine.binding.loginInfo.performClick()
        val login = open<LoginActivity>(home)
        assertReadable(login.window.decorView)

        val agree = login.findViewById<TextView>(R.id.agree)
        val text = agree.text as Spanned
        // Each span is clicked in turn and its text is joined with the started intent's short
        // form, so order and target are checked together.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).map {
            it.onClick(agree)
            text.substring(text.getSpanStart(it), text.getSpanEnd(it)) + " " + next(login).desc()
        }
        assertEquals(listOf("《用户协议》 WebActivity file:///android_asset/user_agreement.html",
            "《隐私政策》 WebActivity ${Configs.privacy_policy}"), links)

        val phone = login.findViewById<View>(R.id.phone)
        phone.performClick()
        idle()
        // Unticked, the tap gives only this toast and starts nothing.
        assertEquals("请阅读《用户协议》", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)

        login.findViewById<View>(R.id.checkbox).performClick()
        phone.performClick()
        // Ticked but with no WeChat package installed, the tap gives a toast instead; signIn
        // installs the package before tapping.
        assertEquals("您还没有安装微信哦~", ShadowToast.getTextOfLatestToast())

        signIn(login)
        // The server's user/info record must carry the id now held in SP, and a fresh user is not
        // a member.
        assertTrue(http("user/info").contains(""""userId":"${SP.mUserId}""""))
        assertFalse(SP.mMember)
        idleUntil { mine.binding.name.text == "微信用户${SP.mUserId}" }
    }

    /** Rule: a sign-in reply that fails (an error status, not JSON) keeps the login screen open, signed out. */
    @Test
    fun failedSignIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        for (reply in listOf(null, "<html>")) withReply({ reply }) {
            // postLogin is called with a made-up code and skips the WeChat button, so only the
            // handling of the reply is exercised.
            login.postLogin("c")
            settle()
        }
        assertFalse(login.isFinishing)
        assertEquals("", SP.mToken)
    }
}

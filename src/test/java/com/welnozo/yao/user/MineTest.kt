/*
 * Checks the home screen's Mine tab signed out, signed in, as a member and after signing out. It
 * also covers failed or late user replies, a device without an app store, and how the membership
 * flag is read. Each test reaches the tab through its MineFragment binding, found by tag tab3, and
 * learns where a tap leads from the next intent the activity started. member() changes only the
 * server, so tests build a new home or post a MsgEvent before reading the change.
 */
package com.welnozo.yao.user

import android.view.View
import android.widget.TextView
import com.welnozo.config.Configs
import com.welnozo.config.ddz.NConstant
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.frgment.MineFragment
import com.welnozo.yao.activity.login.LogOutDialog
import com.welnozo.yao.activity.login.UserInfoActivity
import com.welnozo.yao.home
import com.welnozo.yao.idle
import com.welnozo.yao.idleUntil
import com.welnozo.yao.next
import com.welnozo.yao.open
import com.welnozo.yao.other.MsgEvent
import com.welnozo.yao.other.SP
import com.welnozo.yao.settle
import com.welnozo.yao.withReply
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MineTest : UserTest() {
    private fun mine(home: HomeActivity) = (home.supportFragmentManager.findFragmentByTag("tab3") as MineFragment).binding

    /** Job 14 signed out: the header and its two buttons, then every row in order. */
    @Test
    fun signedOut() {
        val home = home(R.id.tab_mine)
        val b = mine(home)
        assertEquals("点击登录/注册", b.name.text)
        // Signed out, the header and rlDataSta both lead to LoginActivity, while rlDress goes to
        // VipDetailActivity2.
        assertEquals(listOf("LoginActivity", "LoginActivity", "VipDetailActivity2"),
            listOf(b.loginInfo, b.rlDataSta, b.rlDress).map { it.performClick(); next(home).desc() })
        // Each row is tapped in order. A row that starts nothing gives null, as 联系客服 does; it
        // shows a dialog instead.
        val rows = (0 until b.rvMine.childCount).map { b.rvMine.getChildAt(it) }.map {
            it.performClick()
            it.findViewById<TextView>(R.id.title).text.toString() to shadowOf(home).nextStartedActivity?.desc()
        }
        assertEquals(listOf(
            "做活动免费领永久会员" to "EnterpriseWechatActivity",
            Configs.beiAnIcp to "WebActivity https://beian.miit.gov.cn/",
            "隐私政策" to "WebActivity ${Configs.privacy_policy}",
            "用户协议" to "WebActivity file:///android_asset/user_agreement.html",
            "声音设置" to "SetVoiceActivity",
            "去好评" to "android.intent.action.VIEW market://details?id=${home.packageName}",
            "联系客服" to null), rows)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("客服QQ"))
    }

    /** Job 14 signed in: name fetched by token, rlDataSta by membership, 已开通会员; a :401 reply -> login, user kept. */
    @Test
    fun signedIn() {
        signIn()
        val name = "微信用户${SP.mUserId}"
        var home = home(R.id.tab_mine)
        // The name shows only after the tab's user fetch returns, so the test waits for it.
        idleUntil { mine(home).name.text == name }
        mine(home).rlDataSta.performClick()
        assertEquals("VipDetailActivity2", next(home).desc())

        member()
        // A new home fetches the user again after member(); the portrait then comes back as
        // NConstant.XyUrl plus the user's avatar path.
        home = home(R.id.tab_mine)
        idleUntil { mine(home).tvDate.text == "已开通会员" }
        assertEquals(NConstant.XyUrl + "img/avatar${SP.mUserId}.png", SP.mUserInfo!!.data.portrait)
        mine(home).rlDataSta.performClick()
        // For a member, rlDataSta opens the handbook page instead of VipDetailActivity2.
        assertEquals("H5ActivityNative https://docs.example/doc/handbook", next(home).desc())

        // With a token the server rejects, the fetch gets 401 and home starts LoginActivity, yet
        // the stored nickname and membership remain.
        SP.mToken = "expired"
        home = home(R.id.tab_mine)
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("LoginActivity", next(home).desc())
        assertEquals(name, SP.mUserInfo!!.data.nickname)
        assertTrue(SP.mMember)
    }

    /** Job 15: header -> UserInfoActivity; a member's sign-out through LogOutDialog; the Mine tab reads 点击登录/注册, 未开通会员. */
    @Test
    fun profileSignOut() {
        signIn()
        member()
        val name = "微信用户${SP.mUserId}"
        val home = home(R.id.tab_mine)
        val b = mine(home)
        idleUntil { b.name.text == name && b.tvDate.text == "已开通会员" }
        b.touxiang.performClick()
        val info = open<UserInfoActivity>(home)
        assertEquals(name, info.findViewById<TextView>(R.id.tv_name).text)
        info.findViewById<View>(R.id.tv_logout).performClick()
        idle()
        // LogOutDialog is a fragment of UserInfoActivity. idle lets it attach before single()
        // demands exactly one.
        info.supportFragmentManager.fragments.filterIsInstance<LogOutDialog>().single().binding.logout.performClick()
        assertTrue(info.isFinishing)
        assertEquals("", SP.mToken)
        assertNull(SP.mUserInfo)
        // Leaving for the vip tab and coming back updates the same binding b, which must now show
        // the signed-out texts.
        home.findViewById<View>(R.id.tab_vip).performClick()
        home.findViewById<View>(R.id.tab_mine).performClick()
        assertEquals(listOf("点击登录/注册", "未开通会员"), listOf(b.name.text, b.tvDate.text))
    }

    /** Rule: a user refresh that fails (an error status, not JSON, no data) keeps the user; a reply after the tab is gone is dropped. */
    @Test
    fun failedRefresh() {
        SP.mToken = "t"
        // Three bad replies in turn, each on a fresh home: null, HTML, then code 200 with null
        // data.
        for (reply in listOf(null, "<html>", """{"code":200,"msg":"","data":null}""")) withReply({ reply }) {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<View>(R.id.tab_mine).performClick()
            settle()
            val b = mine(home)
            assertEquals("点击登录/注册", b.name.text)
        }
        assertNull(SP.mUserInfo)
        // The latch holds the 401 reply until the home screen is destroyed, so it lands after the
        // tab is gone. With no assert, the test passes as long as settle finishes without
        // throwing.
        val gate = CountDownLatch(1)
        withReply({ gate.await(); """{"code":401}""" }) {
            val c = Robolectric.buildActivity(HomeActivity::class.java).setup()
            c.get().findViewById<View>(R.id.tab_mine).performClick()
            c.pause().stop().destroy()
            gate.countDown()
            settle()
        }
    }

    /** Rule: 去好评 and the theme tab's two store tiles without an app store: a toast, no crash. */
    @Test
    fun noAppStore() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent, as on a device with no app store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val home = home(R.id.tab_mine)
        val rv = mine(home).rvMine
        (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.findViewById<TextView>(R.id.title).text == "去好评" }.performClick()
        home.findViewById<View>(R.id.tab_theme).performClick()
        val theme = home.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        listOf(R.id.cl_xnppt, R.id.cl_fqtodo).forEach { theme.findViewById<View>(it).performClick() }
        // Three taps give three toasts, the last one 未安装应用市场.
        assertEquals(3 to "未安装应用市场", ShadowToast.shownToastCount() to ShadowToast.getTextOfLatestToast())
    }

    /** Rule: only "1" makes a member, missing means not (sign-in's isMember; isVip in the Mine tab's refresh on MsgEvent). */
    @Test
    fun memberFlag() {
        var flag: String? = null
        var info = false
        home(R.id.tab_mine)
        settle()
        // The reply sets both isVip and isMember to flag, or leaves them out when flag is null.
        // While info is false, the user/info path answers 401.
        withReply({ path ->
            val f = flag?.let { "\"isVip\":\"$it\",\"isMember\":\"$it\"," } ?: ""
            if (!info && path.endsWith("info")) """{"code":401}"""
            else """{"code":200,"msg":"","data":{$f"token":"t","userId":"7","nickname":"n","userInfoVO":{$f"a":0}}}"""
        }) {
            // Three cases: "1" makes a member, while "true" and a missing flag do not. SP.mMember
            // is first set to the opposite, so each assert sees a real change.
            for ((f, member) in listOf("1" to true, "true" to false, null to false)) {
                flag = f
                info = false
                SP.mMember = !member
                signIn()
                assertEquals("isMember $f", member, SP.mMember)
                settle()
                // Now user/info answers with the user. The MsgEvent makes the tab fetch again, and
                // SP.mUserInfo turning non-null marks that the reply was read.
                info = true
                SP.mMember = !member
                SP.mUserInfo = null
                EventBus.getDefault().post(MsgEvent("isMember_mine"))
                idleUntil { SP.mUserInfo != null }
                assertEquals("isVip $f", member, SP.mMember)
            }
        }
    }
}

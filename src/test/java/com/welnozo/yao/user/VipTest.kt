/*
 * Tests the vip tab and the purchase screen VipDetailActivity2. On the vip tab, 开通 leads to a
 * screen picked by sign-in and membership state. A purchase picks a tier and opens PaymentDialog;
 * an unpaid order fails, then a second order succeeds through WXPay.approveNextPayment and a
 * server-side notify. The last two tests cover tiers that never load and PayViewModel's answer
 * codes.
 */
package com.welnozo.yao.user

import android.view.View
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.R
import com.welnozo.yao.assertReadable
import com.welnozo.yao.activity.dialog.PaymentDialog
import com.welnozo.yao.activity.frgment.MineFragment
import com.welnozo.yao.activity.frgment.VipFragment
import com.welnozo.yao.home
import com.welnozo.yao.http
import com.welnozo.yao.idle
import com.welnozo.yao.idleUntil
import com.welnozo.yao.next
import com.welnozo.yao.open
import com.welnozo.yao.other.SP
import com.welnozo.yao.settle
import com.welnozo.yao.withReply
import com.xgr.wechatpay.wxpay.WXPay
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
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class VipTest : UserTest() {

    /** Job 16: the four pictures; 开通 signed out -> login, non-member -> VipDetailActivity2, member -> member page. */
    @Test
    fun vipTab() {
        val home = home(R.id.tab_vip)
        val b = (home.supportFragmentManager.findFragmentByTag("tab2") as VipFragment).binding
        // Waits until all four pictures are set before checking readability.
        idleUntil { listOf(b.ivScb01, b.ivScb02, b.ivScb03, b.ivScb04).all { it.drawable != null } }
        assertReadable(b.root)
        b.tvVip.performClick()
        assertEquals("LoginActivity", next(home).desc())
        signIn()
        b.tvVip.performClick()
        assertEquals("VipDetailActivity2", next(home).desc())
        member()
        home.findViewById<View>(R.id.tab_mine).performClick()
        // member() pays only on the server. Visiting the Mine tab fetches the user and sets
        // SP.mMember; only after that does 开通 lead to the member page.
        idleUntil { SP.mMember }
        home.findViewById<View>(R.id.tab_vip).performClick()
        b.tvVip.performClick()
        assertEquals("H5ActivityNative https://docs.example/doc/member", next(home).desc())
    }

    /** Job 17: tiers from the server, the agreement dialog, an unpaid order, then a paid one. */
    @Test
    fun buyMember() {
        signIn()
        val home = home(R.id.tab_mine)
        home.findViewById<View>(R.id.tab_vip).performClick()
        home.findViewById<View>(R.id.tv_vip).performClick()
        val vip = open<VipDetailActivity2>(home)
        val top = vip.binding.vipTopHy
        val desc = vip.binding.letter.content
        // Tiers come from the server, so text in the third tier's name marks them as loaded.
        idleUntil { top.tvVipType3.text.isNotEmpty() }
        assertReadable(vip.window.decorView)
        assertEquals(listOf("月度会员", "9.90", "年度会员", "29.90", "永久会员", "49.90"),
            listOf(top.tvVipType1, top.tvPriceNumber1, top.tvVipType2, top.tvPriceNumber2, top.tvVipType3, top.tvPriceNumber3).map { it.text.toString() })
        assertEquals("30天内全部手抄报免费下载", desc.text.toString().trim())
        // ll_vip_2 picks the yearly tier: the description changes and the mark moves from tier 1
        // to tier 2.
        vip.findViewById<View>(R.id.ll_vip_2).performClick()
        assertEquals("一年内全部手抄报免费下载", desc.text.toString().trim())
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.iv_vip_type1, R.id.iv_vip_type2).map { vip.findViewById<View>(it).visibility })

        top.rlAdd2.performClick()
        idle()
        val dialog = vip.supportFragmentManager.fragments.filterIsInstance<PaymentDialog>().single().requireView()
        dialog.findViewById<View>(R.id.tv_agreement).performClick()
        assertEquals("WebActivity file:///android_asset/vip_agreement.html", next(vip).desc())
        // The dialog's pay button ticks the screen's checkbox and orders tier 2 at 29.90. Without
        // approveNextPayment the payment fails, so membership stays off and the screen stays open.
        dialog.findViewById<View>(R.id.tv_pay).performClick()
        assertEquals("checked", top.checkbox.tag)
        idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("支付失败") == true }
        assertTrue(http("pay/list").contains(""""transType":"MEMBER","itemId":"2","amount":"29.90""""))
        assertFalse(SP.mMember)
        assertFalse(vip.isFinishing)

        // The failed order's result is kept so that the observer notifies the server only for the
        // new order, using that order's prepayid.
        val unpaid = vip.mPayViewModel.mPayMemberResult.value
        vip.mPayViewModel.mPayMemberResult.observeForever { if (it !== unpaid) notifyPaid(it.prepayid) }
        WXPay.approveNextPayment()
        // rlAdd pays the chosen tier again, this time approved. The screen closes, and the Mine
        // tab then shows membership.
        vip.binding.rlAdd.performClick()
        idleUntil { vip.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertTrue(SP.mMember)
        idleUntil { (home.supportFragmentManager.findFragmentByTag("tab3") as MineFragment).binding.tvDate.text == "已开通会员" }
    }

    /** Rule: the tiers fail to load: a tier tap does nothing, pay orders at the default price; a failed user refresh after paying keeps the screen. */
    @Test
    fun beforeTiers() {
        signIn()
        val asked = CopyOnWriteArrayList<String>()
        // Every request path is recorded. Only pay/member answers, with prepayid p, so the tier
        // list and user refresh get null replies.
        withReply({ asked.add(it); if (it.endsWith("pay/member")) """{"code":200,"msg":"","data":{"prepayid":"p"}}""" else null }) {
            val vip = Robolectric.buildActivity(VipDetailActivity2::class.java).setup().get()
            idleUntil { asked.isNotEmpty() }
            settle()
            vip.findViewById<View>(R.id.ll_vip_3).performClick()
            // With no tiers loaded, tapping the third tier leaves memberId null.
            assertNull(vip.memberId)
            vip.binding.vipTopHy.checkbox.performClick()
            WXPay.approveNextPayment()
            vip.binding.rlAdd.performClick()
            // Paying ends with a user/info request that also fails. The toast still reads 支付成功 and
            // the screen stays open.
            idleUntil { asked.last().endsWith("user/info") }
            settle()
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
            assertFalse(vip.isFinishing)
        }
    }

    /** Rule: PayViewModel's codes: 401 -> LoginActivity and no order posted; 500 -> the message, no order. */
    @Test
    fun payCodes() {
        // An expired token with a user id set. Once the three tiers load, paying gets 401, starts
        // LoginActivity and leaves no order result.
        SP.mToken = "expired"
        SP.mUserId = "1"
        val vip = Robolectric.buildActivity(VipDetailActivity2::class.java).setup().get()
        idleUntil { vip.mMemberData.size == 3 }
        vip.binding.vipTopHy.checkbox.performClick()
        vip.binding.rlAdd.performClick()
        idleUntil { shadowOf(vip).peekNextStartedActivity() != null }
        assertEquals("LoginActivity", next(vip).desc())
        idle()
        assertNull(vip.mPayViewModel.mPayMemberResult.value)

        signIn()
        // The view model is called directly with memberId 9. The server's message is toasted and
        // no result is posted.
        vip.mPayViewModel.userPayMember(vip, mapOf("memberId" to "9"))
        idleUntil { ShadowToast.getTextOfLatestToast() == "会员类型不存在" }
        idle()
        assertNull(vip.mPayViewModel.mPayMemberResult.value)
    }
}

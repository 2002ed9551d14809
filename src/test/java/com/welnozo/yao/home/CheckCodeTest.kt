/*
 * Checks how the code field of server replies changes the template detail and home screens.
 * withReply scripts each reply, and awaitReply waits until the tagged reply has been handled. Each
 * case asserts what shows and also what must be absent: title text, a started screen, a toast.
 * Token and member flags are set directly between cases, and reset() signs out before the test.
 */
package com.welnozo.yao.home

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.welnozo.config.ddz.ScbDetailActivity
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.other.SP
import com.welnozo.yao.settle
import com.welnozo.yao.signIn
import com.welnozo.yao.signOut
import com.welnozo.yao.withReply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** NotesViewModel.checkCode: 401 opens LoginActivity, 500 shows the message, other codes post nothing. */
@RunWith(RobolectricTestRunner::class)
class CheckCodeTest {
    @Before
    fun reset() = signOut()

    private fun detail(mainId: String) =
        Robolectric.buildActivity(ScbDetailActivity::class.java, Intent().putExtra("mainId", mainId)).setup().get()

    @Test
    fun repliesActByCode() {
        // A 403 reply that carries full data must still leave the title empty, start no screen and
        // show no toast.
        withReply({ """{"code":403,"msg":"无权访问","data":{"mainId":"1101","mainName":"春节","mainPrice":"0"}}""" }) {
            val d = detail("1101")
            awaitReply("getNotesDataList")
            assertEquals("", d.binding.tvTitle.text.toString())
            assertNull(shadowOf(d).nextStartedActivity)
            assertNull(ShadowToast.getTextOfLatestToast())
        }
        // an error status, a reply that is not JSON, a 500 code without data: nothing posted (type list, detail)
        for (reply in listOf(null, "<html>", """{"code":500,"msg":"服务器错误"}""")) withReply({ reply }) {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val d = detail("1101")
            // settle() runs before both screens are read, so every reply in the loop has had its
            // chance to post.
            settle()
            assertEquals(0, home.requireViewById<RecyclerView>(R.id.rv_categories).adapter!!.itemCount)
            assertEquals("", d.binding.tvTitle.text.toString())
        }
        // The 500 reply is the last one in the loop, so the latest toast must be its msg.
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast())

        // With mToken set to expired, the getNotesDetail reply must start LoginActivity and leave
        // the title empty.
        SP.mToken = "expired"
        val expired = detail("1101")
        awaitReply("getNotesDetail")
        assertEquals(LoginActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
        assertEquals("", expired.binding.tvTitle.text.toString())

        signIn("h4-code")
        SP.mMember = true
        val paid = detail("1104")
        // The count is 2 because getNotesDetail already logged once for the expired screen earlier
        // in this test, so the second entry is this screen's reply.
        awaitReply("getNotesDetail", 2)
        paid.binding.tvBuy.performClick()
        awaitReply("downloadHand")
        // Even with mMember true, the downloadHand reply for 1104 gives this toast and opens
        // neither the download dialog nor another screen.
        assertEquals("请先开通会员或购买该手抄报", ShadowToast.getTextOfLatestToast())
        assertNull(paid.dialog())
        assertNull(shadowOf(paid).nextStartedActivity)
    }
}

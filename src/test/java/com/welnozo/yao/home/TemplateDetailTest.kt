/*
 * Covers the template detail screen for a signed-out user, then for a user who bought the
 * template, plus a price of 0.0 that is still treated as paid. Signed out, the buy and HD VIP
 * buttons only start other screens. Once bought, buy reads 立即下载 and opens the download dialog,
 * whose width and visible options are checked.
 */
package com.welnozo.yao.home

import android.app.Activity
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.assertReadable
import com.welnozo.yao.idleUntil
import com.welnozo.yao.signIn
import com.welnozo.yao.signOut
import com.welnozo.yao.ui.activity.EnterpriseWechatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class TemplateDetailTest {
    @Before
    fun reset() = signOut()

    /**
     * Takes the next started intent off the queue, so each assertion sees only what its own tap
     * launched; returns null when nothing was started.
     */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    /** Native graphics, as the start command draws the app: the body's picture is decoded the way a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun detailBuysOrDownloads() {
        var detail = openDetail("1102")
        val text = detail.binding.mTextView01.text.toString()
        assertEquals("春节手抄报·福字", detail.binding.tvTitle.text.toString())
        assertReadable(detail.window.decorView)
        // text is passed as the failure message so the whole body is shown when the check fails.
        // Having no < means markup was rendered rather than shown raw.
        assertTrue(text, text.contains("春节手抄报·福字") && text.contains("共2页") && !text.contains("<"))
        // The body's picture (RichText) shows once fetched, with a size.
        val body = detail.binding.mTextView01
        // single() requires exactly one image span. The wait ends only when its drawable has a
        // height above zero, meaning the picture was fetched and sized.
        idleUntil { (body.text as Spanned).getSpans(0, body.length(), ImageSpan::class.java).single().drawable.bounds.height() > 0 }
        detail.binding.tvBuy.performClick()
        assertEquals(LoginActivity::class.java.name, started(detail))
        detail.binding.tvHdVip.performClick()
        assertEquals(EnterpriseWechatActivity::class.java.name, started(detail))

        signIn("h4-detail", bought = "1102")
        // The screen is opened again after signIn so it loads in the bought state rather than
        // reusing the signed-out screen.
        detail = openDetail("1102")
        idleUntil { detail.binding.tvBuy.text == "立即下载" }
        detail.binding.tvBuy.performClick()
        idleUntil { detail.dialog() != null }
        val d = detail.dialog()!!.binding
        // 300dp converted to pixels with the screen density; for example, at density 2.0 the width
        // must be 600px, within 1px.
        assertEquals(300 * detail.resources.displayMetrics.density, d.root.width.toFloat(), 1f)
        // The first two download options are visible and the third is not.
        assertEquals(listOf(true, true, false), listOf(d.tvDownload1, d.tvDownload2, d.tvDownload3).map { it.visibility == View.VISIBLE })
        d.tvCancel.performClick()
        idleUntil { detail.dialog() == null }
    }

    @Test
    fun priceZeroPointZeroIsPaid() {
        signIn("h4-price")
        val paid = openDetail("1105")
        paid.binding.tvBuy.performClick()
        // peekNextStartedActivity leaves the intent queued, so started() can still read it on the
        // next line.
        idleUntil { shadowOf(paid).peekNextStartedActivity() != null }
        assertEquals(VipDetailActivity2::class.java.name, started(paid))
        assertNull(paid.dialog())
    }
}

/*
 * Exercises smaller parts against a bare AppCompatActivity host: the demo TestActivity, the
 * RxSubscribe reply splitter, the VIP and pay dialogs, and the notes and pay view models against
 * the test server. show() attaches a dialog and idles so that its view exists; tapCloses() taps a
 * view and asserts that the dialog was removed. startedLogin() consumes the host's next started
 * intent, so awaitLogin() keeps the first true result.
 */
package com.welnozo.yao.misc

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.welnozo.config.TestActivity
import com.welnozo.config.ddz.NConstant
import com.welnozo.config.ddz.NotesViewModel
import com.welnozo.config.ddz.OpenVIpDialog
import com.welnozo.config.ddz.PayDialog
import com.welnozo.config.ddz.pay.PayViewModel
import com.welnozo.config.net.base.BaseModel
import com.welnozo.config.net.base.RxSubscribe
import com.welnozo.yao.R
import com.welnozo.yao.assertReadable
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.http
import com.welnozo.yao.idleUntil
import com.welnozo.yao.signIn
import com.welnozo.yao.signOut
import io.reactivex.Observable
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    /**
     * Built fresh after signOut before every test, so no started intents or fragments carry over.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        signOut()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * nextStartedActivity removes the intent it returns, so calling this again after a true result
     * sees nothing.
     */
    private fun startedLogin() = shadowOf(host).nextStartedActivity?.component?.className == LoginActivity::class.java.name

    private fun awaitLogin() {
        var started = false
        // started stays true once it has been seen, because the next poll of startedLogin() would
        // return false.
        idleUntil { started = started || startedLogin(); started }
    }

    private fun <D : DialogFragment> show(dialog: D) = dialog.also {
        it.show(host.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
    }

    private fun tapCloses(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun testActivityFlows() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val button = activity.findViewById<TextView>(R.id.mButton)
        button.performClick()
        // The button text changes asynchronously. The escaped dollar keeps the literal text $111.
        idleUntil { button.text == "sendValue:\$111" }
        assertEquals("sendValue:\$111", activity.findViewById<TextView>(R.id.mTextView).text.toString())

        val out = ByteArrayOutputStream()
        val stdout = System.out
        // System.out is swapped so the second button's printing can be captured. The finally block
        // restores it even if the click throws.
        System.setOut(PrintStream(out, true))
        try {
            activity.findViewById<View>(R.id.mButton2).performClick()
        } finally {
            System.setOut(stdout)
        }
        // Takes the trailing number after ": " on each printed line and drops lines without one.
        // The expected values are the squares of 1 to 5.
        val printed = out.toString().lines().mapNotNull { Regex(": (\\d+)$").find(it)?.groupValues?.get(1) }
        assertEquals(listOf("1", "4", "9", "16", "25"), printed)
    }

    /**
     * Records each callback as text, so a test can see which one ran and with what. One
     * constructor takes an activity and one does not.
     */
    private class Rec : RxSubscribe<String> {
        constructor() : super()
        constructor(activity: Activity) : super(activity)
        val got = mutableListOf<String>()
        override fun onSuccess(data: String?) { got += "ok:$data" }
        override fun onFailed(code: Int, msg: String?) { got += "$code:$msg" }
    }

    @Test
    fun rxSubscribeSplitsReplies() {
        fun reply(code: Int, data: String? = null) = Observable.just(BaseModel<String>().also { it.code = code; it.msg = "m$code"; it.data = data })
        // single() fails if the subscriber got no callback or more than one.
        fun got(source: Observable<BaseModel<String>>, rec: Rec = Rec(host)) = rec.also { source.subscribe(it) }.got.single()
        assertEquals("ok:d", got(reply(200, "d")))
        // A 401 with an activity goes to onFailed and also starts LoginActivity.
        assertEquals("401:m401", got(reply(401)))
        assertTrue(startedLogin())
        // Built without an activity, the same 401 only reports the failure and starts nothing.
        assertEquals("401:m401", got(reply(401), Rec()))
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("500:m500", got(reply(500)))
        // Errors become codes: a ConnectException gives 403 with its message, an HttpException
        // gives its own status with the response message, and any other error gives 405.
        assertEquals("403:refused", got(Observable.error(ConnectException("refused"))))
        assertEquals("404:Response.error()", got(Observable.error(HttpException(Response.error<Any>(404, "".toResponseBody())))))
        assertEquals("405:boom", got(Observable.error(IllegalStateException("boom"))))
    }

    @Test
    fun dialogs() {
        tapCloses(show(OpenVIpDialog()).also { assertReadable(it.binding.root) }, R.id.close)
        var addedInCallback = false
        // logout records isAdded from inside the callback, so the assertion below proves the
        // callback runs before the dialog is removed.
        val vip = show(OpenVIpDialog()).apply { logout = { addedInCallback = isAdded } }
        tapCloses(vip, R.id.logout)
        assertTrue(addedInCallback)

        val calls = mutableListOf<String>()
        // Each call builds a new PayDialog with price 5. The show argument sets showBuyPpt, and
        // both callbacks append to calls.
        fun pay(show: Boolean? = true) = show(PayDialog().apply {
            price = "5"; showBuyPpt = show; buyMember = { calls += "member" }; buyPpt = { calls += "ppt" }
        })
        val buyPpt = pay().binding.also { assertReadable(it.root) }.tvBuyPpt
        assertEquals("5元单次购买手抄报", buyPpt.text.toString())
        assertEquals(View.VISIBLE, buyPpt.visibility)
        tapCloses(pay(), R.id.tv_buy_member)
        tapCloses(pay(), R.id.tv_buy_ppt)
        tapCloses(pay(), R.id.tv_buy_cancel)
        // The cancel tap closes the dialog without calling either callback.
        assertEquals(listOf("member", "ppt"), calls)
        assertEquals(View.GONE, pay(false).binding.tvBuyPpt.visibility)
        // Only true shows the single-purchase row; false and null both hide it.
        assertEquals(View.GONE, pay(null).binding.tvBuyPpt.visibility)
    }

    @Test
    fun notesViewModelAgainstServer() {
        val vm = NotesViewModel()
        // Signed out, this first request must lead to LoginActivity.
        vm.favoritesMy(host, hashMapOf())
        awaitLogin()
        signIn("h7-notes")
        // A favourite is added directly on the server so that the list holds exactly one entry.
        http("scb/favorites/add", """{"mainId":"1101"}""")
        vm.favoritesMy(host, hashMapOf("pageNum" to "1", "pageSize" to "10"))
        idleUntil { vm.mFavoriteResult.value != null }
        val favourite = vm.mFavoriteResult.value!!.rows!!.single()
        assertEquals("1101", favourite.mainId)
        vm.deleteFavoritesMy(host, favourite.favoritesId!!)
        idleUntil { vm.mDeleteFavoriteResult.value != null }
        vm.favoritesMy(host, hashMapOf())
        // After the delete, the list reply must hold no rows.
        idleUntil { vm.mFavoriteResult.value!!.rows!!.isEmpty() }

        // R1105 must give the membership-or-purchase toast, while R1101 returns a link under
        // NConstant.XyUrl.
        vm.downloadNotes(host, "R1105")
        idleUntil { ShadowToast.getTextOfLatestToast() == "请先开通会员或购买该手抄报" }
        vm.downloadNotes(host, "R1101")
        idleUntil { vm.mDownloadNotes.value != null }
        assertEquals(NConstant.XyUrl + "files/1101-1.png", vm.mDownloadNotes.value!!.downloadUrl)
        vm.userDownloadList(host, hashMapOf())
        idleUntil { vm.mHistoryDownloadResult.value != null }
        assertEquals(listOf("1101"), vm.mHistoryDownloadResult.value!!.map { it.mainId })
    }

    @Test
    fun payViewModelAgainstServer() {
        val vm = PayViewModel()
        vm.getUserPayList(host)
        awaitLogin()
        signIn("h7-pay")
        // An unknown mainId must show the server's 手抄报不存在 message.
        vm.paySingle(host, mapOf("mainId" to "nope"))
        idleUntil { ShadowToast.getTextOfLatestToast() == "手抄报不存在" }
        vm.paySingle(host, mapOf("mainId" to "1105", "desc" to "单次购买"))
        idleUntil { vm.mPaySingleResult.value != null }
        val order = vm.mPaySingleResult.value!!
        assertTrue(order.prepayid!!.startsWith("wx"))
        vm.getUserPayList(host)
        // The order list is checked through the yao log tag, looking for the transId of the order
        // just made.
        idleUntil { ShadowLog.getLogsForTag("yao").any { it.msg.startsWith("我的订单") && it.msg.contains(order.transId!!) } }
        // Once signed in, none of these calls may start LoginActivity.
        assertFalse(startedLogin())
    }
}

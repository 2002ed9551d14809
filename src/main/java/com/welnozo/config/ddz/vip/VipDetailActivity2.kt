/*
 * Shows a membership purchase screen. It asks PayViewModel for the member tiers, fills three tier
 * cards from the first three entries, and tracks the chosen tier in memberId and vipPrice. The buy
 * button sends a user with no token to LoginActivity. Otherwise payment needs the agreement
 * checkbox, whose state lives in the view's tag, or a confirmation through PaymentDialog; then
 * goPay submits the order. Each pay-member result goes to wxPay, and on success getUserBean
 * reloads the user, stores it in SP and closes the screen.
 */
package com.welnozo.config.ddz.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.ppt.app.activity.base.BaseActivity
import com.welnozo.config.Configs
import com.welnozo.yao.widget.ConstantMethod
import com.welnozo.config.ddz.NAPi
import com.welnozo.config.ddz.NConstant
import com.welnozo.config.ddz.bean.PayMemberResult
import com.welnozo.config.ddz.pay.MemberTypeResult
import com.welnozo.config.ddz.pay.PayViewModel
import com.welnozo.yao.R
import com.welnozo.yao.activity.dialog.PaymentDialog
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.loge
import com.welnozo.yao.activity.view.extend.setGone
import com.welnozo.yao.activity.view.extend.setVisible
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.databinding.ActivityVip2Binding
import com.welnozo.yao.other.MsgEvent
import com.welnozo.yao.other.SP
import com.welnozo.yao.other.info.TypeVipInfo
import com.welnozo.yao.other.info.UserInfo
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import me.simple.ktx.isNull
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.util.HashMap

/**
 * The base class inflates ActivityVip2Binding through the passed constructor reference, and
 * initView relies on that binding already being set.
 */
class VipDetailActivity2 : BaseActivity<ActivityVip2Binding>(ActivityVip2Binding::inflate) {

    var mTypeVipInfo: TypeVipInfo? = null

    /**
     * A new view model comes with each activity instance, so every creation fetches the member
     * types again.
     */
    var mPayViewModel = PayViewModel()
    /**
     * The list is replaced as a whole by each member-type result. The tier handlers read positions
     * 0 to 2 from it.
     */
    var mMemberData: List<MemberTypeResult> = emptyList()

    /**
     * This is set together with vipPrice in the observer and in each tier handler, so once data
     * has loaded the two always describe the same entry.
     */
    var memberId: String? = null

    /**
     * This is sent as the order amount. It keeps its initial literal only until the first
     * member-type result overwrites it with entry 0's price.
     */
    var vipPrice = "29"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // The request is made before the observer is attached. LiveData still hands its latest
        // value to the observer once the activity is started, so this order does not lose the
        // result.
        mPayViewModel.getMemberType(this)
        mPayViewModel.mMemberTypeResult.observe(this,
            { _memberData ->
                mMemberData = _memberData
                // The result must hold at least three entries, because indexes 0 to 2 are read
                // directly. Entry 0 becomes the default selection for the description, memberId
                // and vipPrice.
                binding.letter.content.text = Html.fromHtml(_memberData[0].memberDesc.toString())
                memberId = _memberData[0].memberId.toString()
                vipPrice = _memberData[0].memberPrice.toString()
                binding.vipTopHy.tvVipType1.text = _memberData[0].memberName.toString()
                binding.vipTopHy.tvVipType2.text = _memberData[1].memberName.toString()
                binding.vipTopHy.tvVipType3.text = _memberData[2].memberName.toString()
                binding.vipTopHy.tvPriceNumber1.text = _memberData[0].memberPrice.toString()
                binding.vipTopHy.tvPriceNumber2.text = _memberData[1].memberPrice.toString()
                binding.vipTopHy.tvPriceNumber3.text = _memberData[2].memberPrice.toString()
            })
        binding.vipTopHy.checkbox.setOnClickListener {
            // Kotlin == compares the tag by string equality. Any tag other than UNCHECK, including
            // null, goes to the else branch and becomes UNCHECK.
            if (binding.vipTopHy.checkbox.tag == UNCHECK) {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
                binding.vipTopHy.checkbox.tag = CHECKED
            } else {
                binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.vipTopHy.checkbox.tag = UNCHECK
            }

        }


        // A null value means the sync failed, and only a toast is shown. Only the exact status
        // "SUCCESSED" closes the screen; any other status, or a null status, leaves it open.
        mPayViewModel.mSyncTransResult.observe(this, {
            if (it == null) {
                toast("支付同步失败")
                return@observe
            }
            if (it.transStatus.equals("SUCCESSED")) {
                finish()
            }
        })
        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        binding.rlAdd.setOnClickListener {
            SoundEffectManager.playClick()
            // A null or empty token means no signed-in user, so the login screen opens and no
            // order is made.
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {

                // With the box unchecked, checkStates opens the agreement dialog and returns
                // false. In that case goPay runs only from the dialog's pay click.
                if (checkStates()) goPay()


            }
        }

        // Every PayMemberResult emitted starts a new payment, so each goPay call leads to at most
        // one wxPay per result delivered.
        mPayViewModel.mPayMemberResult.observe(this, Observer<PayMemberResult> { wxPay(it) })
        binding.vipTopHy.agree.setOnClickListener { ConstantMethod.agreementVip(this) }
        binding.back.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }


        binding.vipTopHy.apply {

            // Tier handlers index mMemberData by position (ll_vip_1 is entry 0), so a tap before
            // the member list has arrived does nothing. Each handler highlights its own tier and
            // resets the other two.
            findViewById<LinearLayout>(R.id.ll_vip_1).setOnClickListener {
                if (mMemberData.isEmpty()) return@setOnClickListener

                SoundEffectManager.playClick()
                findViewById<ImageView>(R.id.iv_vip_type1).setVisible()
                findViewById<ImageView>(R.id.iv_vip_type2).setGone()
                findViewById<ImageView>(R.id.iv_vip_type3).setGone()

                findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_yellow))
                findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_yellow))
                findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_text_common))
                // Here it is the tapped ll_vip_1 view itself. The other two cards get the
                // unchecked background.
                it.background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)

                // These values are the same ones the observer picks for entry 0, so tapping card 1
                // after loading restores the default selection.
                memberId = mMemberData[0].memberId.toString()
                vipPrice = mMemberData[0].memberPrice.toString()
                binding.letter.content.text = Html.fromHtml(mMemberData[0].memberDesc.toString()
                )
                tvPriceNumber1.text = vipPrice
            }
            findViewById<LinearLayout>(R.id.ll_vip_2).setOnClickListener {
                if (mMemberData.isEmpty()) return@setOnClickListener
                SoundEffectManager.playClick()
                findViewById<ImageView>(R.id.iv_vip_type1).setGone()
                findViewById<ImageView>(R.id.iv_vip_type2).setVisible()
                findViewById<ImageView>(R.id.iv_vip_type3).setGone()

                findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_yellow))
                findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_yellow))
                findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_text_common))

                findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                // Card 2 maps to entry 1. The index must stay in step with the card position, or
                // the order would be sent with another tier's id and price.
                memberId = mMemberData[1].memberId.toString()
                vipPrice = mMemberData[1].memberPrice.toString()
                binding.letter.content.text = Html.fromHtml(mMemberData[1].memberDesc.toString()
                )
                tvPriceNumber2.text = vipPrice
            }
            findViewById<LinearLayout>(R.id.ll_vip_3).setOnClickListener {
                if (mMemberData.isEmpty()) return@setOnClickListener
                SoundEffectManager.playClick()
                findViewById<ImageView>(R.id.iv_vip_type1).setGone()
                findViewById<ImageView>(R.id.iv_vip_type2).setGone()
                findViewById<ImageView>(R.id.iv_vip_type3).setVisible()

                findViewById<TextView>(R.id.tv_price_yuan3).setTextColor(resources.getColor(R.color.color_yellow))
                findViewById<TextView>(R.id.tv_price_yuan1).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_yuan2).setTextColor(resources.getColor(R.color.color_text_common))

                findViewById<TextView>(R.id.tv_price_number3).setTextColor(resources.getColor(R.color.color_yellow))
                findViewById<TextView>(R.id.tv_price_number1).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<TextView>(R.id.tv_price_number2).setTextColor(resources.getColor(R.color.color_text_common))
                findViewById<LinearLayout>(R.id.ll_vip_3).background = resources.getDrawable(R.drawable.bg_vip_product_checked)
                findViewById<LinearLayout>(R.id.ll_vip_1).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                findViewById<LinearLayout>(R.id.ll_vip_2).background = resources.getDrawable(R.drawable.bg_vip_product_uncheck)
                // Card 3 maps to entry 2. As with the other cards, the description text is swapped
                // to the chosen tier.
                memberId = mMemberData[2].memberId.toString()
                vipPrice = mMemberData[2].memberPrice.toString()
                binding.letter.content.text = Html.fromHtml(mMemberData[2].memberDesc.toString()
                )
                tvPriceNumber3.text = vipPrice
            }
            // The second buy button forwards to rlAdd, so both share the same login and agreement
            // checks.
            rlAdd2.setOnClickListener { binding.rlAdd.callOnClick() }
        }
    }

    /**
     * Each signing field is copied one for one from the server's order result. The package value
     * is set as a fixed literal rather than taken from the response.
     */
    private fun wxPay(data: PayMemberResult) {
        val payer = WXPay.getInstance()
        val payInfo = WXPayInfoImpli()
        payInfo.timestamp = data.timestamp
        payInfo.sign = data.sign
        payInfo.prepayId = data.prepayid
        payInfo.partnerid = data.partnerid
        payInfo.appid = data.appId
        payInfo.nonceStr = data.noncestr
        payInfo.setPackageValue("Sign=WXPay")
        EasyPay.pay(payer, this, payInfo, object : IPayCallback {
            override fun success() {
                // The token was non-empty when the buy tap passed the login check, and this
                // assertion relies on it still being set.
                getUserBean(SP.mToken!!)
                // The event lets any subscriber refresh membership display before getUserBean has
                // finished.
                EventBus.getDefault().post(MsgEvent("isMember_mine"))
                toast("支付成功")
            }

            // Failure and cancel only show a toast, and the screen stays open, so the user can
            // choose a tier and pay again.
            override fun failed(code: Int, msg: String) {
                toast("支付失败：code" + code + "msg:" + msg)
            }

            override fun cancel() {
                toast("支付取消")
            }
        })
    }

    companion object {
        private const val FILE = "《会员用户协议》"
        private const val UNCHECK = "uncheck"
        private const val CHECKED = "checked"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
         */
        fun launch(context: Context) {
            val starter = Intent(context, VipDetailActivity2::class.java)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }

        /**
         * Without FLAG_ACTIVITY_NEW_TASK, Android expects an activity context here. The id is
         * passed as an extra named "id".
         */
        fun launch(context: Context, id: String?) {
            val starter = Intent(context, VipDetailActivity2::class.java)
            starter.putExtra("id", id)
            context.startActivity(starter)
        }
    }

    /**
     * A fresh Retrofit is built for each call with no converter, so the body arrives as a raw
     * ResponseBody and is parsed by hand with Gson.
     */
    private fun getUserBean(token: String) {
        val call = Retrofit.Builder().baseUrl(NConstant.XyUrl).build()
            .create(NAPi::class.java).getUserInfo(token)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                try {
                    // For a response outside 2xx, body() is null, so this assertion throws. The
                    // catch below then logs it, and the screen stays open.
                    val json = response.body()!!.string()
                    // This is a plain substring test on the raw text, not a parsed field. For
                    // example, a body containing "code":401 matches, and the login screen opens
                    // instead of parsing.
                    if (json.contains(":401")) {
                        startActivity(Intent(this@VipDetailActivity2, LoginActivity::class.java))
                        return
                    }
                    val userInfo = Gson().fromJson(json, UserInfo::class.java)
                    SP.mUserId = userInfo.data.userId
                    SP.mUserInfo = userInfo

                    // A null isVip counts as not a member. Otherwise only "1" sets membership, so
                    // "0" or any other value stores false.
                    if (userInfo.data.isVip.isNull()) {
                        SP.mMember = false
                    } else {
                        SP.mMember = userInfo.data.isVip.equals("1")
                    }

                    // The screen closes only after SP holds the new user data. On a 401 or an
                    // exception it stays open.
                    finish()
                    loge("getUerInfo：$json")
                    loge("getUerInfo：$userInfo")
                    loge("getUerInfo_mUserId:" + userInfo.data.userId)
                    loge("getUerInfo：isMember：" + userInfo.data.isVip)
                } catch (e: Exception) {
                    Timber.tag("getUerInfo：").e(e.toString())
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Timber.tag("getUerInfo：").e(t.toString())
            }
        })
    }

    //check选中跳转支付
    private fun checkStates(): Boolean {
        // Only a CHECKED tag lets the caller pay directly. UNCHECK opens the agreement dialog,
        // which can start payment by itself.
        if (binding.vipTopHy.checkbox.tag == UNCHECK) {
            showAgree()
        }
        return binding.vipTopHy.checkbox.tag == CHECKED
    }

    /**
     * This keeps the image and the tag in step, as the same pair the checkbox listener toggles.
     */
    fun setCheckState(isTrue: Boolean) {
        if (isTrue) {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_checked)
            binding.vipTopHy.checkbox.tag = CHECKED
        } else {
            binding.vipTopHy.checkbox.setImageResource(R.mipmap.login_uncheck)
            binding.vipTopHy.checkbox.tag = UNCHECK
        }
    }

    /**
     * A new dialog is made on each call. Its pay click marks the agreement as checked before
     * goPay, so later buy taps skip the dialog.
     */
    fun showAgree() {
        val dialog = PaymentDialog()
        dialog.setAgreeClick { ConstantMethod.agreementVip(this@VipDetailActivity2) }
        dialog.setPayClick {
            setCheckState(true)
            goPay()
        }
        dialog.show(supportFragmentManager, null)
    }

    fun goPay() {
            // The amount is the price string exactly as shown. Before member data arrives, memberId
            // is sent empty and the server answers for it. SP.mUserId must already be set, because
            // it is asserted non-null. The description carries Configs.channel so orders can be
            // told apart by channel.
            mPayViewModel.userPayMember(this, HashMap<String, String>().apply {
            put("amount", vipPrice)
            put("memberId", memberId.orEmpty())
            // The channel is fixed, which matches the result being handed to the WXPay payer in
            // wxPay.
            put("payChannel", "WECHAT")
            put("userId", SP.mUserId!!)
            put("desc", "购买会员-手抄报${Configs.channel}")
        }

        )
    }

}

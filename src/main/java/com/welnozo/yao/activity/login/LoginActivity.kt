/*
 * Runs a WeChat login that is gated by an agreement checkbox. A tap on the phone button goes ahead
 * only when the box is ticked and WeChat is installed, and the authorization code is then handed
 * to postLogin. postLogin posts the code to the backend, stores the token, user id and membership
 * flag in SP, closes the screen and posts an EventBus message. The checkbox state lives only in
 * the image view's tag, which the toggle writes and checkStatus reads.
 */
package com.welnozo.yao.activity.login

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import com.chockqiu.login.wechat.WechatLoginUtils
import com.google.gson.Gson
import com.ppt.app.activity.base.BaseActivity
import com.welnozo.config.ddz.NAPi
import com.welnozo.config.ddz.NConstant
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.databinding.ActivityNotesLoginKtBinding
import com.welnozo.yao.other.MsgEvent
import com.welnozo.yao.other.SP
import com.welnozo.yao.other.info.WxUserInfo
import com.welnozo.yao.widget.AppInfoUtil
import com.welnozo.yao.widget.ConstantMethod
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.utils.Log

import java.util.HashMap

import me.simple.ktx.isNotNull
import me.simple.ktx.isNull

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

class LoginActivity : BaseActivity<ActivityNotesLoginKtBinding>(ActivityNotesLoginKtBinding::inflate) {
    companion object {
        private const val CHECKED = "checked"
        private const val FILE = "《用户协议》"
        private const val TEXT = "我已阅读并同意大队长手抄报的《用户协议》《隐私政策》"
        private const val UNCHECK = "uncheck"
        private const val YISI = "《隐私政策》"

        var api: IWXAPI? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener {
            finish()
        }
        binding.phone.setOnClickListener {
            SoundEffectManager.playClick()
            if (!checkStatus()) {
                return@setOnClickListener
            }
            if (!AppInfoUtil.isWeixinAvailable(this)) {
                Toast.makeText(this, "您还没有安装微信哦~", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            WechatLoginUtils.getInstance().registerApp(this, "WECHAT_APP_ID")
            WechatLoginUtils.getInstance().login(object : WechatLoginUtils.ResultCallback() {
                override fun onSuccess(code: String) {
                    postLogin(code)
                    Log.e("上报成功code",""+code)
                }
                override fun onFailed(errorCode: Int) {
                    // On failure the user sees only the numeric error code, shown as a toast.
                    toast(errorCode.toString())
                }
            })
        }

        binding.checkbox.setOnClickListener {
            // Toggles between the two tag values and their images; any tag other than UNCHECK,
            // including an unset one, is treated as ticked and switches to unchecked.
            if (binding.checkbox.tag == UNCHECK) {
                binding.checkbox.setImageResource(R.mipmap.login_checked)
                binding.checkbox.tag = CHECKED
            } else {
                binding.checkbox.setImageResource(R.mipmap.login_uncheck)
                binding.checkbox.tag = UNCHECK
            }

        }

        val spanned = SpannableString(TEXT)
        //开始位置
        val index: Int = TEXT.indexOf(FILE, 0)
        // The span length 6 is the length of FILE, so the span covers the title exactly: FILE
        // starts at index 14 of TEXT, which gives the range 14 to 20.
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ConstantMethod.agreement(this@LoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {//去掉下划线
                ds.color = Color.parseColor("#59AFFF");
                ds.isUnderlineText = false
            }
        }, index, index + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)



        //开始位置
        val index1: Int = TEXT.indexOf(YISI, 0)
        // YISI follows FILE directly, so this span runs from 20 to 26, the end of TEXT.
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ConstantMethod.privacy(this@LoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {//去掉下划线
                ds.color = Color.parseColor("#59AFFF");
                ds.isUnderlineText = false
            }
        }, index1, index1 + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)


        binding.agree.text = spanned
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // neither page would open.
        binding.agree.movementMethod = LinkMovementMethod.getInstance()
        // A zero highlight color is fully transparent, so tapping a span leaves no highlight
        // behind.
        binding.agree.highlightColor = 0

    }

    /**
     * Shows a toast only for the UNCHECK tag but returns true only for CHECKED, so an unset tag
     * blocks login without any message.
     */
    private fun checkStatus(): Boolean {
        if (binding.checkbox.tag == UNCHECK) Toast.makeText(this, "请阅读《用户协议》", Toast.LENGTH_LONG)
            .show()
        return binding.checkbox.tag == CHECKED
    }


    /**
     * A new Retrofit without a converter is built on each call, so the reply comes back as a raw
     * ResponseBody that Gson parses by hand; the request is JSON of the form {"code": code}.
     */
    fun postLogin(code:String){
        val retrofit = Retrofit.Builder()
            .baseUrl(NConstant.XyUrl)
            .build()
        val service = retrofit.create(NAPi::class.java)
        val codes: MutableMap<String, String> = HashMap()
        codes.put("code",code)
        val jsonStr = Gson().toJson(codes)
        val requestBody = jsonStr.toRequestBody("application/json;charset=utf-8".toMediaType())

        service.login(requestBody).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if(response.isNotNull()) {
                    try {
                        // An error response has no body, so the !! throws here and the catch below
                        // logs the exception, leaving the screen open.
                        val result = response.body()!!.string()
                        val info = Gson().fromJson(result, WxUserInfo::class.java)

                        if (info.isNull()) return
                        // The raw response carries the access token, so only the outcome is logged
                        Log.e("postLogin：", "login response received")
                        SP.mToken = info.data.token
                        SP.mUserId = info.data.userId
                        // A missing isMember counts as not a member; otherwise only the exact
                        // string "1" marks membership.
                        if (info.data.userInfoVO.isMember.isNull()){
                            SP.mMember = false
                        }else{
                            SP.mMember = info.data.userInfoVO.isMember == "1"
                        }
                        // Subscribers get the isMember_mine event only after SP already holds the
                        // new token and flags.
                        finish()
                        EventBus.getDefault().post(MsgEvent("isMember_mine"))
                        Timber.e("postLogin："+"token saved");
                    } catch (e: Exception) {
                        Timber.e(e.toString())
                        e.printStackTrace()
                    }
                }
            }

            // Network failures are only logged; the user sees no message and stays on this screen.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Timber.tag("postLogin：").e(t.toString())
            }
        })


    }
}

/*
 * Gates app start on a stored privacy consent flag, then hands over to HomeActivity. initView
 * reads the flag from MMKV. Without the flag, PrivacyDialog is shown. Agreeing stores the flag and
 * then takes the same path as a returning user, while cancelling closes the screen. That path
 * registers a Gson parse-error reporter, sets a channel from the device maker and opens
 * HomeActivity after one second. Back presses are ignored and the system bars stay hidden.
 */
package com.welnozo.yao.activity

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.gson.factory.GsonFactory
import com.hjq.widget.view.SlantedTextView
import com.welnozo.config.Configs
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.DYLoadingView
import com.welnozo.yao.app.AppActivity
import com.welnozo.yao.other.AppConfig
import com.welnozo.yao.ui.dialog.PrivacyDialog
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 *    Desc : Flash screen
 */
class SplashActivity : AppActivity() {
    /** MMKV  */
    val mmkv = MMKV.defaultMMKV()

    /** 动画视图  */
    private val lottieView: LottieAnimationView? by lazy { findViewById(R.id.lav_splash_lottie) }

    /** 调试模式标识  */
    private val debugView: SlantedTextView? by lazy { findViewById(R.id.iv_splash_debug) }

    /** 加载进度 */
    private val loadingView: DYLoadingView? by lazy { findViewById(R.id.loading_view) };

    /** 容器布局 */
    private val mFrameLayout: FrameLayout? by lazy { findViewById<FrameLayout>(R.id.mFrameLayout) };

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initView() {

       // The flag defaults to false, so a first launch or cleared storage shows the dialog, and a
       // stored true goes straight on.
       if (!mmkv.getBoolean("privacy_key", false)){

           showPrivacyDialog()

       }else{

           intentToMainActivity()

       }


    }

    private fun showPrivacyDialog() {

        PrivacyDialog(this, object : PrivacyDialog.PrivacyListener {
            override fun onCancel() {

                // Declining closes the splash without storing anything, so the dialog appears
                // again on the next launch.
                finish();

            }

            override fun onAgreed() {

                // Saved before navigating so a later launch takes the else branch in initView.
                mmkv.putBoolean("privacy_key", true)


                intentToMainActivity()


            }
        }).show()

    }

    override fun initData() {



        debugView?.run {
            // Shows the build type in capitals; outside debug builds INVISIBLE hides the badge but
            // keeps its layout space.
            text = AppConfig.getBuildType().uppercase(Locale.getDefault())
            visibility = if (AppConfig.isDebug()) View.VISIBLE else View.INVISIBLE
        }

    }

    /**
     * The callback reports every JSON field whose token does not match the expected type to Bugly
     * as a caught exception, naming the type, field and token.
     */
    private fun intentToMainActivity() {
        // json解析异常回调
        GsonFactory.setJsonCallback { typeToken: TypeToken<*>, fieldName: String?, jsonToken: JsonToken ->
            CrashReport.postCatchedException(
                IllegalArgumentException(
                    "类型解析异常：" + typeToken + "#" + fieldName + "，" + "后台返回的类型为：" + jsonToken
                )
            )
        }


        // The channel is set before the delay, so it is already in place when HomeActivity starts.
        initChannel();

        // 延迟一秒执行
        postDelayed({
            HomeActivity.start(this)
            // Finishing takes the splash off the back stack, so pressing back from the home screen
            // does not return here.
            finish()

        }, 1000)
    }

    private fun initChannel() {
        // Upper-casing makes the match ignore the case the device reports; five maker names get
        // their own channel code and any other maker gets "other".
        val maker = Build.MANUFACTURER.uppercase(Locale.getDefault())

        if ("HUAWEI" == maker) {
            Configs.setChannel("hw");
        } else if ("HONOR" == maker) {
            Configs.setChannel("yr");
        } else if ("XIAOMI" == maker) {
            Configs.setChannel("xm");
        } else if ("VIVO" == maker) {
            Configs.setChannel("vivo");
        } else if ("OPPO" == maker) {
            Configs.setChannel("oppo");
        }else{
            Configs.setChannel("other");
        }

    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig() // 隐藏状态栏和导航栏
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }


    /**
     * The body is empty, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {
        // 不做任何操作
    }



    /**
     * A launcher tap that lands on this activity when it is not the task root closes it at once
     * and returns before super.initActivity, skipping its setup; a root start or any other intent
     * continues normally.
     */
    override fun initActivity() {
        // 如果当前 Activity 不是任务的根 Activity
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    val action = intent.action
                    if (Intent.ACTION_MAIN == action) {
                        // 如果当前 Activity 是通过桌面图标启动进入的
                        // 则直接 finish 当前 Activity 而不是走初始化代码了，这样可以解决某些极端情况下出现的重启问题
                        finish()
                        return
                    }
                }
            }
        }
        super.initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}

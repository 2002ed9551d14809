/*
 * Shows the detail page for one item, whose id arrives as the "mainId" extra, and guides the user
 * from viewing to downloading it. At startup it requests the item's detail through NotesViewModel,
 * choosing the request by whether SP.mToken is set, and its observers render the title and
 * rich-text body. The buy button sends logged-out users to login, requests download links directly
 * for free, VIP or already-bought items, and otherwise fetches the token detail. That token detail
 * then either requests download links or opens the VIP page. Returned links appear in a selection
 * dialog that opens DownloadCurrentActivity, while a WeChat payment path and a permission-gated
 * image download into the camera folder also live here.
 */
package com.welnozo.config.ddz

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ppt.app.activity.base.BaseActivity
import com.welnozo.config.Configs
import com.welnozo.config.ddz.bean.DownloadResult
import com.welnozo.config.ddz.bean.NotesDetailInfo
import com.welnozo.config.ddz.pay.PaySingleResult
import com.welnozo.config.ddz.pay.PayViewModel
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.config.util.VIPUtils
import com.welnozo.yao.R
import com.welnozo.yao.activity.download.DownloadCurrentActivity
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.activity.view.DownloadUtil
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.loge
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.databinding.ActivityScbNewDetailBinding
import com.welnozo.yao.other.SP
import com.welnozo.yao.ui.activity.EnterpriseWechatActivity
import com.xgr.easypay.EasyPay
import com.xgr.easypay.callback.IPayCallback
import com.xgr.wechatpay.wxpay.WXPay
import com.xgr.wechatpay.wxpay.WXPayInfoImpli
import com.zzhoujay.richtext.RichText
import me.simple.ktx.isNotNullAndEmpty
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ScbDetailActivity : BaseActivity<ActivityScbNewDetailBinding>(ActivityScbNewDetailBinding::inflate) {
    /**
     * Target folder on external storage for download(); it is created there if it does not exist.
     */
    var subFolder = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/Camera"

    /**
     * Read only by the download success log and toast, which show it one-based, so 0 appears as
     * "第1张".
     */
    var currentPosition = 0
    /**
     * Set once in onCreate from the intent extra and reused by every download and pay request.
     */
    var mainId: String? = null
    var mPayViewModel = PayViewModel()
    var mNotesViewModel = NotesViewModel()
    /**
     * Holds the latest detail from any of the three detail observers. The download dialog's
     * buttons dereference it with !!, so that dialog must only open after a detail has arrived.
     */
    var mNotesDetailResult: NotesDetailInfo? = null

    var mDownloadResult: DownloadResult? = null
    /**
     * Copied from each detail in setDetailInfo.
     */
    var resumeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            this.finish()
        }

        // The !! on mainId below throws if the activity was started without the extra; launch()
        // accepts a null id and passes it through.
        mainId = intent.getStringExtra("mainId")
        // Without a token the untoken detail is loaded, otherwise the token "first" detail; both
        // observers feed setDetailInfo the same way.
        if (SP.mToken.isNullOrEmpty()) {
            mNotesViewModel.getNotesUnTokenDetail(this, mainId!!)
        } else {
            mNotesViewModel.getNotesTokenFirstDetail(this, mainId!!)
        }

        mNotesViewModel.mNotesDetailInfo.observe(this) {
            mNotesDetailResult = it
            setDetailInfo(it)
        }

        mNotesViewModel.mNotesDetailFirstTokenInfo.observe(this) {
            mNotesDetailResult = it
            setDetailInfo(it)
        }

        // This detail arrives only after getNotesTokenDetail, which the buy button calls for a
        // paid, unbought item when neither VIP flag is set. A member then gets the download links,
        // and anyone else is sent to the VIP page.
        mNotesViewModel.mNotesDetailTokenInfo.observe(this) {
            mNotesDetailResult = it
            setDetailInfo(it)
            if (SP.mMember) {
                binding.tvBuy.text = "立即下载"
                intoCurrentDownloadActivity(it)
            } else {
                VipDetailActivity2.launch(this)
            }
        }

        // A single-purchase order from PayViewModel starts the WeChat payment.
        mPayViewModel.mPaySingleResult.observe(this) {
            wxPay(it)
        }

        // Each download-link response opens a new selection dialog.
        mNotesViewModel.mDownloadResult.observe(this) {
            mDownloadResult = it
            loge("返回结果：")
            loge(it.toString())
            showDownloadSelectDialog(it)
        }

        binding.tvHdVip.setOnClickListener {
            startActivity(
                Intent(this, EnterpriseWechatActivity::class.java))
        }


    }

    /**
     * Runs for every detail that arrives and re-binds the buy listener, so the click handler
     * always works with the most recent bean and its price.
     */
    private fun setDetailInfo(bean: NotesDetailInfo) {
        // Only the exact string "1" marks the item as bought; in every other case the button keeps
        // its current text.
        if (bean.isBuy == "1") {
            binding.tvBuy.text = "立即下载"
        }
        binding.tvTitle.text = bean.mainName
        RichText.initCacheDir(this)
        val richText = bean.handContent + ""
        val title = bean.mainName
        resumeId = bean.resumeId
        val price = bean.mainPrice
        val mainId = bean.mainId
        // Parsing or rendering errors from RichText are swallowed, so a bad body still leaves the
        // title and buy button working.
        if (richText.isNotNullAndEmpty()) {
            try {
                RichText.from(richText).autoPlay(true).into(binding.mTextView01)
            } catch (e: Exception) {
            }
        }

        // The checks run in this order: login first, then free price, then the VIP flags or
        // purchase, and finally a server round trip whose observer makes the last decision.
        binding.tvBuy.setOnClickListener {
            SoundEffectManager.playClick()
            if (SP.mToken.isNullOrEmpty()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // The price is compared as a string, so only the exact text "0" counts as free; a
            // value like "0.00" takes the paid branch.
            if (price == "0") {
                intoCurrentDownloadActivity(bean)
            } else {
                if (VIPUtils.VIP || SP.mMember || bean.isBuy == "1") {
                    intoCurrentDownloadActivity(bean)
                } else {
                    mNotesViewModel.getNotesTokenDetail(this, mainId)
                }
            }
        }
    }

    /**
     * Builds the WeChat request from the server's order fields, with a fixed packageValue of
     * "Sign=WXPay". A successful payment requests the download links for this activity's mainId,
     * while a failure or cancel only shows a toast.
     */
    private fun wxPay(data: PaySingleResult) {

        val instance = WXPay.getInstance()
        val wxPayInfo = WXPayInfoImpli().apply {
            timestamp = data.timestamp
            sign = data.sign
            prepayId = data.prepayid
            partnerid = data.partnerid
            appid = data.appId
            nonceStr = data.noncestr
            packageValue = "Sign=WXPay"
        }
        EasyPay.pay(instance, this, wxPayInfo, object : IPayCallback {
            override fun success() {
                loge(data.transId)
                mNotesViewModel.downloadHand(
                    this@ScbDetailActivity,
                    this@ScbDetailActivity.mainId.toString()
                )
            }

            override fun failed(code: Int, msg: String?) {
                toast("支付失败：code$code" + "msg:$msg")
            }

            override fun cancel() {
                toast("支付取消")
            }
        })
    }

    /**
     * The member button opens the VIP page. The single-buy button sends a paySingle order with a
     * fixed amount of "2" and a desc of name + "-ddz-" + channel, and the reply comes back through
     * the mPaySingleResult observer to wxPay.
     */
    private fun showPayDialog(bean: NotesDetailInfo) {
        val payDialog = PayDialog().apply {
            buyMember = {
                VipDetailActivity2.launch(this@ScbDetailActivity)
            }

            buyPpt = {
                mPayViewModel.paySingle(this@ScbDetailActivity, HashMap<String, String>().apply {
                    this["amount"] = "2"

                    this["mainId"] = this@ScbDetailActivity.mainId.toString()
                    // Throws if no user id is stored.
                    this["userId"] = SP.mUserId!!
                    this["payChannel"] = "WECHAT"
                    this["desc"] = bean.mainName + "-ddz-" + Configs.channel
                })
            }

            price = "2"
        }
        payDialog.show(supportFragmentManager, null)
    }

    /**
     * Each of the three buttons opens DownloadCurrentActivity with the matching URL from the
     * response and the stored detail's name and image.
     */
    private fun showDownloadSelectDialog(bean: DownloadResult) {
        val downloadSelectionDialog = DownloadSelectionDialog().apply {
            data = bean
            download1 = {
                DownloadCurrentActivity.launch(this@ScbDetailActivity, bean.data.downloadUrl1,
                    mNotesDetailResult!!.mainName, mNotesDetailResult!!.mainImg)
            }
            download2 = {
                DownloadCurrentActivity.launch(this@ScbDetailActivity, bean.data.downloadUrl2,
                    mNotesDetailResult!!.mainName, mNotesDetailResult!!.mainImg)
            }
            download3 = {
                DownloadCurrentActivity.launch(this@ScbDetailActivity, bean.data.downloadUrl3,
                    mNotesDetailResult!!.mainName, mNotesDetailResult!!.mainImg)
            }

        }
        downloadSelectionDialog.show(supportFragmentManager, null)
    }

    /**
     * Uses the activity's mainId, not the bean's. The reply arrives through the mDownloadResult
     * observer, which opens the selection dialog.
     */
    private fun intoCurrentDownloadActivity(bean: NotesDetailInfo) {
        mNotesViewModel.downloadHand(this, mainId.toString())
    }

    /**
     * When both storage permissions are already granted it downloads at once. Otherwise it asks
     * for them and downloads on grant; a permanent denial opens the system permission page
     * instead.
     */
    private fun requestPermission(url: String) {
        if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)
            && XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            download(url)
            return
        }
        XXPermissions.with(this)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>, all: Boolean,
                ) {
                    download(url)
                }

                override fun onDenied(
                    permissions: MutableList<String>, never: Boolean,
                ) {
                    if (never) {
                        toast("被永久拒绝授权，请手动授予保存相册权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@ScbDetailActivity,
                            permissions)
                    } else {
                        toast("获取保存相册权限失败")
                    }
                }
            })
    }


    /**
     * mWallpaperFile is assigned only by initFile. onDownloading dereferences it with !!, so
     * initFile has to run before a download reaches 100%.
     */
    private var captureFolder: File? = null
    private var mWallpaperFile: File? = null

    /**
     * The file name is fixed, so each download overwrites the previous ceshi11.jpg in subFolder.
     */
    private fun download(url: String) {

        val myCaptureFile = File(subFolder, "ceshi11.jpg")

        captureFolder = File(subFolder)
        if (!captureFolder!!.exists()) {
            // mkdir creates only the last folder level; if a parent is missing it fails quietly
            // and the download goes ahead anyway.
            captureFolder!!.mkdir()
        }
        DownloadUtil.get().download2(url, "ceshi11.jpg", captureFolder!!.absolutePath,
            object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess() {
                    // runOnUiThread runs the toast and broadcast on the main thread, whichever
                    // thread the listener reports from.
                    this@ScbDetailActivity.runOnUiThread {
                        Log.i("注意", "下载成功$currentPosition")
                        Toast.makeText(this@ScbDetailActivity,
                            "第${currentPosition + 1}张下载成功",
                            Toast.LENGTH_LONG)
                            .show()
                        Log.i("注意", myCaptureFile.absolutePath)
                        // The scan broadcast asks the media scanner to index the new file so it
                        // shows up in the gallery.
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(myCaptureFile)
                        sendBroadcast(intent)
                    }
                }

                override fun onDownloading(progress: Int) {
                    Log.i("注意", "$progress%")
                    // At 100% the downloaded file is copied into mWallpaperFile.
                    if (progress == 100) {
                        try {
                            val frm = FileInputStream(myCaptureFile)
                            writeToFile(mWallpaperFile!!, frm)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onDownloadFailed() {
                    Log.i("注意", "下载失败")
                }
            })
    }

    /**
     * Creates an empty wallpapaer.jpg at the external storage root if it is missing; an
     * IOException is only logged, and the field is set either way.
     */
    private fun initFile() {
        mWallpaperFile = File(Environment.getExternalStorageDirectory()
            .toString() + "/wallpapaer.jpg")
        if (!mWallpaperFile!!.exists()) {
            try {
                mWallpaperFile!!.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 at end of stream, and truncates
     * any existing content of the file. Both streams are closed only when no IOException occurs.
     */
    private fun writeToFile(file: File, inputStream: InputStream) {
        try {
            val fos = FileOutputStream(file)
            val bb = ByteArray(1024)
            var len: Int
            while (inputStream.read(bb).also { len = it } != -1) {
                fos.write(bb, 0, len)
            }
            fos.flush()
            fos.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the return from the permission settings page. It rechecks both storage permissions
     * and shows a toast if either is still missing; when both are granted nothing further happens,
     * so no download is started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == XXPermissions.REQUEST_CODE) {
            // 判断是否有这个权限
            if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)
                && XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            } else {
                toast("用户没有在权限设置页授予权限")
            }
        }
    }

    /**
     * Passes mainId through as given. A null id reaches onCreate, where the !! throws.
     */
    companion object {
        @JvmStatic
        fun launch(context: Context, mainId: String?) {
            val intent = Intent(context, ScbDetailActivity::class.java)
            intent.putExtra("mainId", mainId)
            context.startActivity(intent)
        }
    }


}

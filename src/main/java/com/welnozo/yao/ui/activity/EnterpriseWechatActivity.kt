package com.welnozo.yao.ui.activity

import android.os.Bundle
import android.os.Environment
import com.ppt.app.activity.base.BaseActivity
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.databinding.ActivityQyWexinBinding
import java.io.File

/**
 * Shows the enterprise WeChat code; 保存 copies its PNG into the app's pictures folder.
 */
class EnterpriseWechatActivity : BaseActivity<ActivityQyWexinBinding>(ActivityQyWexinBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBg.setImageResource(R.drawable.qy_wexin_code)
        binding.save.setOnClickListener {
            val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
            val file = File(dir, "qy_wexin_code.png")
            resources.openRawResource(R.drawable.qy_wexin_code).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            toast("已保存到${file.absolutePath}")
        }
    }
}

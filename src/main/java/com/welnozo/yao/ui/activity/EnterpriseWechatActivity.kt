/*
 * onCreate puts the code drawable into ivBg and makes the save button write that same drawable
 * into a new MediaStore image row. Each tap inserts another row with the same display name.
 */
package com.welnozo.yao.ui.activity

import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.ppt.app.activity.base.BaseActivity
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.extend.toast
import com.welnozo.yao.databinding.ActivityQyWexinBinding

/**
 * Shows the enterprise WeChat code; 保存 copies its PNG into the device's shared pictures (MediaStore, Pictures),
 * where the gallery and WeChat's picture picker find it.
 */
class EnterpriseWechatActivity : BaseActivity<ActivityQyWexinBinding>(ActivityQyWexinBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBg.setImageResource(R.drawable.qy_wexin_code)
        binding.save.setOnClickListener {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "qy_wexin_code.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // RELATIVE_PATH exists only from API 29 (Q), so older versions leave the folder to
                // MediaStore's default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            // insert returns null when the row cannot be created; the !! turns that into a crash
            // on the tap.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            // openRawResource streams the drawable's packaged bytes unchanged, so the file is only
            // a valid PNG if the resource itself is one.
            resources.openRawResource(R.drawable.qy_wexin_code).use { input ->
                contentResolver.openOutputStream(uri)!!.use { input.copyTo(it) }
            }
            toast("已保存到相册：${Environment.DIRECTORY_PICTURES}/qy_wexin_code.png")
        }
    }
}

package com.welnozo.yao.activity.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.welnozo.yao.R
import com.welnozo.yao.other.SP

/**
 * The signed-in user's name and picture; 退出登录 clears the stored session after LogOutDialog.
 */
class UserInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        val data = SP.mUserInfo?.data
        findViewById<TextView>(R.id.tv_name).text = data?.nickname
        Glide.with(this)
            .load(data?.portrait ?: R.drawable.login_icon_wx)
            .circleCrop()
            .placeholder(R.drawable.login_icon_wx)
            .into(findViewById<ImageView>(R.id.iv_portrait))
        findViewById<View>(R.id.tv_logout).setOnClickListener {
            LogOutDialog().apply {
                logout = {
                    SP.mToken = ""
                    SP.mUserId = null
                    SP.mMember = false
                    SP.mUserInfo = null
                    finish()
                }
            }.show(supportFragmentManager, null)
        }
    }
}

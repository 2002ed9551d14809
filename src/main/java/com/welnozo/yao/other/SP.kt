/*
 * Each property reads or writes its own key in the application's private preferences file "sp" on
 * every access, with nothing cached here. Setters use apply, so a value is visible to the next
 * read at once while the disk write happens in the background.
 */
package com.welnozo.yao.other

import android.content.Context
import com.google.gson.Gson
import com.welnozo.yao.app.AppApplication
import com.welnozo.yao.other.info.UserInfo

/**
 * The signed-in session, kept in SharedPreferences across launches.
 */
object SP {

    private val prefs
        get() = AppApplication.instance.getSharedPreferences("sp", Context.MODE_PRIVATE)

    /** "" when signed out. */
    var mToken: String
        get() = prefs.getString("token", null) ?: ""
        set(value) = prefs.edit().putString("token", value).apply()

    var mUserId: String?
        get() = prefs.getString("userId", null)
        set(value) = prefs.edit().putString("userId", value).apply()

    var mMember: Boolean
        get() = prefs.getBoolean("member", false)
        set(value) = prefs.edit().putBoolean("member", value).apply()

    /**
     * The user info is stored as Gson JSON; setting null puts a null string, which removes the
     * key, so the next read returns null.
     */
    var mUserInfo: UserInfo?
        get() = prefs.getString("userInfo", null)?.let { Gson().fromJson(it, UserInfo::class.java) }
        set(value) = prefs.edit().putString("userInfo", value?.let { Gson().toJson(it) }).apply()
}

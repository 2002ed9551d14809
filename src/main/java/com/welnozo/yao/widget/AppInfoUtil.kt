/*
 * Package lookups: the app's own package name, and a WeChat check that returns true when
 * PackageManager has info for its package.
 */
package com.welnozo.yao.widget

import android.content.Context
import android.content.pm.PackageManager

object AppInfoUtil {

    fun getPackageName(context: Context): String = context.packageName

    /** Whether WeChat (com.tencent.mm) is installed. */
    fun isWeixinAvailable(context: Context): Boolean = try {
        // Flag 0 requests only the basic package info; a missing package throws
        // NameNotFoundException, which becomes false below.
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/*
 * WebActivity adds only a start helper to H5ActivityNative, passing the page address in the "url"
 * extra, even when it is null.
 */
package com.welnozo.yao.ui.activity

import android.content.Context
import android.content.Intent
import com.welnozo.yao.activity.H5ActivityNative

class WebActivity : H5ActivityNative() {

    companion object {
        fun start(context: Context, url: String?) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
        }
    }
}

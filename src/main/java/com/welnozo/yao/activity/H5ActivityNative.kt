/*
 * Web page screen. It loads the "url" extra into a WebView with JavaScript turned on, and the back
 * button finishes the activity.
 */
package com.welnozo.yao.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.welnozo.yao.R

/**
 * Shows the page in the "url" extra.
 */
open class H5ActivityNative : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).run {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to a browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }
}

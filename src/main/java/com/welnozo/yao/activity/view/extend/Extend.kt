package com.welnozo.yao.activity.view.extend

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import com.welnozo.yao.app.AppApplication

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Shows msg through the app context; from a background thread it is posted to the main thread. */
fun toast(msg: Any?) {
    val show = { Toast.makeText(AppApplication.instance, msg.toString(), Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else mainHandler.post(show)
}

fun String.toast() = toast(this)

fun loge(msg: String?) {
    Log.e("yao", msg.toString())
}

fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

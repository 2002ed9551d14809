package com.welnozo.yao

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The stub server, started once per sandbox on a free port; each use points the app's settings at it. */
object TestServer {
    private val started: StubServer by lazy {
        // Retrofit and OkHttp deliver to the main thread on a device ("Dalvik"), as the app's callbacks expect.
        System.setProperty("java.vm.name", "Dalvik")
        StubServer.start(0)
    }
    val server: StubServer
        get() = started.also {
            System.setProperty("xy.url", it.url())
            System.setProperty("scb.url", it.url())
        }
}

/** Runs the main looper until [done] holds, while replies arrive on other threads. */
fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    var met = done()
    while (!met && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
        met = done()
    }
    assertTrue("condition not met in time", met)
}

/** The texts of the shown TextViews under [view], in drawing order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

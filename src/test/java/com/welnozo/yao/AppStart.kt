/*
 * Robolectric walk-through of a real start: SplashActivity is launched with a launcher intent, the
 * privacy dialog is accepted, and the HomeActivity it starts is built and run until its category
 * grid fills from the stub server. The home screen is then drawn into target/home.png and its
 * shown texts are printed before the side list is checked.
 */
package com.welnozo.yao

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The start (README: mvn -B test -Dtest=AppStart): the app launched as the launcher would, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // Reading TestServer.server starts the stub once and points the app's URL properties at
        // it, so it must come before any activity launches.
        println("stub server: " + TestServer.server.url())
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // A fresh sandbox has no consent stored, so the dialog is showing; tapping agree lets the
        // splash move on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        // Runs main-looper work queued up to one second ahead, covering the splash's delay before
        // it starts HomeActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val categories = home.findViewById<RecyclerView>(R.id.rv_categories)
        // The categories arrive on another thread, so the looper is pumped until the adapter has
        // items, failing after idleUntil's 30-second default.
        idleUntil { (categories.adapter?.itemCount ?: 0) > 0 }

        val root = home.window.decorView
        // At xhdpi (2x) the 360dp by 640dp screen gives a 720 by 1280 pixel bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen shows:")
        shownTexts(root).forEach { println("  $it") }
        println("Picture: target/home.png")
        // SCBHomeFragment3's first load: the roots (sorted by typeSort) from the server fill the side list.
        val nav = home.findViewById<RecyclerView>(R.id.rv_nav)
        // With the stub's three root categories, the side list shows exactly these rows in this
        // order.
        assertEquals(listOf("校园", "节日", "学科"), (0 until nav.childCount).map { (nav.getChildAt(it) as TextView).text.toString() })
    }
}

/*
 * Robolectric tests of the launch path: consent handling over three launches, the channel taken
 * from the device maker, and HomeActivity's bottom tabs each showing one fragment. launch builds
 * and sets up SplashActivity from the same launcher intent the system sends.
 */
package com.welnozo.yao

import android.content.Intent
import android.os.Looper
import android.view.View
import com.tencent.mmkv.MMKV
import com.welnozo.config.Configs
import com.welnozo.config.ddz.SCBHomeFragment3
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.activity.SplashActivity
import com.welnozo.yao.activity.frgment.MineFragment
import com.welnozo.yao.activity.frgment.MineFragment2
import com.welnozo.yao.activity.frgment.VipFragment
import com.welnozo.yao.activity.frgment.home.FragmentSCB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun privacyConsentDecidesTheFirstLaunches() {
        val first = launch()
        // Refusing consent must finish the splash at once rather than go on to the home screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(first.isFinishing)

        // Consent was refused, so the second launch shows the dialog again.
        val second = launch()
        // Every shown text of the splash must reach a 3:1 contrast with the colour behind it.
        assertReadable(second.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        // Idling 999 ms and then 1 ms pins the delay at exactly one second: nothing has started at
        // 999 ms, and HomeActivity has started at 1000 ms.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(second).nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(HomeActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)

        // Clearing recorded dialogs makes the null below prove that the third launch, after
        // consent was given, shows no dialog.
        ShadowDialog.reset()
        val later = launch()
        assertNull(ShadowDialog.getLatestDialog())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(HomeActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun channelComesFromTheMaker() {
        MMKV.defaultMMKV().putBoolean("privacy_key", true)
        // Each launch sets Configs.channel from the maker: Xiaomi gives "xm", and Nokia, like any
        // maker not mapped, gives "other".
        ShadowBuild.setManufacturer("Xiaomi")
        launch()
        assertEquals("xm", Configs.channel)
        ShadowBuild.setManufacturer("Nokia")
        launch()
        assertEquals("other", Configs.channel)
    }

    @Test
    fun eachTabShowsItsFragment() {
        // Reading the server starts the stub and points the app's URLs at it before HomeActivity
        // loads.
        TestServer.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = listOf(R.id.tab_home to SCBHomeFragment3::class.java, R.id.tab_theme to FragmentSCB::class.java,
            R.id.tab_vip to VipFragment::class.java, R.id.tab_mine to MineFragment::class.java,
            R.id.tab_setting to MineFragment2::class.java)
        for ((tab, page) in tabs) {
            home.findViewById<View>(tab).performClick()
            // Fragment transactions run on the main looper, so it is drained before the visible
            // fragments are read.
            shadowOf(Looper.getMainLooper()).idle()
            // Comparing whole lists requires exactly one visible fragment per tab, so a previous
            // page left visible also fails.
            assertEquals(listOf(page), home.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        }
    }
}

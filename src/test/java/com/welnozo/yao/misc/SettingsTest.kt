/*
 * Covers the settings tab, the sound switch, and saving a code image to the gallery, on a fixed
 * 360x640dp screen. mineRow() opens the home screen on the 我的 tab, taps the row with the matching
 * title, and returns the intent it started; the tests then launch that intent themselves. reset()
 * signs out and sets SoundEffectManager.enabled back to true before each test.
 */
package com.welnozo.yao.misc

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.SoundPool
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.hjq.widget.layout.SettingBar
import com.ppt.app.activity.login.SetVoiceActivity
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.home
import com.welnozo.yao.idleUntil
import com.welnozo.yao.shownTexts
import com.welnozo.yao.signOut
import com.welnozo.yao.ui.activity.EnterpriseWechatActivity
import com.welnozo.yao.ui.activity.WebActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** Taps the 我的 tab's row [title] and returns the screen it starts. */
fun mineRow(title: String): Intent {
    val home = home(R.id.tab_mine)
    val rows = home.findViewById<RecyclerView>(R.id.rv_mine)
    (0 until rows.childCount).map { rows.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.title).text == title }.performClick()
    return shadowOf(home).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SettingsTest {
    @Before
    fun reset() {
        signOut()
        SoundEffectManager.enabled = true
    }

    @Test
    fun settingsTab() {
        val home = home(R.id.tab_home)
        // 3 shl 20 bytes is 3 MiB, which the cache row must show as 3.0MB.
        File(home.cacheDir, "c.bin").writeBytes(ByteArray(3 shl 20))
        home.findViewById<View>(R.id.tab_setting).performClick()
        home.findViewById<View>(R.id.sb_setting_update).performClick()
        assertEquals(home.getString(R.string.update_no_update), ShadowToast.getTextOfLatestToast())

        home.findViewById<View>(R.id.sb_setting_agreement).performClick()
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://docs.example/doc/agreement", web.getStringExtra("url"))

        val cache = home.findViewById<SettingBar>(R.id.sb_setting_cache)
        assertEquals(listOf("清除缓存", "3.0MB"), shownTexts(cache))
        cache.performClick()
        // Clearing finishes asynchronously. Once the size text changes, the file must be gone and
        // the size must read 0.0Byte.
        idleUntil { shownTexts(cache)[1] != "3.0MB" }
        assertFalse(File(home.cacheDir, "c.bin").exists())
        assertEquals("0.0Byte", shownTexts(cache)[1])

        val switch = home.findViewById<View>(R.id.sb_setting_switch)
        // Each tap toggles the switch and toasts its new state, first true and then false.
        switch.performClick()
        assertEquals("true", ShadowToast.getTextOfLatestToast())
        switch.performClick()
        assertEquals("false", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun voiceSwitchSilencesClicks() {
        val intent = mineRow("声音设置")
        assertEquals(SetVoiceActivity::class.java.name, intent.component!!.className)
        // pool is a lazy property, so its backing field is named pool$delegate. Reading that field
        // by reflection gives the SoundPool the manager plays on.
        @Suppress("UNCHECKED_CAST")
        val pool = (SoundEffectManager::class.java.getDeclaredField("pool\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<SoundPool>).value
        shadowOf(pool).notifyResourceLoaded(R.raw.sound_click, true)
        assertTrue("the row's tap sounds", shadowOf(pool).wasResourcePlayed(R.raw.sound_click))
        // The tap on the row inside mineRow already recorded a play. clearPlayed empties that
        // record before the switch checks.
        shadowOf(pool).clearPlayed()

        // Each call launches a new SetVoiceActivity, so the second call shows the stored setting
        // rather than the old view's state.
        fun voice() = Robolectric.buildActivity(SetVoiceActivity::class.java, intent).setup().get()
            .findViewById<SwitchCompat>(R.id.sc_voice)
        voice().run { assertTrue(isChecked); performClick() }
        SoundEffectManager.playClick()
        // With the switch turned off, playClick must record no play.
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.sound_click))

        voice().run { assertFalse("kept across launches", isChecked); performClick() }
        SoundEffectManager.playClick()
        // With the switch turned back on, the click must play again.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_click))
    }

    @Test
    fun enterpriseWechatSavesCode() {
        val intent = mineRow("做活动免费领永久会员")
        val activity = Robolectric.buildActivity(EnterpriseWechatActivity::class.java, intent).setup().get()
        val shown = (activity.findViewById<android.widget.ImageView>(R.id.iv_bg).drawable as BitmapDrawable).bitmap
        assertTrue(shown.width > 0)

        // Saved into the shared pictures (MediaStore, under Pictures), where the gallery finds it.
        val resolver = shadowOf(activity.contentResolver)
        val saved = ByteArrayOutputStream()
        resolver.setNextDatabaseIdForInserts(0)
        // The stream is registered for the Uri the next insert produces, so the bytes the activity
        // writes end up in saved.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        activity.findViewById<View>(R.id.save).performClick()
        val values = resolver.insertStatements.single().contentValues
        // The insert must place the image under the Pictures relative path.
        assertEquals(Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val expected = activity.resources.openRawResource(R.drawable.qy_wexin_code).use { it.readBytes() }
        // The saved bytes must equal the raw drawable file exactly, so the file is copied rather
        // than re-encoded.
        assertArrayEquals(expected, saved.toByteArray())
        assertEquals("已保存到相册：Pictures/qy_wexin_code.png", ShadowToast.getTextOfLatestToast())
    }
}

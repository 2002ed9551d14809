package com.welnozo.yao.activity.view

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.welnozo.yao.R
import com.welnozo.yao.app.AppApplication

/**
 * Short click sounds from res/raw. Each is loaded on its first use and played once loaded.
 */
object SoundEffectManager {

    private val prefs
        get() = AppApplication.instance.getSharedPreferences("sound_effect", Context.MODE_PRIVATE)

    /** Kept across launches; false silences every sound. */
    var enabled: Boolean
        get() = prefs.getBoolean("enabled", true)
        set(value) = prefs.edit().putBoolean("enabled", value).apply()

    private val sampleIds = HashMap<Int, Int>()
    private val loaded = HashSet<Int>()
    private var pending = 0

    private val pool by lazy {
        SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
            .apply {
                setOnLoadCompleteListener { pool, sampleId, status ->
                    if (status != 0) return@setOnLoadCompleteListener
                    loaded += sampleId
                    // A sound asked for while it was still loading plays now.
                    if (sampleId == pending) {
                        pending = 0
                        pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                    }
                }
            }
    }

    fun playClick() = play(R.raw.sound_click)

    fun playDialogSaveClick() = play(R.raw.sound_save)

    fun playDialogCancelClick() = play(R.raw.sound_cancel)

    fun playPage() = play(R.raw.sound_page)

    private fun play(resId: Int) {
        if (!enabled) return
        val id = sampleIds.getOrPut(resId) { pool.load(AppApplication.instance, resId, 1) }
        if (id in loaded) pool.play(id, 1f, 1f, 1, 0, 1f) else pending = id
    }
}

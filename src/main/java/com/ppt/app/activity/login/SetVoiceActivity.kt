/*
 * Screen with one switch tied to SoundEffectManager.enabled. The switch starts from the current
 * value and writes each change straight back, and the back button finishes the activity.
 */
package com.ppt.app.activity.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.SoundEffectManager

/**
 * Turns the app's click sounds on and off.
 */
class SetVoiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_voice)
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<SwitchCompat>(R.id.sc_voice).run {
            // This is set before the listener is attached, so the initial state writes nothing
            // back.
            isChecked = SoundEffectManager.enabled
            setOnCheckedChangeListener { _, checked -> SoundEffectManager.enabled = checked }
        }
    }
}

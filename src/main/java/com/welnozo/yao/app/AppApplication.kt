package com.welnozo.yao.app

import android.app.Application
import com.tencent.mmkv.MMKV

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }

    companion object {
        /** The app context for code that is handed none (toast, SP, SoundEffectManager). */
        lateinit var instance: AppApplication
            private set
    }
}

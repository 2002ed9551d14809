package com.welnozo.config

object Configs {
    private var mChannel = "other"

    /** The store channel, set once at start from the device maker. */
    val channel: String
        get() = mChannel

    fun setChannel(channel: String) {
        mChannel = channel
    }

    const val privacy_policy = "https://docs.example/doc/privacy"
    const val beiAnIcp = "ICP备案号：京ICP备00000000号-1A"
}

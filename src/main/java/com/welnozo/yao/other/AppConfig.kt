package com.welnozo.yao.other

object AppConfig {

    /** This build has no Gradle BuildConfig, so its type is fixed here. */
    private const val BUILD_TYPE = "debug"

    fun getBuildType(): String = BUILD_TYPE

    fun isDebug(): Boolean = BUILD_TYPE == "debug"
}

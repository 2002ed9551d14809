package com.welnozo.config.ddz

object NConstant {
    /** Base URL of the app's own server; the setting "xy.url" points it at the server to use. */
    val XyUrl: String
        get() = System.getProperty("xy.url", "http://localhost:8080/")
}

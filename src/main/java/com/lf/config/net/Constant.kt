package com.lf.config.net

object Constant {
    /** Base URL of the search and picture API; the setting "scb.url" points it at the server to use. */
    val SCB: String
        get() = System.getProperty("scb.url", "http://localhost:8080/")
}

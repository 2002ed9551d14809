package com.welnozo.config.util

object VIPUtils {
    /** When true, every template downloads without a purchase. */
    var VIP: Boolean = false
}

package com.welnozo.config.ddz.pay

class SyncTransResult {
    /** "SUCCESSED" once paid. */
    var transStatus: String? = null
}

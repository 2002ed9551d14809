package com.welnozo.config.ddz.pay

/** WeChat pay parameters of a single-template order. */
class PaySingleResult {
    var appId: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
    var transId: String? = null
}

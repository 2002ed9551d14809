package com.welnozo.config.ddz.bean

/** WeChat pay parameters of a member order. */
open class PayMemberResult {
    var appId: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}

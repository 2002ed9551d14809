package com.welnozo.config.ddz.pay

import com.welnozo.config.ddz.bean.PayMemberResult

/** WeChat pay parameters of a single-template order. */
class PaySingleResult : PayMemberResult() {
    var transId: String? = null
}

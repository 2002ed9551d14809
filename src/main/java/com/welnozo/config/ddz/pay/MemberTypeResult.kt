/*
 * One membership option: id, name, price as text and an HTML description.
 */
package com.welnozo.config.ddz.pay

class MemberTypeResult {
    var memberId: String? = null
    var memberName: String? = null
    var memberPrice: String? = null
    /** HTML. */
    var memberDesc: String? = null
}

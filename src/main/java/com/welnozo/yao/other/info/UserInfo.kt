package com.welnozo.yao.other.info

/** The user-info reply. */
class UserInfo {
    var data: DataBean = DataBean()

    class DataBean {
        var userId: String? = null
        var nickname: String? = null
        var portrait: String? = null
        /** "1" for a member; anything else, or missing, is not. */
        var isVip: String? = null
    }
}

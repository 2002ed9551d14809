package com.welnozo.yao.other.info

/** The WeChat sign-in reply. */
class WxUserInfo {
    var data: DataBean = DataBean()

    class DataBean {
        var token: String = ""
        var userId: String? = null
        var userInfoVO: UserInfoVO = UserInfoVO()

        class UserInfoVO {
            /** "1" for a member; anything else, or missing, is not. */
            var isMember: String? = null
        }
    }
}

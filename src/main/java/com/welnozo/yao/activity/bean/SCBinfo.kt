package com.welnozo.yao.activity.bean

class SCBinfo {
    class DataBean {
        var thumb: String? = null
        var title: String? = null
        var created_at: String? = null
    }
}

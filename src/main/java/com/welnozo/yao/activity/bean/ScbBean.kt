package com.welnozo.yao.activity.bean

/** A shipped `<type>.json`: entries each with a name and its picture pairs. */
class ScbBean {
    var data: MutableList<DataBean> = mutableListOf()

    class DataBean {
        var Name: String? = null
        var url: MutableList<UrlBean> = mutableListOf()

        class UrlBean {
            var url_01: String? = null
            var url_02: String? = null
        }
    }
}

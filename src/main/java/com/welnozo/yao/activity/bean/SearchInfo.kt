package com.welnozo.yao.activity.bean

/** A page of the search API's answer. */
class SearchInfo {
    var data: DataBean = DataBean()

    class DataBean {
        var models: MutableList<ModelsBean> = mutableListOf()

        class ModelsBean {
            var id: Int = 0
            var thumb: String? = null
            var title: String? = null
            var created_at: String? = null
        }
    }
}

package com.welnozo.yao.activity.bean

/** A picture set of the search API. */
class ScbDetails {
    var data: DataBean = DataBean()

    class DataBean {
        var title: String? = null
        var description: String? = null
        /** null when the set has no video. */
        var video_url: String? = null
        var details: MutableList<DetailsBean> = mutableListOf()

        class DetailsBean {
            var title: String? = null
            var uri: String? = null
        }
    }
}

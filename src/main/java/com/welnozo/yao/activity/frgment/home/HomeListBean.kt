package com.welnozo.yao.activity.frgment.home

/** A shipped `SCB/<title>.json`: one theme and its resources. */
class HomeListBean {
    var data: DataBean = DataBean()

    class DataBean {
        var pit: PitBean = PitBean()

        class PitBean {
            var contentName: String? = null
            var resources: MutableList<ResourcesBean> = mutableListOf()

            /** icon is the main picture; icon1..icon5 are further pages, empty when absent. */
            class ResourcesBean {
                var name: String? = null
                var icon: String? = null
                var icon1: String? = null
                var icon2: String? = null
                var icon3: String? = null
                var icon4: String? = null
                var icon5: String? = null
            }
        }
    }
}

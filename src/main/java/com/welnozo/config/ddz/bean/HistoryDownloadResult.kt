package com.welnozo.config.ddz.bean

class HistoryDownloadResult {
    var mainId: String? = null
    var mainName: String? = null
    var mainImg: String? = null
    var downloadTime: String? = null
}

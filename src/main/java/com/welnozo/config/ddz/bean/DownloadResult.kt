package com.welnozo.config.ddz.bean

/** The whole downloadHand reply; a link is null when the template has no such file. */
class DownloadResult {
    var data: Data = Data()

    class Data {
        var downloadUrl1: String? = null
        var downloadUrl2: String? = null
        var downloadUrl3: String? = null
    }
}

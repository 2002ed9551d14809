package com.welnozo.config.ddz.bean

class DownloadNotesInfo {
    var resumeId: String? = null
    var downloadUrl: String? = null
}

/*
 * Holds one download link read from a reply; null until set.
 */
package com.welnozo.config.ddz.bean

class DownloadNotesInfo {
    var downloadUrl: String? = null
}

/*
 * Holds a single mainId read from a reply; null when absent.
 */
package com.welnozo.config.ddz.bean

class HistoryDownloadResult {
    var mainId: String? = null
}

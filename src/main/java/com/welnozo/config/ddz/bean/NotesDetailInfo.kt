package com.welnozo.config.ddz.bean

class NotesDetailInfo {
    var mainId: String = ""
    var mainName: String? = null
    var mainImg: String? = null
    /** A string: the app treats only "0" as free. */
    var mainPrice: String? = null
    /** "1" when the signed-in user has bought this template. */
    var isBuy: String? = null
    /** The template's body as HTML. */
    var handContent: String? = null
    var resumeId: String? = null
}

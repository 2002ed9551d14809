/*
 * A list entry with an id, a name and an image link, each nullable.
 */
package com.welnozo.config.ddz.bean

class NotesDataListInfo {
    var mainId: String? = null
    var mainName: String? = null
    var mainImg: String? = null
}

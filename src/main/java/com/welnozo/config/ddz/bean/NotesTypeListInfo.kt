/*
 * A type entry with icon and name; selected starts false unless set.
 */
package com.welnozo.config.ddz.bean

class NotesTypeListInfo {
    var typeIcon: String? = null
    var typeName: String? = null
    var selected: Boolean = false
}

/*
 * Holds one category entry; only isHeader can change, and it marks rows that CategoryAdapter draws
 * as section titles.
 */
package com.welnozo.config.ddz

data class CategoryItem(
    val typeId: Int,
    val typeName: String,
    val typeIcon: String = "",
    val parentId: Int,
    val dataStatus: String = "",
    val typeSort: Int = 0,
    var isHeader: Boolean = false
)

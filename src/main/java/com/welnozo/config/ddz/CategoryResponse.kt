/*
 * Carries a list of categories together with a status code, a message and a success flag.
 */
package com.welnozo.config.ddz

data class CategoryResponse(
    val code: Int,
    val msg: String,
    val data: List<CategoryItem>,
    val success: Boolean
)

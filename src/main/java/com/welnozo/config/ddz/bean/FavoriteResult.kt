package com.welnozo.config.ddz.bean

/** The whole reply of the favourites list (rows) or of a delete (no rows). */
class FavoriteResult {
    var rows: MutableList<Row>? = null

    class Row {
        var favoritesId: String? = null
        var mainId: String? = null
    }
}

package com.welnozo.yao.activity.view

import android.content.Context

object JsonGetUtil {

    /** The text of an asset file, e.g. "SCB/春节.json"; throws IOException when it is missing. */
    fun getJson(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}

package com.welnozo.yao.manager

import android.content.Context
import java.io.File
import java.util.Locale

object CacheDataManager {

    /** The size of the internal and external cache folders, e.g. "0.0Byte", "12.5KB", "1.2MB". */
    fun getTotalCacheSize(context: Context): String {
        val size = listOfNotNull(context.cacheDir, context.externalCacheDir)
            .sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }
        return formatSize(size)
    }

    /** Empties both cache folders, keeping the folders themselves. */
    fun clearAllCache(context: Context) {
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach(File::deleteRecursively)
        }
    }

    private fun formatSize(size: Long): String {
        val units = arrayOf("Byte", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit])
    }
}

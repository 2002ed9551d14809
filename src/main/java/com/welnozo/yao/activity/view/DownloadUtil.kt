package com.welnozo.yao.activity.view

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads a URL into dir/fileName. The listener is called on OkHttp's thread.
 */
class DownloadUtil private constructor() {

    private val client = OkHttpClient()

    fun download2(url: String?, fileName: String, dir: String, listener: OnDownloadListener) {
        val httpUrl = url?.toHttpUrlOrNull() ?: return listener.onDownloadFailed()
        client.newCall(Request.Builder().url(httpUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) return listener.onDownloadFailed()
                        val body = it.body!!
                        val total = body.contentLength()
                        File(dir).mkdirs()
                        FileOutputStream(File(dir, fileName)).use { out ->
                            val input = body.byteStream()
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var last = -1
                            while (true) {
                                val n = input.read(buffer)
                                if (n == -1) break
                                out.write(buffer, 0, n)
                                done += n
                                val percent = if (total > 0) (done * 100 / total).toInt() else -1
                                // 100 is reported only once the file is complete and closed.
                                if (percent in 0..99 && percent != last) {
                                    last = percent
                                    listener.onDownloading(percent)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    return listener.onDownloadFailed()
                }
                listener.onDownloading(100)
                listener.onDownloadSuccess()
            }
        })
    }

    interface OnDownloadListener {
        fun onDownloadSuccess()

        fun onDownloading(progress: Int)

        fun onDownloadFailed()
    }

    companion object {
        private val instance = DownloadUtil()

        fun get(): DownloadUtil = instance
    }
}

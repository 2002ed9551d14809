/*
 * Download screen. launch passes url, name and image in the intent, and onCreate shows the name
 * and image, then hands the url to DownloadUtil.download2 with a target folder and file name. Each
 * listener callback posts its UI change through runOnUiThread, so the listener may be called from
 * any thread. Progress moves the bar and the percentage text, while success and failure each set
 * the status line and show a toast.
 */
package com.welnozo.yao.activity.download

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.DownloadUtil
import com.welnozo.yao.activity.view.extend.toast
import java.io.File

/**
 * Downloads one template file into the app's download folder and shows its progress.
 */
class DownloadCurrentActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_current)
        val url = intent.getStringExtra("url")
        val name = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_name).text = name
        Glide.with(this).load(intent.getStringExtra("img")).into(findViewById<ImageView>(R.id.iv_img))
        val progressBar = findViewById<ProgressBar>(R.id.pb_download)
        val state = findViewById<TextView>(R.id.tv_state)

        // Prefers the app's external Downloads folder and falls back to internal files when
        // getExternalFilesDir returns null, as it does when external storage is unavailable.
        val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir
        // The name is the URL's last path segment, then the name extra, then "download"; for
        // example, ".../files/abc.png" saves as "abc.png".
        val fileName = Uri.parse(url ?: "").lastPathSegment ?: name ?: "download"
        // Built only to show the full path in messages; download2 gets the folder and the name
        // separately.
        val file = File(dir, fileName)
        DownloadUtil.get().download2(url, fileName, dir.absolutePath, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess() {
                runOnUiThread {
                    state.text = "下载完成：${file.absolutePath}"
                    toast("已保存到${file.absolutePath}")
                }
            }

            override fun onDownloading(progress: Int) {
                runOnUiThread {
                    // progress is treated as a percentage, shown on the bar and as text such as
                    // "40%".
                    progressBar.progress = progress
                    state.text = "$progress%"
                }
            }

            override fun onDownloadFailed() {
                runOnUiThread {
                    state.text = "下载失败"
                    toast("下载失败")
                }
            }
        })
    }

    companion object {
        fun launch(context: Context, url: String?, name: String?, img: String?) {
            val intent = Intent(context, DownloadCurrentActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("name", name)
            intent.putExtra("img", img)
            context.startActivity(intent)
        }
    }
}

/*
 * Full-screen picture pager. start puts a list of URLs and a start index into the intent, and
 * onCreate reads them back. Each URL becomes a full-size ImageView in a horizontal RecyclerView,
 * and a PagerSnapHelper makes each swipe stop on one picture. The single-URL start wraps the URL
 * in a one-item list opened at index 0.
 */
package com.welnozo.yao.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welnozo.yao.R

/**
 * Picture viewer: pages through the given pictures, opening at the given index.
 */
class ScbDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_viewer)
        // A missing list becomes empty, so the pager shows nothing instead of failing.
        val urls: List<String?> = intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_pictures).run {
            this.layoutManager = layoutManager
            adapter = PictureAdapter(urls)
            PagerSnapHelper().attachToRecyclerView(this)
        }
        // The index defaults to 0 and is jumped to without animation; for example, start with [a,
        // b, c] and 2 opens on c.
        layoutManager.scrollToPosition(intent.getIntExtra(KEY_INDEX, 0))
    }

    private class PictureAdapter(val urls: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context)
            // MATCH_PARENT in both directions makes each picture fill the list, so one snapped
            // page shows exactly one picture.
            imageView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Glide.with(holder.itemView).load(urls[position]).into(holder.itemView as ImageView)
        }

        override fun getItemCount(): Int = urls.size
    }

    companion object {
        private const val KEY_URLS = "urls"
        private const val KEY_INDEX = "index"

        fun start(context: Context, url: String?) {
            start(context, arrayListOf(url), 0)
        }

        fun start(context: Context, urls: ArrayList<String?>, index: Int) {
            val intent = Intent(context, ScbDetailActivity::class.java)
            intent.putStringArrayListExtra(KEY_URLS, urls)
            intent.putExtra(KEY_INDEX, index)
            context.startActivity(intent)
        }
    }
}

package com.welnozo.yao.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_viewer)
        val urls: List<String?> = intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()
        val indicator = findViewById<TextView>(R.id.tv_indicator)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()
        findViewById<RecyclerView>(R.id.rv_pictures).run {
            this.layoutManager = layoutManager
            adapter = PictureAdapter(urls)
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    snapHelper.findSnapView(layoutManager)?.let {
                        indicator.text = "${layoutManager.getPosition(it) + 1} / ${urls.size}"
                    }
                }
            })
        }
        val index = intent.getIntExtra(KEY_INDEX, 0)
        layoutManager.scrollToPosition(index)
        indicator.text = "${index + 1} / ${urls.size}"
    }

    private class PictureAdapter(val urls: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context)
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

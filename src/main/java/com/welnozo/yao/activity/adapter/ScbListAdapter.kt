/*
 * Row adapter over UrlBean items using item_home_scb_list. Each holder looks its views up lazily
 * on first bind and reuses them after that.
 */
package com.welnozo.yao.activity.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welnozo.yao.R
import com.welnozo.yao.activity.bean.ScbBean
import com.welnozo.yao.app.AppAdapter

/**
 * One row per page pair of a ScbBean entry: its number and the first picture.
 */
class ScbListAdapter(context: Context) : AppAdapter<ScbBean.DataBean.UrlBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder :
        AppAdapter<ScbBean.DataBean.UrlBean>.AppViewHolder(R.layout.item_home_scb_list) {
        private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
        private val mImageView by lazy { findViewById<ImageView>(R.id.mImageView) }

        override fun onBindView(position: Int) {
            // The title is the 1-based position, not a field of the item; for example, the first
            // row reads "1".
            tvTitle?.text = (position + 1).toString()
            // Only url_01 is loaded, and if the layout lacks the image view nothing loads.
            mImageView?.let { Glide.with(context).load(getItem(position)?.url_01).into(it) }
        }
    }
}

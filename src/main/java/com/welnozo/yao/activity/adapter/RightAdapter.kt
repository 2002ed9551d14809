/*
 * Binds SCBinfo.DataBean entries into item_ppt_right rows. Each holder inflates that layout and
 * fills the image, title and date views from the item at its position.
 */
package com.welnozo.yao.activity.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welnozo.yao.R
import com.welnozo.yao.activity.bean.SCBinfo
import com.welnozo.yao.app.AppAdapter

class RightAdapter(context: Context) :
    AppAdapter<SCBinfo.DataBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is ignored, so every row uses the same holder and layout.
        return ViewHolder()
    }

    inner class ViewHolder :
        AppAdapter<SCBinfo.DataBean>.AppViewHolder(R.layout.item_ppt_right) {
        private val mImageView: ImageView? by lazy { findViewById(R.id.picUrl) }
        val tvTitle: TextView? by lazy { findViewById(R.id.tvTitle) }
        val clicknum: TextView? by lazy { findViewById(R.id.clicknum) }

        override fun onBindView(position: Int) {
            // The item?. calls let a null item pass through without throwing.
            val item = getItem(position)
            mImageView?.let { Glide.with(context).load(item?.thumb).into(it) }
            // The view with id clicknum shows the item's created_at value.
            clicknum?.text = item?.created_at
            tvTitle?.text = item?.title
        }
    }
}

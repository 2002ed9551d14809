/*
 * Binds each HomeTopBean to a cell with an icon and a caption, for the four-column theme grid in
 * FragmentSCB.
 */
package com.welnozo.yao.activity.frgment.home

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welnozo.yao.R
import com.welnozo.yao.app.AppAdapter

class HomeTopAdapter(context: Context) :
    AppAdapter<HomeTopBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<HomeTopBean>.AppViewHolder(R.layout.item_home_top_icon_text) {
        private val imageView by lazy { findViewById<ImageView>(R.id.iv_icon) }
        private val textView by lazy { findViewById<TextView>(R.id.tv_text) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // icon holds a drawable resource id, which Glide loads like any other model; the image
            // view must be present or the !! throws.
            Glide.with(context).load(item?.icon).into(imageView!!)
            textView?.text = item!!.title
        }
    }

}

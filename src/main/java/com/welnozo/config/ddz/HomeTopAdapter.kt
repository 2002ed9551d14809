/*
 * Binds NotesTypeListInfo items to an icon-and-label row through AppAdapter, creating one
 * ViewHolder per row. On bind, each holder loads the item's typeIcon with Glide, falling back to
 * R.mipmap.logo if loading fails, and shows typeName as the label.
 */
package com.welnozo.config.ddz

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welnozo.config.ddz.bean.NotesTypeListInfo
import com.welnozo.yao.R
import com.welnozo.yao.app.AppAdapter

class HomeTopAdapter(context: Context) :
    AppAdapter<NotesTypeListInfo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder();
    }

    inner class ViewHolder: AppAdapter<NotesTypeListInfo>.AppViewHolder(R.layout.item_home_top_icon_text){
        /**
         * Both views are looked up once per holder, on first bind, and reused for later positions.
         */
        private val imageView: ImageView? by lazy { findViewById(R.id.iv_icon) }
        private val textView: TextView? by lazy { findViewById(R.id.tv_text) }
        override fun onBindView(position: Int) {
            val item = getItem(position)
            Glide.with(context).load(item?.typeIcon).error(R.mipmap.logo).into(imageView!!)
            textView?.text = item!!.typeName
        }

    }

}

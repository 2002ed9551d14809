/*
 * Binds each theme resource to a grid cell that shows its name and an icon image loaded by Glide.
 * HomeListActivity fills it with the parsed resources and reads items back from it by position
 * when one is clicked.
 */
package com.welnozo.yao.activity.frgment.home

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welnozo.yao.R
import com.welnozo.yao.app.AppAdapter

class HomeScbListAdapter(context: Context) :
    AppAdapter<HomeListBean.DataBean.PitBean.ResourcesBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<HomeListBean.DataBean.PitBean.ResourcesBean>.AppViewHolder(
        R.layout.item_home_scb_list
    ) {
        /**
         * Each view is found once per holder on first access and then reused across rebinds.
         */
        private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
        private val mImageView by lazy { findViewById<ImageView>(R.id.mImageView) }

        override fun onBindView(position: Int) {
            val data = getItem(position)
            tvTitle!!.text = data!!.name
            // The image is skipped when the layout lacks mImageView, while the title view is
            // required and throws if it is missing.
            if (mImageView != null) {
                Glide.with(context)
                    .load(data!!.icon)
                    .into(mImageView!!)
            }

        }
    }


}

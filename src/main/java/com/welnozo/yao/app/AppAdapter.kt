package com.welnozo.yao.app

import android.content.Context
import androidx.annotation.LayoutRes
import com.hjq.base.BaseAdapter

/**
 * An adapter over a list of T; subclasses bind each row in their AppViewHolder.
 */
abstract class AppAdapter<T>(context: Context) : BaseAdapter<AppAdapter<T>.AppViewHolder>(context) {

    private var items: List<T>? = null

    val data: List<T>?
        get() = items

    fun setData(list: List<T>?) {
        items = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items?.get(position)

    override fun getItemCount(): Int = items?.size ?: 0

    abstract inner class AppViewHolder(@LayoutRes id: Int) : ViewHolder(id)
}

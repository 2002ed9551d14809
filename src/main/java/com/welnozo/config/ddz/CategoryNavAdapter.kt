/*
 * Shows a list of string labels and highlights at most one of them. Each row's root view must be a
 * TextView, and its selected state is true when its position equals selectedPosition. A tap passes
 * the row's position to the listener, not its label. Tapping does not move the highlight; the
 * caller has to call setSelectedPosition for that.
 */
package com.welnozo.config.ddz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welnozo.yao.R

class CategoryNavAdapter : RecyclerView.Adapter<CategoryNavAdapter.ViewHolder>() {

    private var items = mutableListOf<String>()
    /**
     * -1 means no row is highlighted.
     */
    private var selectedPosition = -1
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setData(data: List<String>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun getItemAt(position: Int): String {
        return items[position]
    }

    /**
     * Only the old and new rows are redrawn; moving the highlight from 2 to 5 redraws rows 2 and
     * 5, not the whole list.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_nav, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position == selectedPosition)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The position is read at tap time, so it follows inserts and moves; taps that
                // resolve to NO_POSITION are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.invoke(position)
                }
            }
        }

        fun bind(title: String, isSelected: Boolean) {
            (itemView as TextView).apply {
                text = title
                this.isSelected = isSelected
            }
        }
    }
}

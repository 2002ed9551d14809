/*
 * Shows a flat list of category entries in which each row appears either as a section title or as
 * a clickable category item, with both kinds sharing one row layout. setData swaps the whole list
 * and redraws every row. bind chooses which of the two TextViews is visible based on isHeader.
 * Only item rows pass taps to the listener registered through setOnItemClickListener.
 */
package com.welnozo.config.ddz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welnozo.yao.R

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private var items = mutableListOf<CategoryItem>()
    private var onItemClickListener: ((CategoryItem) -> Unit)? = null

    /**
     * Copies the entries into the adapter's own list, so changing the caller's list afterwards
     * does not change what is shown.
     */
    fun setData(data: List<CategoryItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException rather than returning null.
     */
    fun getItemAt(position: Int): CategoryItem {
        return items[position]
    }

    fun setOnItemClickListener(listener: (CategoryItem) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText: TextView = itemView.findViewById(R.id.tv_category_title)
        private val itemText: TextView = itemView.findViewById(R.id.tv_category_item)

        fun bind(item: CategoryItem) {
            if (item.isHeader) {
                // 显示标题
                titleText.visibility = View.VISIBLE
                itemText.visibility = View.GONE
                titleText.text = item.typeName
                // Views are recycled, so a header row may reuse a view that was bound as an item;
                // clearing the listener stops a stale item click.
                itemView.setOnClickListener(null)
            } else {
                // 显示分类项目
                titleText.visibility = View.GONE
                itemText.visibility = View.VISIBLE
                itemText.text = item.typeName
                
                // The listener is read at tap time, so one set after binding still takes effect;
                // with none set, a tap does nothing.
                itemView.setOnClickListener {
                    onItemClickListener?.invoke(item)
                }
            }
        }
    }
}

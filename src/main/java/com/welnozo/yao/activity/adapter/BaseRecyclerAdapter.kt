/*
 * Generic list adapter that keeps its items in mDatas and leaves the row layout and binding to
 * subclasses. Each holder is inflated from getItemLayoutId. Each bind attaches a row click that
 * forwards to listener before calling onBindView. The data methods differ in whether they clear
 * the list and how they notify RecyclerView.
 */
package com.welnozo.yao.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BaseRecyclerAdapter<T>(private var context: Context) :
    RecyclerView.Adapter<BaseRecyclerHolder>() {
    protected val mDatas = ArrayList<T>()

    /**
     * Optional; while null, row taps are ignored.
     */
    var listener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        val view =
            LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
        return BaseRecyclerHolder(view)
    }

    abstract fun getItemLayoutId(): Int

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        holder.itemView.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onClick(v, position)
            }
        }
        onBindView(holder, position)
    }


    abstract fun onBindView(holder: BaseRecyclerHolder, position: Int)

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    fun addAll(datas: List<T>) {
        val lastIndex = mDatas.size
        // addAll returns false for an empty list, so nothing is notified then; with 3 items held
        // and 2 added, rows 3 and 4 are reported as inserted.
        if (mDatas.addAll(datas)) {
            notifyItemRangeInserted(lastIndex, datas.size)
        }
    }

    fun updateData(datas: List<T>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }
    /**
     * Replaces the items but sends no notification, so the caller has to refresh the view.
     */
    fun setData(datas: List<T>) {
        mDatas.clear()
        mDatas.addAll(datas)
    }
    /**
     * Appends without clearing and redraws the whole list.
     */
    fun setData2(datas: List<T>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through this adapter show up in it.
     */
    fun getDatas(): List<T> {
        return this.mDatas
    }

    interface OnClickListener {
        fun onClick(view: View, position: Int)
    }
}

/*
 * Row holder that looks up child views by id once and caches them in a SparseArrayCompat, so
 * repeated binds skip findViewById. Every setter goes through getView and returns the holder, so
 * calls can be chained, for example setText(a, t).setGone(b, false).
 */
package com.welnozo.yao.activity.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mViews = SparseArrayCompat<View?>()

    fun <T : View> getView(viewId: Int): T {
        // A null entry means the id has not been found yet, so an id missing from the row is
        // searched again on every call.
        var view = mViews.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        // Unchecked cast: the T chosen by the caller must match the view's real class, otherwise a
        // ClassCastException follows where the result is used as T.
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence): BaseRecyclerHolder {
        val view = getView<TextView>(viewId)
        view.setText(text)
        return this
    }

    fun setImageResource(viewId: Int, imageResId: Int): BaseRecyclerHolder {
        val view = getView<ImageView>(viewId)
        view.setImageResource(imageResId)
        return this
    }

    fun setImageDrawable(viewId: Int, drawable: Drawable): BaseRecyclerHolder {
        val view = getView<ImageView>(viewId)
        view.setImageDrawable(drawable)
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener): BaseRecyclerHolder {
        val view = getView<View>(viewId)
        view.setOnClickListener(listener)
        return this
    }

    fun setOnClickListener(view: View, listener: View.OnClickListener): BaseRecyclerHolder {
        view.setOnClickListener(listener)
        return this
    }

    /**
     * GONE frees the view's space in the layout, unlike setVisible below, which uses INVISIBLE and
     * keeps that space.
     */
    fun setGone(viewId: Int, visible: Boolean): BaseRecyclerHolder {
        val view = getView<View>(viewId)
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): BaseRecyclerHolder {
        val view = getView<View>(viewId)
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}

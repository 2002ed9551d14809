/*
 * A base list adapter for PptTypeInfo.Data items that fixes every row to the status_item layout
 * and leaves binding each row to subclasses.
 */
package com.welnozo.config.ddz

import android.content.Context
import com.welnozo.yao.R
import com.welnozo.yao.activity.adapter.BaseRecyclerAdapter
import com.welnozo.yao.activity.adapter.BaseRecyclerHolder
import com.welnozo.yao.other.info.PptTypeInfo

abstract class PptTypeListAdapter(private val context: Context) : BaseRecyclerAdapter<PptTypeInfo.Data>(context) {
    override fun getItemLayoutId(): Int = R.layout.status_item

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}

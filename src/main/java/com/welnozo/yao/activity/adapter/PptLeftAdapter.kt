/*
 * Adapter for LeftListBean rows that fixes their layout to item_ppt_left and leaves onBindView to
 * each subclass.
 */
package com.welnozo.yao.activity.adapter

import android.content.Context
import com.welnozo.yao.R
import com.welnozo.yao.activity.bean.LeftListBean

abstract class PptLeftAdapter(private val context: Context) :
    BaseRecyclerAdapter<LeftListBean>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_ppt_left
    }

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}

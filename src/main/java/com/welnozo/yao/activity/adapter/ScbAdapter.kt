/*
 * Adapter for PPtTemplateBean list items that inflates item_ppt_right, the same layout
 * RightAdapter uses, and leaves binding to subclasses.
 */
package com.welnozo.yao.activity.adapter

import android.content.Context
import com.welnozo.config.ddz.bean.PPtTemplateBean
import com.welnozo.yao.R

abstract class ScbAdapter(private val context: Context) :
    BaseRecyclerAdapter<PPtTemplateBean.DataBean.ListBean>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_ppt_right
    }

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)
}

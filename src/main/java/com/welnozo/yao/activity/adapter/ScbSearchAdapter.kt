package com.welnozo.yao.activity.adapter

import android.content.Context
import com.welnozo.yao.R
import com.welnozo.yao.activity.bean.SearchInfo

/**
 * Search result rows in item_ppt_right; each screen binds them in its own onBindView.
 */
abstract class ScbSearchAdapter(context: Context) :
    BaseRecyclerAdapter<SearchInfo.DataBean.ModelsBean>(context) {

    override fun getItemLayoutId(): Int = R.layout.item_ppt_right
}

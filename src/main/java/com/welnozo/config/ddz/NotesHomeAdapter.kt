/*
 * Fixes the note card layout on top of BaseRecyclerAdapter and leaves binding abstract. Each user,
 * such as ListScbActivity, must supply its own onBindView.
 */
package com.welnozo.config.ddz

import android.content.Context
import androidx.annotation.LayoutRes
import com.welnozo.config.ddz.bean.NotesDataListInfo
import com.welnozo.yao.R
import com.welnozo.yao.activity.adapter.BaseRecyclerAdapter
import com.welnozo.yao.activity.adapter.BaseRecyclerHolder

abstract class NotesHomeAdapter(private val context: Context) :
    BaseRecyclerAdapter<NotesDataListInfo>(context) {


    @LayoutRes
    override fun getItemLayoutId(): Int {
        return R.layout.item_notes_home
    }

    abstract override fun onBindView(holder: BaseRecyclerHolder, position: Int)

}

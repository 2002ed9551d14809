// Stands in for the Kotlin Android Extensions synthetic views of scb_list_activity.
package kotlinx.android.synthetic.main.scb_list_activity

import android.app.Activity
import com.hjq.bar.TitleBar
import com.hjq.widget.layout.WrapRecyclerView
import com.welnozo.yao.R

val Activity.mWrapRecyclerView: WrapRecyclerView?
    get() = findViewById(R.id.mWrapRecyclerView)

val Activity.mTitleBar: TitleBar?
    get() = findViewById(R.id.mTitleBar)

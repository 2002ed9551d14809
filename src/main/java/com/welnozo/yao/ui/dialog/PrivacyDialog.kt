/*
 * onCreate inflates dialog_privacy, opens the agreement and privacy pages from two text links, and
 * reports the choice through PrivacyListener after dismissing.
 */
package com.welnozo.yao.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.welnozo.yao.R
import com.welnozo.yao.widget.ConstantMethod

/**
 * The privacy notice shown before first use. Only its two buttons close it.
 */
class PrivacyDialog(context: Context, private val listener: PrivacyListener) : AppCompatDialog(context) {

    interface PrivacyListener {
        fun onCancel()
        fun onAgreed()
    }

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException when the
     * dialog is constructed.
     */
    private val activity = context as Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        setCancelable(false)
        // With ?., a layout lacking one of these IDs leaves that action unwired rather than
        // throwing.
        findViewById<View>(R.id.tv_agreement)?.setOnClickListener { ConstantMethod.agreement(activity) }
        findViewById<View>(R.id.tv_privacy)?.setOnClickListener { ConstantMethod.privacy(activity) }
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            // Dismissing before the callback lets the listener finish the activity or show other
            // UI without the dialog still on screen.
            dismiss()
            listener.onCancel()
        }
        findViewById<View>(R.id.tv_agree)?.setOnClickListener {
            dismiss()
            listener.onAgreed()
        }
    }
}

/*
 * Dialog whose caller supplies two callbacks through setAgreeClick and setPayClick before showing
 * it. The agreement link runs the agree callback and leaves the dialog open. Pay plays its sound,
 * runs the pay callback, then dismisses, and cancel plays its own sound and dismisses.
 */
package com.welnozo.yao.activity.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welnozo.yao.R
import com.welnozo.yao.activity.view.SoundEffectManager

/**
 * Asks to agree to the member agreement before paying; pay and the agreement link go to the caller.
 */
class PaymentDialog : DialogFragment() {

    /**
     * These are plain fields, so a dialog recreated by the system has them null, and its link and
     * pay taps then do nothing beyond dismissing.
     */
    private var agreeClick: (() -> Unit)? = null
    private var payClick: (() -> Unit)? = null

    fun setAgreeClick(click: () -> Unit) {
        agreeClick = click
    }

    fun setPayClick(click: () -> Unit) {
        payClick = click
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_agreement).setOnClickListener { agreeClick?.invoke() }
        view.findViewById<View>(R.id.tv_pay).setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            payClick?.invoke()
            // dismissAllowingStateLoss still closes the dialog after state has been saved, where
            // dismiss would throw.
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }
    }
}

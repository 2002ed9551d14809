/*
 * A logout confirmation dialog: both buttons play a click sound and dismiss with state loss
 * allowed, but only the logout button first runs the logout callback.
 */
package com.welnozo.yao.activity.login

import android.os.Bundle
import android.view.View

import com.welnozo.yao.activity.base.BaseDialog
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.databinding.LogOutDialogBinding

class LogOutDialog : BaseDialog<LogOutDialogBinding>(inflate = LogOutDialogBinding::inflate) {

    /**
     * Assigned by the caller; when it is null, the logout button still dismisses the dialog
     * without logging out.
     */
    var logout: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }
        binding.logout.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            logout?.invoke()
            dismissAllowingStateLoss()
        }
    }
}

/*
 * A dialog with a close button and a logout button, each of which plays a sound and dismisses with
 * dismissAllowingStateLoss. The logout button first invokes the optional logout callback, which
 * the caller sets on the instance; if it is null, the tap only dismisses.
 */
package com.welnozo.config.ddz

import android.os.Bundle
import android.view.View
import com.welnozo.yao.activity.base.BaseDialog
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.databinding.OpenVipDialogBinding

class OpenVIpDialog : BaseDialog<OpenVipDialogBinding>(OpenVipDialogBinding::inflate) {


    var logout: (() -> Unit)? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()

            dismissAllowingStateLoss()
        }


        binding.logout.setOnClickListener {

            SoundEffectManager.playDialogSaveClick()
            logout?.let { it() }
            dismissAllowingStateLoss()
        }

    }


}

/*
 * A dialog that offers up to three download choices and a cancel button. The host has to set data,
 * and any callbacks it wants, before the dialog's view is created. onViewCreated makes each button
 * play a click sound, run its callback if one is set, and then close the dialog. It also hides
 * every download button whose URL in data is null or empty.
 */
package com.welnozo.config.ddz

import android.os.Bundle
import android.view.View

import com.welnozo.config.ddz.bean.DownloadResult
import com.welnozo.yao.activity.base.BaseDialog
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.setGone
import com.welnozo.yao.databinding.DownloadSelectDialogBinding

class DownloadSelectionDialog :
    BaseDialog<DownloadSelectDialogBinding>(DownloadSelectDialogBinding::inflate) {

    /**
     * Must be non-null by the time onViewCreated runs, because the checks below use !! and would
     * throw NullPointerException.
     */
    var data: DownloadResult? = null
    var download1: (() -> Unit)? = null
    var download2: (() -> Unit)? = null
    var download3: (() -> Unit)? = null
    var buyMember: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            // Closes the dialog without throwing even if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
        binding.tvDownload1.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            // The callback runs before the dialog is dismissed, so the dialog is still attached
            // while it executes.
            download1?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvDownload2.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            download2?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvDownload3.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            download3?.invoke()
            dismissAllowingStateLoss()
        }

        // Each button is hidden on its own, based only on its own URL, so any mix of the three can
        // remain.
        if (data!!.data.downloadUrl1.isNullOrEmpty()) {
            binding.tvDownload1.setGone()
        }

        if (data!!.data.downloadUrl2.isNullOrEmpty()) {
            binding.tvDownload2.setGone()
        }

        if (data!!.data.downloadUrl3.isNullOrEmpty()) {
            binding.tvDownload3.setGone()
        }
    }
}

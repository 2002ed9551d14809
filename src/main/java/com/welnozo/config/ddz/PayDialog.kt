/*
 * Shows a purchase dialog with three buttons: buy a membership, buy a single item at a set price,
 * or cancel. Each button plays a click sound and then closes the dialog, and the two buy buttons
 * first run the callback the caller supplied. Callers must set the callbacks, showBuyPpt and price
 * before the view is created, because onViewCreated reads them only once.
 */
package com.welnozo.config.ddz

import android.os.Bundle
import android.view.View
import com.welnozo.yao.activity.base.BaseDialog
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.setGone
import com.welnozo.yao.activity.view.extend.setVisible
import com.welnozo.yao.databinding.PptBuyDialogBinding

class PayDialog : BaseDialog<PptBuyDialogBinding>(PptBuyDialogBinding::inflate) {

    // 回调函数
    var buyMember: (() -> Unit)? = null
    var buyPpt: (() -> Unit)? = null
    /**
     * Only true shows the single-purchase button; both false and null hide it.
     */
    var showBuyPpt: Boolean? = true
    var price: String = "2"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置点击监听
        binding.tvBuyMember.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            buyMember?.invoke()
            // The callback runs before dismissal, so it executes while the dialog is still
            // attached.
            dismissAllowingStateLoss()
        }

        binding.tvBuyPpt.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            buyPpt?.invoke()
            dismissAllowingStateLoss()
        }

        // 取消按钮点击监听
        binding.tvBuyCancel.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }

        // With the default price "2", the button reads "2元单次购买手抄报".
        binding.tvBuyPpt.text = "${price}元单次购买手抄报"

        if (showBuyPpt == true){
            binding.tvBuyPpt.setVisible()
        }else{
            binding.tvBuyPpt.setGone()
        }

    }
}

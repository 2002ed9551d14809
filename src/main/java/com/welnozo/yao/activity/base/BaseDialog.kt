package com.welnozo.yao.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DialogFragment() {

    lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog hands no parent, and without one the root loses its layout's size: it is
        // inflated inside a parent of its own and returned in it, so the window wraps that size.
        val parent = FrameLayout(inflater.context)
        binding = inflate(inflater, parent, false)
        parent.addView(binding.root)
        return parent
    }
}

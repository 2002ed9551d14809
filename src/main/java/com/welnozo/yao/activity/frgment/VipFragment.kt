/*
 * Membership promo screen that loads four banner images and routes the buy button by login and
 * membership state. BaseFragment inflates FragmentVipBinding, and onViewCreated then calls
 * initView to fill the views and set the click handler. A tap with no saved token opens login and
 * stops there. With a token, a set member flag opens the member page in H5ActivityNative, and
 * otherwise the VIP detail screen is launched.
 */
package com.welnozo.yao.activity.frgment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.R
import com.welnozo.yao.activity.H5ActivityNative
import com.welnozo.yao.activity.base.BaseFragment
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.databinding.FragmentVipBinding
import com.welnozo.yao.other.SP

class VipFragment : BaseFragment<FragmentVipBinding>(FragmentVipBinding::inflate) {

    companion object {
        fun newInstance(): VipFragment {
            return VipFragment()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }
    private fun initView() {
        // Glide.with(this) ties these loads to this fragment's lifecycle; the first two images
        // come from the network (the setting "img.url" points at their server), the last two
        // from bundled resources.
        val images = System.getProperty("img.url", "http://images.example/")
        Glide.with(this)
            .load(images + "vip/banner_01.jpg")
            .into(getBinding().ivScb01)
        Glide.with(this)
            .load(images + "vip/banner_02.jpg")
            .into(getBinding().ivScb02)
        Glide.with(this)
            .load(R.mipmap.bg_vip_content6)
            .into(getBinding().ivScb03)
        Glide.with(this)
            .load(R.mipmap.bg_vip_content7)
            .into(getBinding().ivScb04)

        getBinding().tvVip.setOnClickListener {
            val userToken = SP.mToken

            if (userToken.isNullOrEmpty()){
                 startActivity(Intent(requireActivity(), LoginActivity::class.java))
                return@setOnClickListener
            }

            // This flag is read only after a non-empty token is found, so a logged-out user never
            // reaches either membership branch.
            if (SP.mMember) {
                val intent = Intent(context, H5ActivityNative::class.java)
                intent.putExtra(
                    "url",
                    "https://docs.example/doc/member"
                )
                startActivity(intent)
            } else {
                VipDetailActivity2.launch(requireActivity())
            }

        }
    }


}

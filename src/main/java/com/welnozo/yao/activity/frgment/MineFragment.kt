/*
 * Runs the "mine" profile tab. It shows the stored user's nickname, avatar and member status in a
 * header, and a list of menu rows that each carry a type string the fragment switches on when
 * tapped. User data lives in SP: getUserBean fetches it with the stored token and writes it there,
 * and getUserInfo only redraws the header from SP. The fetch runs when the view is created and
 * again when a sticky "isMember_mine" MsgEvent arrives. The redraw runs on every resume and
 * whenever the fragment is shown again.
 */
package com.welnozo.yao.activity.frgment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ppt.app.activity.login.SetVoiceActivity
import com.welnozo.config.Configs
import com.welnozo.config.ddz.NAPi
import com.welnozo.config.ddz.NConstant
import com.welnozo.config.ddz.vip.VipDetailActivity2
import com.welnozo.yao.R
import com.welnozo.yao.activity.H5ActivityNative
import com.welnozo.yao.activity.base.BaseFragment
import com.welnozo.yao.activity.login.LoginActivity
import com.welnozo.yao.activity.login.UserInfoActivity
import com.welnozo.yao.activity.view.SoundEffectManager
import com.welnozo.yao.activity.view.extend.getDp
import com.welnozo.yao.activity.view.extend.loge
import com.welnozo.yao.databinding.FragmentMineBinding
import com.welnozo.yao.other.MsgEvent
import com.welnozo.yao.other.SP
import com.welnozo.yao.other.info.UserInfo
import com.welnozo.yao.ui.activity.EnterpriseWechatActivity
import com.welnozo.yao.widget.AppInfoUtil
import com.welnozo.yao.widget.ConstantMethod
import com.welnozo.yao.widget.JumpUtils


import me.simple.ktx.isNotNullAndEmpty
import me.simple.ktx.isNull

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

/**
 * Binds FragmentMineBinding through BaseFragment; every view access below goes through binding.
 */
class MineFragment :
    BaseFragment<FragmentMineBinding>(FragmentMineBinding::inflate) {
    /**
     * Type keys matched by the click handler in onViewCreated; each MineData row carries one of
     * them as its type.
     */
    companion object {
        const val FUNC_SETS = "FUNC_SETS"
        const val CLASS_SET = "CLASS_SET"
        const val FOUR_WHAT = "FOUR_WHAT"
        const val GOOD_COMM = "GOOD_COMM"
        const val APP_ICP = "APP_ICP"
        const val ABOUT_US = "ABOUT_US"
        const val APP_VIP = "APP_VIP"

        fun newInstance() = MineFragment()
        const val SYSTEM_SET = "SYSTEM_SET"
        const val USER_BUY = "USER_BUY"
        const val VOICE_SET = "VOICE_SET"
    }

    /**
     * With no stored user, plays the click sound and opens login; with a user, opens the user info
     * screen without the sound.
     */
    private fun gotoUserOrLogin() {
        if (SP.mUserInfo == null) {
            SoundEffectManager.playClick()
            startActivity(Intent(context, LoginActivity::class.java))
        } else {
            startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onDetach() {
        super.onDetach()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-empty check guards the !!, so no fetch is started without a token.
        if (SP.mToken.isNotNullAndEmpty()) getUserBean(SP.mToken!!)

        // Draws the default avatar at once; getUserInfo later loads the stored portrait, if any,
        // into the same view with the same options.
        Glide.with(this)
            .load(R.drawable.login_icon_wx)
            .dontAnimate()
            .dontTransform()
            .circleCrop()
            .placeholder(R.drawable.login_icon_wx)
            .override(64.getDp())
            .into(binding.touxiangImage)

        binding.run {
            loginInfo.setOnClickListener {
                gotoUserOrLogin()
            }
            touxiang.setOnClickListener {
                gotoUserOrLogin()
            }
            rlDataSta.setOnClickListener {
                SoundEffectManager.playClick()
                // Chooses in order: no stored user opens login, a member opens the H5 page with a
                // "url" extra, and anyone else opens the VIP detail screen.
                when {
                    SP.mUserInfo == null -> {
                        startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    }
                    SP.mMember -> {
                        val intent = Intent(context, H5ActivityNative::class.java)
                        intent.putExtra("url", "https://docs.example/doc/handbook")
                        startActivity(intent)
                    }
                    else -> {
                        startActivity(Intent(context, VipDetailActivity2::class.java))
                    }
                }
            }
            rlDress.setOnClickListener {
                SoundEffectManager.playClick()
                startActivity(Intent(context, VipDetailActivity2::class.java))
            }
            rvMine.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The lambda gets the type string of the tapped row; a type with no branch falls into
            // the empty else and does nothing.
            rvMine.adapter = MineAdapter(view.context, {
                when (it) {
                    ABOUT_US -> {
                        SoundEffectManager.playClick()
                        contactService()
                    }
                    FUNC_SETS -> {
                        SoundEffectManager.playClick()
                        ConstantMethod.privacy(requireActivity())
                    }
                    CLASS_SET -> {
                        SoundEffectManager.playClick()
                        // Opens login only when the token is null or empty; with a token this
                        // branch only plays the sound.
                        if (SP.mToken.isNullOrEmpty()) {
                            val intent = Intent(requireActivity(), LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    FOUR_WHAT -> {
                        SoundEffectManager.playClick()
                        if (SP.mToken.isNullOrEmpty()) {
                            val intent = Intent(requireActivity(), LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    GOOD_COMM -> {
                        //跳转应用市场
                        val uri =
                            Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(requireActivity()))
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        JumpUtils.goMarket(requireActivity(), intent)
                    }

                    APP_ICP -> {
                        SoundEffectManager.playClick()
                        JumpUtils.goIcp(requireActivity())
                    }

                    APP_VIP -> {
                        val intent = Intent(requireActivity(), EnterpriseWechatActivity::class.java)
                        startActivity(intent)
                    }
                    SYSTEM_SET -> {
                        SoundEffectManager.playClick()
                        ConstantMethod.agreement(requireActivity())
                    }
                    VOICE_SET -> {
                        SoundEffectManager.playClick()
                        startActivity(Intent(getContext(), SetVoiceActivity::class.java))
                    }
                    else -> {}
                }

            }).also {
                // Rows appear in the order they are added, top to bottom; the second row's title
                // is whatever Configs.beiAnIcp holds.
                it.list.run {
                    add(MineData(R.drawable.mine_about_us, "做活动免费领永久会员", APP_VIP))
                    add(MineData(R.drawable.mine_about_us, Configs.beiAnIcp, APP_ICP))
                    it.list.add(MineData(R.drawable.four_what, "隐私政策", FUNC_SETS))
                    it.list.add(MineData(R.drawable.about_feedback, "用户协议", SYSTEM_SET))
                    it.list.add(MineData(R.drawable.mine_voice_set, "声音设置", VOICE_SET))
                    it.list.add(MineData(R.drawable.mine_voice_set, "去好评", GOOD_COMM))
                    it.list.add(MineData(R.drawable.mine_about_us, "联系客服", ABOUT_US))
                }

            }
            // Paired with unregister in onDestroyView. Because onMsgEvent is sticky, an already
            // posted sticky MsgEvent is delivered right after this call.
            EventBus.getDefault().register(this@MineFragment)//注册EventBus
        }
    }

    /**
     * Delivered on the main thread. Only the "isMember_mine" message with a non-empty token starts
     * a new fetch; every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMsgEvent(mMsgEvent: MsgEvent) {
        if (mMsgEvent.msg == "isMember_mine" && SP.mToken.isNotNullAndEmpty()) {
            getUserBean(SP.mToken!!)
        }
    }

    /**
     * Called when the fragment is shown or hidden through a transaction; on becoming visible it
     * redraws the header from SP and restarts binding.line's animation, as onResume does.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            getUserInfo()
            binding.line.playAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        getUserInfo()
        binding.line.playAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)//反注册EventBus
    }

    @SuppressLint("SetTextI18n")
    private fun getUserInfo() {
        SP.mUserInfo.also {
            binding.name.text = it?.data?.nickname ?: "点击登录/注册"
            // Comes from SP.mMember alone, so it can show member status even when mUserInfo is
            // null.
            binding.tvDate.text = if (SP.mMember) "已开通会员" else "未开通会员"


            Glide.with(this)
                .load(it?.data?.portrait ?: R.drawable.login_icon_wx)
                .dontAnimate()
                .dontTransform()
                .circleCrop()
                .placeholder(R.drawable.login_icon_wx)
                .override(64.getDp())
                .into(binding.touxiangImage)
        }
    }

    /**
     * The fragment fills list directly; each bound row reports its MineData.type to itemOnClick.
     */
    class MineAdapter(
        private val context: Context,
        private val itemOnClick: (type: String) -> Unit,
        private val inflater: LayoutInflater = LayoutInflater.from(context)
    ) : RecyclerView.Adapter<MineAdapter.MineHolder>() {
        /**
         * Looks up the icon and title views once, when the holder is created, through default
         * constructor arguments.
         */
        class MineHolder(
            view: View,
            val img: AppCompatImageView = view.findViewById(R.id.tag_img),
            val title: TextView = view.findViewById(R.id.title)
        ) : RecyclerView.ViewHolder(view)

        var list: MutableList<MineData> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineHolder {
            val view = inflater.inflate(R.layout.item_mine, parent, false)
            return MineHolder(view)
        }

        /**
         * The click listener reads list[position] at click time, using the position the row was
         * bound with.
         */
        override fun onBindViewHolder(holder: MineHolder, position: Int) {
            holder.img.setImageResource(list[position].img)
            holder.title.text = list[position].title
            holder.itemView.setOnClickListener {
                itemOnClick(list[position].type)
            }
        }

        override fun getItemCount(): Int = list.size
    }

    /**
     * Shows a plain message dialog whose only button dismisses it.
     */
    private fun contactService() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage("操作问题，如何去水印？没有合适的手抄报这些问题勿扰\n5星好评可以一次性兑换20G手抄报资源\n客服QQ：100000000\n反馈必回(加好友请备注-具体问题否则不通过)")
        builder.setPositiveButton(
            "确定"

        ) { dialog, which ->
            dialog?.dismiss()
        }
        builder.show()
    }

    /**
     * The default type "Optimize_settings" matches no branch in the click handler, so a row built
     * without a type does nothing when tapped.
     */
    class MineData(
        var img: Int,
        var title: String,
        var type: String = "Optimize_settings"
    )

    /**
     * Builds a new Retrofit client on each call and enqueues the request, so the result arrives
     * later through the callback while the fragment keeps running.
     */
    private fun getUserBean(token: String) {
        val retrofit = Retrofit.Builder().baseUrl(NConstant.XyUrl).build()
        val service = retrofit.create(NAPi::class.java)
        val call = service.getUserInfo(token)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    // A null body makes the !! throw; the catch below logs it and SP stays
                    // unchanged.
                    val string = response.body()!!.string()
                    // A body containing ":401" sends the user to login (while the fragment is still
                    // added) and returns before any SP field is written, so the stored user, id and
                    // member flag keep their old values.
                    if (string.contains(":401")) {
                        if (isAdded) startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        return
                    }

                    // If parsing fails, or bean.data is null, the exception is caught below before
                    // any SP field is written.
                    val bean = Gson().fromJson(string, UserInfo::class.java)

                    SP.mUserId = bean.data.userId
                    SP.mUserInfo = bean
                    // A null isVip gives false; "1" gives true; "0" or any other string gives
                    // false.
                    SP.mMember = if (bean.data.isVip.isNull()) {
                        false
                    } else {
                        bean.data.isVip == "1"
                    }

                    loge("getUerInfo：$string")
                    loge("getUerInfo：${bean}")
                    loge("getUerInfo_mUserId:" + bean.data.userId)
                    loge("getUerInfo：isMember：" + bean.data.isVip)
                    // Runs after SP.mUserInfo and SP.mMember are stored above, so the name, avatar
                    // and member line come from the response just parsed; only while the view is
                    // there.
                    if (view != null) getUserInfo()

                } catch (e: Exception) {
                    Timber.tag("getUerInfo：").e(e.toString())
                    e.printStackTrace()
                }

            }

            // Only logs the failure; SP and the header are left as they were.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("getUerInfo：").e(t.toString())
            }
        })
    }

}

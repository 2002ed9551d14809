/*
 * Settings-style screen that shows the app's cache size and clears it on tap, answers an update
 * check with a fixed toast, opens the agreement page in a web screen, and toasts the state of a
 * switch. initView routes the switch to this fragment's onCheckedChanged and the three setting
 * rows to onClick, then initData fills the cache row's right text. Clearing runs on the IO
 * dispatcher and hops back to Main before redrawing the size, so the view is only touched on the
 * main thread.
 */
package com.welnozo.yao.activity.frgment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hjq.widget.layout.SettingBar
import com.hjq.widget.view.SwitchButton
import com.welnozo.yao.R
import com.welnozo.yao.activity.HomeActivity
import com.welnozo.yao.aop.SingleClick
import com.welnozo.yao.app.TitleBarFragment
import com.welnozo.yao.manager.CacheDataManager
import com.welnozo.yao.ui.activity.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineFragment2 : TitleBarFragment<HomeActivity>(), SwitchButton.OnCheckedChangeListener {

    companion object {

        fun newInstance(): MineFragment2 {
            return MineFragment2()
        }
    }

    /**
     * These lazy lookups run on first access, so they must not be read before the layout from
     * getLayoutId has been inflated.
     */
    val cleanCacheView by lazy { findViewById<SettingBar>(R.id.sb_setting_cache) }
    private val autoSwitchView by lazy { findViewById<SwitchButton>(R.id.sb_setting_switch) }

    override fun isStatusBarEnabled(): Boolean {
        // 使用浸入式状态栏
        return !super.isStatusBarEnabled()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment
    }

    override fun initView() {
        autoSwitchView?.setOnCheckedChangeListener(this)
        setOnClickListener(R.id.sb_setting_update, R.id.sb_setting_agreement,
            R.id.sb_setting_cache
        )
    }

    override fun initData() {
        cleanCacheView?.setRightText(CacheDataManager.getTotalCacheSize(getApplication()!!))
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sb_setting_update -> {
                toast(R.string.update_no_update)
            }
            R.id.sb_setting_agreement -> {
                WebActivity.start(getAttachActivity()!!, "https://docs.example/doc/agreement")
            }
            R.id.sb_setting_cache -> {
                // The job lives in lifecycleScope, so it is cancelled when the fragment's
                // lifecycle is destroyed, and the file work stays off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    CacheDataManager.clearAllCache(getAttachActivity()!!)
                    withContext(Dispatchers.Main) {
                        cleanCacheView?.setRightText(CacheDataManager.getTotalCacheSize(getAttachActivity()!!))
                    }
                }
            }
        }
    }

    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        toast(checked)
    }
}

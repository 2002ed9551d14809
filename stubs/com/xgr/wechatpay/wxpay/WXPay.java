// Stands in for WeChat app pay (com.xgr.wechatpay.wxpay.WXPay), which can't be had here. Every payment answers
// unpaid: failed(ERR_UNAVAILABLE, "WeChat pay is not available here") on the main thread. Test hook: a test may call
// WXPay.approveNextPayment() so that the next payment (one only) answers success() instead. The app never calls it.
package com.xgr.wechatpay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WXPay implements IPayStrategy<WXPayInfoImpli> {

    /** WeChat's "unsupported" error code (BaseResp.ErrCode.ERR_UNSUPPORT). */
    private static final int ERR_UNAVAILABLE = -5;

    private static final WXPay INSTANCE = new WXPay();
    private static final AtomicBoolean sApproveNext = new AtomicBoolean();

    private WXPay() {}

    public static WXPay getInstance() {
        return INSTANCE;
    }

    /** For tests only: the next payment succeeds. */
    public static void approveNextPayment() {
        sApproveNext.set(true);
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, IPayCallback callback) {
        boolean paid = sApproveNext.getAndSet(false);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.success();
            } else {
                callback.failed(ERR_UNAVAILABLE, "WeChat pay is not available here");
            }
        });
    }
}

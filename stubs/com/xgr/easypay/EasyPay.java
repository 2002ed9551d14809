// Stands in for com.xgr.easypay.EasyPay: hands the order to the chosen payment method.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public final class EasyPay {

    private EasyPay() {}

    public static <T> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo, IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }
}

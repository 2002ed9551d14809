// Stands in for EasyPay's payment-method interface: one way of paying with one kind of order info.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public interface IPayStrategy<T> {

    void pay(Activity activity, T payInfo, IPayCallback callback);
}

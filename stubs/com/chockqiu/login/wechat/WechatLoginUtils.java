// Stands in for com.chockqiu's WeChat sign-in helper. WeChat's authorisation can't be had here: once an app id is
// registered, login answers (on the main thread) with a fresh random authorisation code; otherwise it fails.
package com.chockqiu.login.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class WechatLoginUtils {

    /** WeChat's general error code (BaseResp.ErrCode.ERR_COMM). */
    private static final int ERR_COMM = -1;

    private static final WechatLoginUtils INSTANCE = new WechatLoginUtils();

    private volatile String mAppId;

    private WechatLoginUtils() {}

    public static WechatLoginUtils getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context, String appId) {
        mAppId = appId;
    }

    public void login(ResultCallback callback) {
        boolean registered = mAppId != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registered) {
                callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
            } else {
                callback.onFailed(ERR_COMM);
            }
        });
    }

    public abstract static class ResultCallback {

        public abstract void onSuccess(String code);

        public abstract void onFailed(int errorCode);
    }
}

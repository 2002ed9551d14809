/*
 * Adapts RxJava's observer callbacks to a two-way result for BaseModel responses. onNext passes
 * the payload of a code-200 response to onSuccess and every other code to onFailed; for 401 it
 * first opens the login screen if an Activity was supplied. onError turns stream exceptions into a
 * code and message for onFailed.
 */
package com.welnozo.config.net.base;

import android.app.Activity;
import android.content.Intent;

import com.welnozo.yao.activity.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import retrofit2.HttpException;

/**
 * Observer that splits a {@link BaseModel} response into onSuccess / onFailed callbacks.
 */
public abstract class RxSubscribe<T> implements Observer<BaseModel<T>> {

    /**
     * Optional; when null a 401 still reaches onFailed, but no login screen opens.
     */
    public Activity mActivity;

    public RxSubscribe() {
    }

    public RxSubscribe(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(BaseModel<T> data) {
        if (data.getCode() == 200) {
            onSuccess(data.data);
        } else if (data.code == 401) {
            // Unauthorized: send the user to the login screen
            intentToLoginActivity();
            onFailed(data.code, data.msg);
        } else {
            onFailed(data.code, data.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Connection failures become 403, HTTP errors keep their status, and anything else becomes
        // 405; a 500 response gives onFailed(500, message).
        if (e instanceof ConnectException) {
            onFailed(403, e.getMessage());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            onFailed(httpException.code(), httpException.message());
        } else {
            onFailed(405, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    /**
     * Does nothing by default, so failures go unseen unless overridden.
     */
    protected void onFailed(int code, String msg) {
    }

    private void intentToLoginActivity() {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        }
    }
}

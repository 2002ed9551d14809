// Stands in for com.hjq.base.BaseFragment (AndroidProject base library): layout from getLayoutId(), then initView/initData.
package com.hjq.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    private A mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public Application getApplication() {
        return mActivity != null ? mActivity.getApplication() : null;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /** Routes clicks on the views with these ids to {@link #onClick(View)}. */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Subclasses that register clicks override this.
    }
}

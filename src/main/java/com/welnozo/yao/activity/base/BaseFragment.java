/*
 * Base fragment that inflates its view through a binding function passed in by subclasses, and
 * hands that binding out through getBinding.
 */
package com.welnozo.yao.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate;
    private VB binding;

    public BaseFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate) {
        this.inflate = inflate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The container is passed with attachToParent false, so layout params come from it while
        // the fragment manager does the attaching.
        binding = inflate.invoke(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Returns null until onCreateView has run.
     */
    public VB getBinding() {
        return binding;
    }
}

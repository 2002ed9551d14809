/*
 * Binds the fragment_scb_home3 layout, giving its LinearLayout root, the llSousuo container and
 * two RecyclerViews as non-null fields. inflate builds the tree and delegates to bind. bind looks
 * up the three children in order and throws on the first one that is absent.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class FragmentScbHome3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSousuo;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvNav;

  private FragmentScbHome3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSousuo,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvNav) {
    this.rootView = rootView;
    this.llSousuo = llSousuo;
    this.rvCategories = rvCategories;
    this.rvNav = rvNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScbHome3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScbHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens through addView below,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scb_home3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScbHome3Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if ll_sousuo is found but rv_categories is not, the loop
    // breaks there and the error names id/rv_categories, leaving rv_nav unchecked.
    missingId: {
      id = R.id.ll_sousuo;
      LinearLayout llSousuo = rootView.findViewById(id);
      if (llSousuo == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_nav;
      RecyclerView rvNav = rootView.findViewById(id);
      if (rvNav == null) {
        break missingId;
      }

      return new FragmentScbHome3Binding((LinearLayout) rootView, llSousuo, rvCategories, rvNav);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // read from the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

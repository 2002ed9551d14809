/*
 * Binds the fragment_vip layout, exposing four ImageViews and one TextView with the LinearLayout
 * root. inflate creates the views and hands the root to bind. bind checks each id in the order
 * iv_scb_01 to iv_scb_04 and then tv_vip. The result is either a complete instance or a
 * NullPointerException naming the first missing id.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScb01;

  @NonNull
  public final ImageView ivScb02;

  @NonNull
  public final ImageView ivScb03;

  @NonNull
  public final ImageView ivScb04;

  @NonNull
  public final TextView tvVip;

  private FragmentVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScb01,
      @NonNull ImageView ivScb02, @NonNull ImageView ivScb03, @NonNull ImageView ivScb04,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.ivScb01 = ivScb01;
    this.ivScb02 = ivScb02;
    this.ivScb03 = ivScb03;
    this.ivScb04 = ivScb04;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself here; addView does that on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null. For example, with iv_scb_01 and iv_scb_02 present but
    // iv_scb_03 absent, id still holds R.id.iv_scb_03 after the break, and the message names
    // id/iv_scb_03.
    missingId: {
      id = R.id.iv_scb_01;
      ImageView ivScb01 = rootView.findViewById(id);
      if (ivScb01 == null) {
        break missingId;
      }

      id = R.id.iv_scb_02;
      ImageView ivScb02 = rootView.findViewById(id);
      if (ivScb02 == null) {
        break missingId;
      }

      id = R.id.iv_scb_03;
      ImageView ivScb03 = rootView.findViewById(id);
      if (ivScb03 == null) {
        break missingId;
      }

      id = R.id.iv_scb_04;
      ImageView ivScb04 = rootView.findViewById(id);
      if (ivScb04 == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      // Only reached when all five views exist; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentVipBinding((LinearLayout) rootView, ivScb01, ivScb02, ivScb03, ivScb04,
          tvVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

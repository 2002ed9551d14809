package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class ActivityVip2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LayoutVipLetterBinding letter;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final LayoutVipTopHyBinding vipTopHy;

  private ActivityVip2Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LayoutVipLetterBinding letter, @NonNull RelativeLayout rlAdd,
      @NonNull LayoutVipTopHyBinding vipTopHy) {
    this.rootView = rootView;
    this.back = back;
    this.letter = letter;
    this.rlAdd = rlAdd;
    this.vipTopHy = vipTopHy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVip2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.letter;
      View letter = rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }
      LayoutVipLetterBinding binding_letter = LayoutVipLetterBinding.bind(letter);

      id = R.id.rl_add;
      RelativeLayout rlAdd = rootView.findViewById(id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.vip_top_hy;
      View vipTopHy = rootView.findViewById(id);
      if (vipTopHy == null) {
        break missingId;
      }
      LayoutVipTopHyBinding binding_vipTopHy = LayoutVipTopHyBinding.bind(vipTopHy);

      return new ActivityVip2Binding((LinearLayout) rootView, back, binding_letter, rlAdd,
          binding_vipTopHy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_vip_top_hy layout: its LinearLayout root, the agree text, the checkbox image,
 * rlAdd2, and two triples of numbered price and type texts. inflate builds the tree and passes its
 * root to bind. bind looks up all nine children in declaration order and returns a full instance
 * only when every one is present. Otherwise it throws with the resource name of the first missing
 * id.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class LayoutVipTopHyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final RelativeLayout rlAdd2;

  @NonNull
  public final TextView tvPriceNumber1;

  @NonNull
  public final TextView tvPriceNumber2;

  @NonNull
  public final TextView tvPriceNumber3;

  @NonNull
  public final TextView tvVipType1;

  @NonNull
  public final TextView tvVipType2;

  @NonNull
  public final TextView tvVipType3;

  private LayoutVipTopHyBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull ImageView checkbox, @NonNull RelativeLayout rlAdd2, @NonNull TextView tvPriceNumber1,
      @NonNull TextView tvPriceNumber2, @NonNull TextView tvPriceNumber3,
      @NonNull TextView tvVipType1, @NonNull TextView tvVipType2, @NonNull TextView tvVipType3) {
    this.rootView = rootView;
    this.agree = agree;
    this.checkbox = checkbox;
    this.rlAdd2 = rlAdd2;
    this.tvPriceNumber1 = tvPriceNumber1;
    this.tvPriceNumber2 = tvPriceNumber2;
    this.tvPriceNumber3 = tvPriceNumber3;
    this.tvVipType1 = tvVipType1;
    this.tvVipType2 = tvVipType2;
    this.tvVipType3 = tvVipType3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipTopHyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipTopHyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the layout root comes back. When attachToParent is true,
    // addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_vip_top_hy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipTopHyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves it on the missing view. For example, if
    // agree, checkbox and rl_add2 are found but tv_price_number1 is not, the remaining five
    // lookups are skipped and the error names id/tv_price_number1.
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.rl_add2;
      RelativeLayout rlAdd2 = rootView.findViewById(id);
      if (rlAdd2 == null) {
        break missingId;
      }

      id = R.id.tv_price_number1;
      TextView tvPriceNumber1 = rootView.findViewById(id);
      if (tvPriceNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_price_number2;
      TextView tvPriceNumber2 = rootView.findViewById(id);
      if (tvPriceNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_price_number3;
      TextView tvPriceNumber3 = rootView.findViewById(id);
      if (tvPriceNumber3 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type1;
      TextView tvVipType1 = rootView.findViewById(id);
      if (tvVipType1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type2;
      TextView tvVipType2 = rootView.findViewById(id);
      if (tvVipType2 == null) {
        break missingId;
      }

      id = R.id.tv_vip_type3;
      TextView tvVipType3 = rootView.findViewById(id);
      if (tvVipType3 == null) {
        break missingId;
      }

      // The numbered fields pair by suffix only in name; bind assigns each purely by its own id.
      // The root cast requires a LinearLayout.
      return new LayoutVipTopHyBinding((LinearLayout) rootView, agree, checkbox, rlAdd2,
          tvPriceNumber1, tvPriceNumber2, tvPriceNumber3, tvVipType1, tvVipType2, tvVipType3);
    }
    // getResourceName gives a "package:type/entry" string, so the message shows which layout id
    // was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

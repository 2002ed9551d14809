/*
 * Binds the ppt_buy_dialog layout to three TextViews: tv_buy_cancel, tv_buy_member and tv_buy_ppt.
 * inflate creates the tree and hands the root to bind, which checks each ID in that order and
 * builds the binding only when all three are found. The root is cast to LinearLayout without a
 * check. Any missing ID stops binding with a NullPointerException carrying that ID's resource
 * name.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class PptBuyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBuyCancel;

  @NonNull
  public final TextView tvBuyMember;

  @NonNull
  public final TextView tvBuyPpt;

  private PptBuyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBuyCancel,
      @NonNull TextView tvBuyMember, @NonNull TextView tvBuyPpt) {
    this.rootView = rootView;
    this.tvBuyCancel = tvBuyCancel;
    this.tvBuyMember = tvBuyMember;
    this.tvBuyPpt = tvBuyPpt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PptBuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptBuyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets layout params resolve against it without adding the view
    // twice when attachToParent is true.
    View root = inflater.inflate(R.layout.ppt_buy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptBuyDialogBinding bind(@NonNull View rootView) {
    int id;
    // If tv_buy_member is the only view absent, id is left at R.id.tv_buy_member when the break
    // reaches the error path.
    missingId: {
      id = R.id.tv_buy_cancel;
      TextView tvBuyCancel = rootView.findViewById(id);
      if (tvBuyCancel == null) {
        break missingId;
      }

      id = R.id.tv_buy_member;
      TextView tvBuyMember = rootView.findViewById(id);
      if (tvBuyMember == null) {
        break missingId;
      }

      id = R.id.tv_buy_ppt;
      TextView tvBuyPpt = rootView.findViewById(id);
      if (tvBuyPpt == null) {
        break missingId;
      }

      return new PptBuyDialogBinding((LinearLayout) rootView, tvBuyCancel, tvBuyMember, tvBuyPpt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

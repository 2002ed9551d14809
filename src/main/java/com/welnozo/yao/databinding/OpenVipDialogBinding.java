/*
 * Binds the open_vip_dialog layout, whose two required TextViews carry the IDs close and logout.
 * Inflating always goes through bind, which casts the root to LinearLayout and wraps both views. A
 * missing ID aborts binding with a NullPointerException that names it, so renaming either ID in
 * the layout breaks this class at run time.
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

public final class OpenVipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView logout;

  private OpenVipDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView logout) {
    this.rootView = rootView;
    this.close = close;
    this.logout = logout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the dialog's own root; when attachToParent is true,
    // the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.open_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so only the first missing ID is reported even if both are
    // absent.
    missingId: {
      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      return new OpenVipDialogBinding((LinearLayout) rootView, close, logout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

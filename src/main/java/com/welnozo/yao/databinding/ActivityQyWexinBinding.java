/*
 * Binds the activity_qy_wexin layout, rooted at a LinearLayout, to two views: a ScaleImageView and
 * an AppCompatTextView. The inflate overloads inflate the layout and call bind. bind fails with a
 * NullPointerException naming the first view id it cannot find.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hjq.widget.view.ScaleImageView;
import com.welnozo.yao.R;

public final class ActivityQyWexinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleImageView ivBg;

  @NonNull
  public final AppCompatTextView save;

  private ActivityQyWexinBinding(@NonNull LinearLayout rootView, @NonNull ScaleImageView ivBg,
      @NonNull AppCompatTextView save) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQyWexinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQyWexinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind always receives the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qy_wexin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQyWexinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ScaleImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatTextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // Built only after both lookups succeed. The cast fails if the root is not a LinearLayout.
      return new ActivityQyWexinBinding((LinearLayout) rootView, ivBg, save);
    }
    // id holds whichever of the two lookups returned null, which is iv_bg if both are absent,
    // because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_notes_login_kt layout, whose root is a FrameLayout, to final
 * fields so callers can reach them without repeated lookups. Callers either use one of the inflate
 * overloads, which pass the new view tree to bind, or hand an already inflated tree straight to
 * bind. bind looks up nine child views by id in a fixed order. It builds the instance only when
 * every one is found, and otherwise throws an exception naming the first absent id.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class ActivityNotesLoginKtBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView qq;

  @NonNull
  public final ImageView sms;

  @NonNull
  public final TextView tvWxApp;

  @NonNull
  public final ImageView wx;

  private ActivityNotesLoginKtBinding(@NonNull FrameLayout rootView, @NonNull TextView agree,
      @NonNull ImageView back, @NonNull ImageView checkbox, @NonNull TextView number,
      @NonNull TextView phone, @NonNull ImageView qq, @NonNull ImageView sms,
      @NonNull TextView tvWxApp, @NonNull ImageView wx) {
    this.rootView = rootView;
    this.agree = agree;
    this.back = back;
    this.checkbox = checkbox;
    this.number = number;
    this.phone = phone;
    this.qq = qq;
    this.sms = sms;
    this.tvWxApp = tvWxApp;
    this.wx = wx;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesLoginKtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotesLoginKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand below. Passing the parent still lets the
    // inflater build layout params that suit it. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_notes_login_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotesLoginKtBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id of the missing
    // view. The label and the later String can share a name because Java keeps labels apart from
    // variables.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.sms;
      ImageView sms = rootView.findViewById(id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.tv_wx_app;
      TextView tvWxApp = rootView.findViewById(id);
      if (tvWxApp == null) {
        break missingId;
      }

      id = R.id.wx;
      ImageView wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when all
      // nine children were found.
      return new ActivityNotesLoginKtBinding((FrameLayout) rootView, agree, back, checkbox, number,
          phone, qq, sms, tvWxApp, wx);
    }
    // Reached only through a break. For example, if agree is found but back is not, id still holds
    // R.id.back and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

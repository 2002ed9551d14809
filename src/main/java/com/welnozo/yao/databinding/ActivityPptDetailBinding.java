/*
 * Binds the activity_ppt_detail layout, whose root is a LinearLayout, to thirteen final view
 * fields. The views range from plain text and image views to a JzvdStd player and a TitleBar. The
 * two inflate overloads inflate the layout and delegate to bind, and bind is also the entry point
 * for a tree inflated elsewhere. bind resolves the children one at a time in declaration order and
 * constructs the binding only after all are non-null. If one is missing, control leaves the
 * labelled block and a NullPointerException reports that view's resource name. Most ids come from
 * com.welnozo.yao.R, and three come from a second R class.
 */
package com.welnozo.yao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.jzvd.JzvdStd;

import com.hjq.bar.TitleBar;
import com.welnozo.yao.R;

public final class ActivityPptDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it holds the same object bind received, after the cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clFqtodo;

  @NonNull
  public final ConstraintLayout clXnppt;

  @NonNull
  public final ImageView ivFqtodo;

  @NonNull
  public final ImageView ivXnppt;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final FrameLayout mFrameLayout02;

  @NonNull
  public final JzvdStd mJzVideoPlayer;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final TextView tvFqtodo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXnppt;

  private ActivityPptDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFqtodo, @NonNull ConstraintLayout clXnppt,
      @NonNull ImageView ivFqtodo, @NonNull ImageView ivXnppt, @NonNull LinearLayout llAdd,
      @NonNull FrameLayout mFrameLayout01, @NonNull FrameLayout mFrameLayout02,
      @NonNull JzvdStd mJzVideoPlayer, @NonNull TitleBar mTitleBar,
      @NonNull RelativeLayout rlAdd, @NonNull TextView tvFqtodo, @NonNull TextView tvTitle,
      @NonNull TextView tvXnppt) {
    this.rootView = rootView;
    this.clFqtodo = clFqtodo;
    this.clXnppt = clXnppt;
    this.ivFqtodo = ivFqtodo;
    this.ivXnppt = ivXnppt;
    this.llAdd = llAdd;
    this.mFrameLayout01 = mFrameLayout01;
    this.mFrameLayout02 = mFrameLayout02;
    this.mJzVideoPlayer = mJzVideoPlayer;
    this.mTitleBar = mTitleBar;
    this.rlAdd = rlAdd;
    this.tvFqtodo = tvFqtodo;
    this.tvTitle = tvTitle;
    this.tvXnppt = tvXnppt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment; the caller then places
    // getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent. That lets bind run on the layout's own root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_ppt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPptDetailBinding bind(@NonNull View rootView) {
    // Before each findViewById, id is assigned so that the failure path after the block knows
    // which lookup came back null.
    int id;
    missingId: {
      // cl_fqtodo, cl_xnppt and mTitleBar are resolved through com.ddzscbxywl.app.R rather than
      // com.welnozo.yao.R. The lookup succeeds only if that constant equals the id the inflated layout
      // assigns.
      id = com.ddzscbxywl.app.R.id.cl_fqtodo;
      ConstraintLayout clFqtodo = rootView.findViewById(id);
      if (clFqtodo == null) {
        break missingId;
      }

      id = com.ddzscbxywl.app.R.id.cl_xnppt;
      ConstraintLayout clXnppt = rootView.findViewById(id);
      if (clXnppt == null) {
        break missingId;
      }

      // Lookups run top to bottom and stop at the first null, so views further down this list are
      // never searched when an earlier one is absent.
      id = R.id.iv_fqtodo;
      ImageView ivFqtodo = rootView.findViewById(id);
      if (ivFqtodo == null) {
        break missingId;
      }

      id = R.id.iv_xnppt;
      ImageView ivXnppt = rootView.findViewById(id);
      if (ivXnppt == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.mFrameLayout01;
      FrameLayout mFrameLayout01 = rootView.findViewById(id);
      if (mFrameLayout01 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout02;
      FrameLayout mFrameLayout02 = rootView.findViewById(id);
      if (mFrameLayout02 == null) {
        break missingId;
      }

      id = R.id.mJzVideoPlayer;
      // findViewById is generic, so no cast appears here. A view with this id but of a type other
      // than JzvdStd would fail with ClassCastException at this assignment.
      JzvdStd mJzVideoPlayer = rootView.findViewById(id);
      if (mJzVideoPlayer == null) {
        break missingId;
      }

      id = com.ddzscbxywl.app.R.id.mTitleBar;
      TitleBar mTitleBar = rootView.findViewById(id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = rootView.findViewById(id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.tv_fqtodo;
      TextView tvFqtodo = rootView.findViewById(id);
      if (tvFqtodo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xnppt;
      TextView tvXnppt = rootView.findViewById(id);
      if (tvXnppt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new ActivityPptDetailBinding((LinearLayout) rootView, clFqtodo, clXnppt, ivFqtodo,
          ivXnppt, llAdd, mFrameLayout01, mFrameLayout02, mJzVideoPlayer, mTitleBar, rlAdd,
          tvFqtodo, tvTitle, tvXnppt);
    }
    // Reached only by a break. For example, if clFqtodo and clXnppt resolve but iv_fqtodo does
    // not, id holds R.id.iv_fqtodo and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

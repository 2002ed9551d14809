/*
 * Binds the activity_scb_new_detail layout, whose root is a RelativeLayout, to fourteen final view
 * fields so callers avoid repeated findViewById calls. Both inflate overloads produce a detached
 * root, optionally add it to a parent, and hand it to bind. bind searches the tree for each id in
 * declaration order and returns a binding only when all fourteen are found. At the first miss it
 * converts the recorded id to its resource name and throws a NullPointerException carrying it.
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
import androidx.viewbinding.ViewBinding;

import com.welnozo.yao.R;

public final class ActivityScbNewDetailBinding implements ViewBinding {
  /**
   * Handed back by getRoot; it is the same view bind was given, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llFavorite;

  @NonNull
  public final FrameLayout mFrameLayout01;

  @NonNull
  public final ImageView mImageView;

  @NonNull
  public final TextView mTextView01;

  @NonNull
  public final RelativeLayout rlAdd2;

  @NonNull
  public final RelativeLayout rlBar;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvHdVip;

  @NonNull
  public final TextView tvTitle;

  private ActivityScbNewDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFavorite, @NonNull LinearLayout llAdd, @NonNull LinearLayout llFavorite,
      @NonNull FrameLayout mFrameLayout01, @NonNull ImageView mImageView,
      @NonNull TextView mTextView01, @NonNull RelativeLayout rlAdd2, @NonNull RelativeLayout rlBar,
      @NonNull RelativeLayout rlDownload, @NonNull TextView tvBuy, @NonNull TextView tvFavorite,
      @NonNull TextView tvHdVip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.llAdd = llAdd;
    this.llFavorite = llFavorite;
    this.mFrameLayout01 = mFrameLayout01;
    this.mImageView = mImageView;
    this.mTextView01 = mTextView01;
    this.rlAdd2 = rlAdd2;
    this.rlBar = rlBar;
    this.rlDownload = rlDownload;
    this.tvBuy = tvBuy;
    this.tvFavorite = tvFavorite;
    this.tvHdVip = tvHdVip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScbNewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScbNewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate matching layout params. Attachment
    // happens in the next step so the returned view is always the layout root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_scb_new_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScbNewDetailBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. After a break it names the view that was missing, and
    // the code after the block reads it to build the message.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findViewById checks the root itself as well as its descendants, so a root carrying one of
      // these ids would be returned for that lookup.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      LinearLayout llFavorite = rootView.findViewById(id);
      if (llFavorite == null) {
        break missingId;
      }

      id = R.id.mFrameLayout01;
      FrameLayout mFrameLayout01 = rootView.findViewById(id);
      if (mFrameLayout01 == null) {
        break missingId;
      }

      id = R.id.mImageView;
      // The lookup is generic. If the view with this id is not an ImageView, the assignment throws
      // ClassCastException rather than returning null.
      ImageView mImageView = rootView.findViewById(id);
      if (mImageView == null) {
        break missingId;
      }

      id = R.id.mTextView01;
      TextView mTextView01 = rootView.findViewById(id);
      if (mTextView01 == null) {
        break missingId;
      }

      id = R.id.rl_add2;
      RelativeLayout rlAdd2 = rootView.findViewById(id);
      if (rlAdd2 == null) {
        break missingId;
      }

      id = R.id.rl_bar;
      RelativeLayout rlBar = rootView.findViewById(id);
      if (rlBar == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = rootView.findViewById(id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_hd_vip;
      TextView tvHdVip = rootView.findViewById(id);
      if (tvHdVip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only when every lookup above succeeded. The cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new ActivityScbNewDetailBinding((RelativeLayout) rootView, ivBack, ivFavorite, llAdd,
          llFavorite, mFrameLayout01, mImageView, mTextView01, rlAdd2, rlBar, rlDownload, tvBuy,
          tvFavorite, tvHdVip, tvTitle);
    }
    // Reached only by a break out of the block. For example, if the first six views resolve but
    // mTextView01 does not, id holds R.id.mTextView01 and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

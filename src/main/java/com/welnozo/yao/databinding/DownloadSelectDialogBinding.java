/*
 * Gives typed, non-null access to the views of the download_select_dialog layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds the cancel text and the
 * three download texts by id and keeps them, with the root, in a new instance. bind also works on
 * a view inflated elsewhere, and a missing child makes it throw instead of returning a partial
 * binding.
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

public final class DownloadSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDownload1;

  @NonNull
  public final TextView tvDownload2;

  @NonNull
  public final TextView tvDownload3;

  private DownloadSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDownload1, @NonNull TextView tvDownload2, @NonNull TextView tvDownload3) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDownload1 = tvDownload1;
    this.tvDownload2 = tvDownload2;
    this.tvDownload3 = tvDownload3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that the layout root itself comes back. parent only
    // lends layout params, and the addView below does the attaching, which needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.download_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the missing view. With
    // tv_cancel and tv_download1 found but tv_download2 absent, the message ends in
    // "<package>:id/tv_download2".
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_download1;
      TextView tvDownload1 = rootView.findViewById(id);
      if (tvDownload1 == null) {
        break missingId;
      }

      id = R.id.tv_download2;
      TextView tvDownload2 = rootView.findViewById(id);
      if (tvDownload2 == null) {
        break missingId;
      }

      id = R.id.tv_download3;
      TextView tvDownload3 = rootView.findViewById(id);
      if (tvDownload3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DownloadSelectDialogBinding((LinearLayout) rootView, tvCancel, tvDownload1,
          tvDownload2, tvDownload3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

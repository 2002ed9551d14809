/*
 * Binds the fragment_mine layout to nine typed, non-null view fields plus its LinearLayout root.
 * The inflate overloads create the tree and hand its root to bind, which looks up each child by id
 * in a fixed order. It either returns a fully filled instance or throws naming the first id it
 * could not find. Callers holding an already inflated fragment_mine view can skip inflate and call
 * bind on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.welnozo.yao.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView line;

  @NonNull
  public final LinearLayout loginInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlDataSta;

  @NonNull
  public final RelativeLayout rlDress;

  @NonNull
  public final RecyclerView rvMine;

  @NonNull
  public final RelativeLayout touxiang;

  @NonNull
  public final ImageView touxiangImage;

  @NonNull
  public final TextView tvDate;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView line,
      @NonNull LinearLayout loginInfo, @NonNull TextView name, @NonNull RelativeLayout rlDataSta,
      @NonNull RelativeLayout rlDress, @NonNull RecyclerView rvMine,
      @NonNull RelativeLayout touxiang, @NonNull ImageView touxiangImage,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.line = line;
    this.loginInfo = loginInfo;
    this.name = name;
    this.rlDataSta = rlDataSta;
    this.rlDress = rlDress;
    this.rvMine = rvMine;
    this.touxiang = touxiang;
    this.touxiangImage = touxiangImage;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent. The explicit addView
    // then attaches it only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id on the view that was
    // missing. findViewById searches the root and its descendants. For example, if line,
    // login_info, name and rl_data_sta are found but rl_dress is not, the later lookups never run
    // and the error names id/rl_dress.
    missingId: {
      id = R.id.line;
      LottieAnimationView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.login_info;
      LinearLayout loginInfo = rootView.findViewById(id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_data_sta;
      RelativeLayout rlDataSta = rootView.findViewById(id);
      if (rlDataSta == null) {
        break missingId;
      }

      id = R.id.rl_dress;
      RelativeLayout rlDress = rootView.findViewById(id);
      if (rlDress == null) {
        break missingId;
      }

      id = R.id.rv_mine;
      RecyclerView rvMine = rootView.findViewById(id);
      if (rvMine == null) {
        break missingId;
      }

      id = R.id.touxiang;
      RelativeLayout touxiang = rootView.findViewById(id);
      if (touxiang == null) {
        break missingId;
      }

      id = R.id.touxiang_image;
      ImageView touxiangImage = rootView.findViewById(id);
      if (touxiangImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast fails with ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, line, loginInfo, name, rlDataSta,
          rlDress, rvMine, touxiang, touxiangImage, tvDate);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds typed view references for the subscribe_item_view layout and checks that every one of
 * eleven child views is present. inflate turns the layout resource into a view tree and passes it
 * to bind, which looks each view up by id in a fixed order. If all lookups succeed, the views and
 * the root go to the private constructor; the first failing id ends the search, and bind throws a
 * NullPointerException naming that id. Because the constructor runs only after every check, each
 * public final field of a returned binding refers to a view that was found. The root must be a
 * ConstraintLayout or the cast in bind fails.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.widget.EllipsizeTextView;

/**
 * Instances exist only through bind. The fields are set once and are never reassigned.
 */
public final class SubscribeItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundFrameLayout dotStatus;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RoundLinearLayout llExpireTime;

  @NonNull
  public final RoundLinearLayout llStatus;

  @NonNull
  public final RoundTextView tvAction;

  @NonNull
  public final EllipsizeTextView tvDesc;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private SubscribeItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundFrameLayout dotStatus, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivLogo, @NonNull LinearLayout linearLayout,
      @NonNull RoundLinearLayout llExpireTime, @NonNull RoundLinearLayout llStatus,
      @NonNull RoundTextView tvAction, @NonNull EllipsizeTextView tvDesc,
      @NonNull TextView tvExpireTime, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dotStatus = dotStatus;
    this.frameLayout = frameLayout;
    this.ivLogo = ivLogo;
    this.linearLayout = linearLayout;
    this.llExpireTime = llExpireTime;
    this.llStatus = llStatus;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvExpireTime = tvExpireTime;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params, and the view is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false here so that the call returns the inflated root rather than parent.
    // parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.subscribe_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeItemViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The lookups run in the order written, dot_status first and tv_title last. When several ids
    // are missing, only the earliest is reported, and each break skips the constructor call at the
    // end of the block.
    missingId: {
      id = R.id.dot_status;
      RoundFrameLayout dotStatus = rootView.findViewById(id);
      if (dotStatus == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_expire_time;
      RoundLinearLayout llExpireTime = rootView.findViewById(id);
      if (llExpireTime == null) {
        break missingId;
      }

      id = R.id.ll_status;
      RoundLinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_action;
      RoundTextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      EllipsizeTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = rootView.findViewById(id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when all eleven children were found.
      return new SubscribeItemViewBinding((ConstraintLayout) rootView, dotStatus, frameLayout,
          ivLogo, linearLayout, llExpireTime, llStatus, tvAction, tvDesc, tvExpireTime, tvStatus,
          tvTitle);
    }
    // The failing id is resolved through the root's Resources. For example, if dot_status through
    // ll_expire_time are found and ll_status is absent, the message names ll_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

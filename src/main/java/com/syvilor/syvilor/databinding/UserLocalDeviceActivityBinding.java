/*
 * Wraps the user_local_device_activity layout: a LinearLayout root holding six required views, one
 * of them a nested LinearLayout and one a RoundTextView from com.flyco.roundview. Callers go
 * through inflate or bind. bind checks the IDs one after another and fails on the first absent
 * one, so a built instance never holds a null field. The fields are set once in the constructor
 * and never change.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;

public final class UserLocalDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RoundTextView tvBind;

  @NonNull
  public final TextView tvTitle;

  private UserLocalDeviceActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCheck, @NonNull LinearLayout llTotal, @NonNull RecyclerView rvList,
      @NonNull RoundTextView tvBind, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.llTotal = llTotal;
    this.rvList = rvList;
    this.tvBind = tvBind;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLocalDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater only uses parent for layout params, and attaching happens by hand afterward. A
   * true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static UserLocalDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_local_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLocalDeviceActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that came back null.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_total;
      // findViewById is generic, so the cast happens at this assignment; a view with this ID that
      // is not a LinearLayout throws ClassCastException here rather than returning null.
      LinearLayout llTotal = rootView.findViewById(id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      RoundTextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups returned non-null views; the root must itself be a LinearLayout or the
      // cast fails.
      return new UserLocalDeviceActivityBinding((LinearLayout) rootView, ivBack, ivCheck, llTotal,
          rvList, tvBind, tvTitle);
    }
    // Resolves the failing numeric ID to its resource name, so the error shows a readable ID
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the firmware update screen under a LinearLayout root. It holds three state blocks: updating
 * (status text, DataProgressView and percentage), success and failure (message and done text).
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
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.DataProgressView;

/**
 * Built only through bind, so all ten view fields are non-null; the three state blocks are
 * separate views and this class sets no visibility on them.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot as the layout's top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final LinearLayout llUpdating;

  @NonNull
  public final DataProgressView progressUpdate;

  /**
   * textView and textView5 are bound under their layout IDs like the other fields.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvFailDone;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSuccessDone;

  /**
   * Stores the ten views from bind alongside the root, in declaration order.
   */
  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llFail, @NonNull LinearLayout llSuccess,
      @NonNull LinearLayout llUpdating, @NonNull DataProgressView progressUpdate,
      @NonNull TextView textView, @NonNull TextView textView5, @NonNull TextView tvFailDone,
      @NonNull TextView tvProgress, @NonNull TextView tvSuccessDone) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llFail = llFail;
    this.llSuccess = llSuccess;
    this.llUpdating = llUpdating;
    this.progressUpdate = progressUpdate;
    this.textView = textView;
    this.textView5 = textView5;
    this.tvFailDone = tvFailDone;
    this.tvProgress = tvProgress;
    this.tvSuccessDone = tvSuccessDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this layout's root, which bind casts
    // and searches; attaching is done separately.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup underway, so the message after the block names the view that was
    // missing.
    int id;
    // Ten lookups in alphabetical order of field name; the first null breaks out and the remaining
    // ones are not tried.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llFail;
      LinearLayout llFail = rootView.findViewById(id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout llSuccess = rootView.findViewById(id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.llUpdating;
      LinearLayout llUpdating = rootView.findViewById(id);
      if (llUpdating == null) {
        break missingId;
      }

      id = R.id.progressUpdate;
      // findViewById casts to the variable's type, so a view of another class under this ID throws
      // ClassCastException here instead of breaking to the missing-ID error.
      DataProgressView progressUpdate = rootView.findViewById(id);
      if (progressUpdate == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvFailDone;
      TextView tvFailDone = rootView.findViewById(id);
      if (tvFailDone == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSuccessDone;
      TextView tvSuccessDone = rootView.findViewById(id);
      if (tvSuccessDone == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityUpdateBinding((LinearLayout) rootView, ivBack, llFail, llSuccess,
          llUpdating, progressUpdate, textView, textView5, tvFailDone, tvProgress, tvSuccessDone);
    }
    // Example: if llSuccess is absent the message carries the llSuccess resource name, even when
    // later IDs such as tvSuccessDone are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the SD card format screen under a LinearLayout root: title and description, the FrameLayout
 * holding the DataProgressView and its percentage text, the result icon and the done text.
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
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.DataProgressView;

/**
 * Holds one reference per required view of the inflated layout; instances come only from bind,
 * since the constructor is private, so each field is set once and is non-null in every binding.
 */
public final class ActivitySdcardFormatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final DataProgressView progressFormat;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views bind has already found and null-checked; it does no lookups of its own.
   */
  private ActivitySdcardFormatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ImageView ivStatus,
      @NonNull DataProgressView progressFormat, @NonNull TextView tvDescription,
      @NonNull TextView tvDone, @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.ivStatus = ivStatus;
    this.progressFormat = progressFormat;
    this.tvDescription = tvDescription;
    this.tvDone = tvDone;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params built from a
   * parent.
   */
  @NonNull
  public static ActivitySdcardFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent lets the inflater build layout params for the root; attachToParent must
   * only be true with a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivitySdcardFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root instead of the parent,
    // which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_sdcard_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdcardFormatBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; reaching the
    // return means all seven views were found.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.progressFormat;
      DataProgressView progressFormat = rootView.findViewById(id);
      if (progressFormat == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivitySdcardFormatBinding((LinearLayout) rootView, flProgress, ivStatus,
          progressFormat, tvDescription, tvDone, tvProgress, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; for
    // example a layout with flProgress but no ivStatus fails with the ivStatus name, because
    // flProgress is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one download queue row under a LinearLayout root: type icon and name, the downloading line
 * (speed icon and text) with its DataProgressView, the status text, and the cancel and share icons.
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
 * Produces the binding for one download row from item_download by locating nine child views,
 * including the custom DataProgressView, and holding them in public final fields. inflate always
 * finishes by calling bind. bind either returns a binding with every field set or throws, so a
 * caller never holds a binding with a null field.
 */
public final class ItemDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final LinearLayout llDownloading;

  /**
   * Typed as the app's own DataProgressView, so the layout must use that class, or a subclass, for
   * the progress id or bind throws ClassCastException.
   */
  @NonNull
  public final DataProgressView progress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivIcon, @NonNull ImageView ivShare, @NonNull ImageView ivSpeed,
      @NonNull LinearLayout llDownloading, @NonNull DataProgressView progress,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.ivShare = ivShare;
    this.ivSpeed = ivSpeed;
    this.llDownloading = llDownloading;
    this.progress = progress;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller is left to add the returned root wherever
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the layout params suit it, but false stops the inflater from attaching,
    // which the check below handles instead. Parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so on a break id still holds the id that was not found.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivSpeed;
      ImageView ivSpeed = rootView.findViewById(id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.llDownloading;
      LinearLayout llDownloading = rootView.findViewById(id);
      if (llDownloading == null) {
        break missingId;
      }

      id = R.id.progress;
      DataProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Every local is non-null at this point; the LinearLayout cast is the last check and throws
      // ClassCastException for any other root type.
      return new ItemDownloadBinding((LinearLayout) rootView, ivCancel, ivIcon, ivShare, ivSpeed,
          llDownloading, progress, tvDesc, tvName, tvStatus);
    }
    // If ivCancel, the first id checked, is absent, the message is the fixed prefix followed by a
    // name ending in id/ivCancel, whatever else is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the data-logging screen's layout and gives typed access to its root LinearLayout, two
 * RelativeLayout rows with their images, and a back ImageView. Both inflate overloads build the
 * view tree and pass it to bind, which is the only place an instance is constructed. bind can also
 * be called directly on a view that was inflated elsewhere. Every field is final and non-null,
 * because bind refuses to build an instance if any view is absent.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;

public final class ActivityDataLoggingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout gnss;

  @NonNull
  public final ImageView gnssImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout speed;

  @NonNull
  public final ImageView speedImage;

  private ActivityDataLoggingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout gnss,
      @NonNull ImageView gnssImage, @NonNull ImageView ivBack, @NonNull RelativeLayout speed,
      @NonNull ImageView speedImage) {
    this.rootView = rootView;
    this.gnss = gnss;
    this.gnssImage = gnssImage;
    this.ivBack = ivBack;
    this.speed = speed;
    this.speedImage = speedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataLoggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply LayoutParams for the root's layout attributes,
    // while attaching is left to the explicit addView below. Calling this with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_data_logging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataLoggingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null leaves the block with id still naming that
    // view. Only the earliest missing view is ever reported.
    missingId: {
      id = R.id.gnss;
      RelativeLayout gnss = rootView.findViewById(id);
      if (gnss == null) {
        break missingId;
      }

      id = R.id.gnss_image;
      ImageView gnssImage = rootView.findViewById(id);
      if (gnssImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.speed;
      RelativeLayout speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speed_image;
      ImageView speedImage = rootView.findViewById(id);
      if (speedImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDataLoggingBinding((LinearLayout) rootView, gnss, gnssImage, ivBack, speed,
          speedImage);
    }
    // For example, if gnss_image were absent, id would still equal R.id.gnss_image, and the
    // message would end with its full resource name, such as one ending in id/gnss_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

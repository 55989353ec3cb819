/*
 * Builds and holds the view tree of the activity_latitude_longitude layout. It keeps two
 * RelativeLayout rows, decimal and dms, each paired with an ImageView, plus ivBack, all under a
 * LinearLayout root. inflate creates the tree and gives its root to bind, which finds every child
 * before building the object. Callers read the final public fields and show getRoot.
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

public final class ActivityLatitudeLongitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout decimal;

  @NonNull
  public final ImageView decimalImage;

  @NonNull
  public final RelativeLayout dms;

  @NonNull
  public final ImageView dmsImage;

  @NonNull
  public final ImageView ivBack;

  private ActivityLatitudeLongitudeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout decimal, @NonNull ImageView decimalImage,
      @NonNull RelativeLayout dms, @NonNull ImageView dmsImage, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.decimal = decimal;
    this.decimalImage = decimalImage;
    this.dms = dms;
    this.dmsImage = dmsImage;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLatitudeLongitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLatitudeLongitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root whether or not attaching follows, since attachToRoot is false.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_latitude_longitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLatitudeLongitudeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Order is decimal, decimal_image, dms, dms_image, ivBack. If decimal_image and ivBack are
      // both absent, decimal_image is reported.
      id = R.id.decimal;
      RelativeLayout decimal = (RelativeLayout) rootView.findViewById(id);
      if (decimal == null) {
        break missingId;
      }

      id = R.id.decimal_image;
      ImageView decimalImage = (ImageView) rootView.findViewById(id);
      if (decimalImage == null) {
        break missingId;
      }

      id = R.id.dms;
      RelativeLayout dms = (RelativeLayout) rootView.findViewById(id);
      if (dms == null) {
        break missingId;
      }

      id = R.id.dms_image;
      ImageView dmsImage = (ImageView) rootView.findViewById(id);
      if (dmsImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another type throws ClassCastException
      // after all five lookups have already succeeded.
      return new ActivityLatitudeLongitudeBinding((LinearLayout) rootView, decimal, decimalImage,
          dms, dmsImage, ivBack);
    }
    // id names the failed lookup. An absent dms, for example, produces a resource name of the form
    // package:id/dms in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

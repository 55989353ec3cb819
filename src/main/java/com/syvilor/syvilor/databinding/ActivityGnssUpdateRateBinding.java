/*
 * Builds and holds the view tree of the activity_gnss_update_rate layout. It keeps five
 * RelativeLayout rows (hz1, hz2, hz5, hz10, hz18), the ImageView paired with each, and ivBack.
 * inflate creates the tree and hands the root to bind. bind finds each child, stopping at the
 * first absent one, and passes all of them to the private constructor. The fields are final and
 * public, so callers read them directly after that single binding step.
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

public final class ActivityGnssUpdateRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout hz1;

  @NonNull
  public final RelativeLayout hz10;

  @NonNull
  public final ImageView hz10Image;

  @NonNull
  public final RelativeLayout hz18;

  @NonNull
  public final ImageView hz18Image;

  @NonNull
  public final ImageView hz1Image;

  @NonNull
  public final RelativeLayout hz2;

  @NonNull
  public final ImageView hz2Image;

  @NonNull
  public final RelativeLayout hz5;

  @NonNull
  public final ImageView hz5Image;

  @NonNull
  public final ImageView ivBack;

  /**
   * Parameters follow the ID-name order used by bind, not the order of the numbers in the names.
   * hz10 comes before hz1Image, so the two lists must stay aligned by position.
   */
  private ActivityGnssUpdateRateBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout hz1,
      @NonNull RelativeLayout hz10, @NonNull ImageView hz10Image, @NonNull RelativeLayout hz18,
      @NonNull ImageView hz18Image, @NonNull ImageView hz1Image, @NonNull RelativeLayout hz2,
      @NonNull ImageView hz2Image, @NonNull RelativeLayout hz5, @NonNull ImageView hz5Image,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.hz1 = hz1;
    this.hz10 = hz10;
    this.hz10Image = hz10Image;
    this.hz18 = hz18;
    this.hz18Image = hz18Image;
    this.hz1Image = hz1Image;
    this.hz2 = hz2;
    this.hz2Image = hz2Image;
    this.hz5 = hz5;
    this.hz5Image = hz5Image;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGnssUpdateRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGnssUpdateRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root itself. The optional attach below therefore
    // cannot change what bind receives, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gnss_update_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGnssUpdateRateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in lexical ID order: hz1, hz10, hz10_image, hz18, hz18_image, then hz1_image.
      // This is because the underscore sorts after the digits 0 and 8.
      id = R.id.hz1;
      RelativeLayout hz1 = (RelativeLayout) rootView.findViewById(id);
      if (hz1 == null) {
        break missingId;
      }

      id = R.id.hz10;
      RelativeLayout hz10 = (RelativeLayout) rootView.findViewById(id);
      if (hz10 == null) {
        break missingId;
      }

      // Snake-case resource names map to camel-case fields, as hz10_image becomes hz10Image; a
      // renamed ID needs the same change in both places.
      id = R.id.hz10_image;
      ImageView hz10Image = (ImageView) rootView.findViewById(id);
      if (hz10Image == null) {
        break missingId;
      }

      id = R.id.hz18;
      RelativeLayout hz18 = (RelativeLayout) rootView.findViewById(id);
      if (hz18 == null) {
        break missingId;
      }

      id = R.id.hz18_image;
      ImageView hz18Image = (ImageView) rootView.findViewById(id);
      if (hz18Image == null) {
        break missingId;
      }

      // If both hz1_image and hz2 were absent, hz1_image is the one reported, because it is
      // checked first.
      id = R.id.hz1_image;
      ImageView hz1Image = (ImageView) rootView.findViewById(id);
      if (hz1Image == null) {
        break missingId;
      }

      id = R.id.hz2;
      RelativeLayout hz2 = (RelativeLayout) rootView.findViewById(id);
      if (hz2 == null) {
        break missingId;
      }

      id = R.id.hz2_image;
      ImageView hz2Image = (ImageView) rootView.findViewById(id);
      if (hz2Image == null) {
        break missingId;
      }

      id = R.id.hz5;
      RelativeLayout hz5 = (RelativeLayout) rootView.findViewById(id);
      if (hz5 == null) {
        break missingId;
      }

      id = R.id.hz5_image;
      ImageView hz5Image = (ImageView) rootView.findViewById(id);
      if (hz5Image == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a wrong root type shows up only once every child
      // has been found.
      return new ActivityGnssUpdateRateBinding((LinearLayout) rootView, hz1, hz10, hz10Image, hz18,
          hz18Image, hz1Image, hz2, hz2Image, hz5, hz5Image, ivBack);
    }
    // id is last set by the failing lookup. A missing hz5_image gives a message ending in
    // package:id/hz5_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

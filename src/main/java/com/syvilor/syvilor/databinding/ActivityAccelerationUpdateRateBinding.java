/*
 * Binds the acceleration update-rate screen under a LinearLayout root. It holds four rows named
 * hz10, hz20, hz50 and hz100, an image for each row, and a back icon, all found once. inflate
 * creates the layout and passes it to bind. bind either returns a binding with every view present
 * or throws an exception naming the missing one.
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

public final class ActivityAccelerationUpdateRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row field has a matching *Image field. The constructor takes them in alphabetical field
   * order, not by rate, so hz100 and hz100Image come before hz20.
   */
  @NonNull
  public final RelativeLayout hz10;

  @NonNull
  public final RelativeLayout hz100;

  @NonNull
  public final ImageView hz100Image;

  @NonNull
  public final ImageView hz10Image;

  @NonNull
  public final RelativeLayout hz20;

  @NonNull
  public final ImageView hz20Image;

  @NonNull
  public final RelativeLayout hz50;

  @NonNull
  public final ImageView hz50Image;

  @NonNull
  public final ImageView ivBack;

  private ActivityAccelerationUpdateRateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout hz10, @NonNull RelativeLayout hz100, @NonNull ImageView hz100Image,
      @NonNull ImageView hz10Image, @NonNull RelativeLayout hz20, @NonNull ImageView hz20Image,
      @NonNull RelativeLayout hz50, @NonNull ImageView hz50Image, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.hz10 = hz10;
    this.hz100 = hz100;
    this.hz100Image = hz100Image;
    this.hz10Image = hz10Image;
    this.hz20 = hz20;
    this.hz20Image = hz20Image;
    this.hz50 = hz50;
    this.hz50Image = hz50Image;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccelerationUpdateRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached and no params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccelerationUpdateRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. When attachToParent is true, addView is called on
    // parent directly, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_acceleration_update_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccelerationUpdateRateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order below and stop at the first absent view, leaving that view's
    // id in id. For example, if hz20 is missing, the message names hz20 even when later views such
    // as hz50 are missing too.
    missingId: {
      id = R.id.hz10;
      RelativeLayout hz10 = rootView.findViewById(id);
      if (hz10 == null) {
        break missingId;
      }

      id = R.id.hz100;
      RelativeLayout hz100 = rootView.findViewById(id);
      if (hz100 == null) {
        break missingId;
      }

      id = R.id.hz100_image;
      ImageView hz100Image = rootView.findViewById(id);
      if (hz100Image == null) {
        break missingId;
      }

      id = R.id.hz10_image;
      ImageView hz10Image = rootView.findViewById(id);
      if (hz10Image == null) {
        break missingId;
      }

      id = R.id.hz20;
      RelativeLayout hz20 = rootView.findViewById(id);
      if (hz20 == null) {
        break missingId;
      }

      id = R.id.hz20_image;
      ImageView hz20Image = rootView.findViewById(id);
      if (hz20Image == null) {
        break missingId;
      }

      id = R.id.hz50;
      RelativeLayout hz50 = rootView.findViewById(id);
      if (hz50 == null) {
        break missingId;
      }

      id = R.id.hz50_image;
      ImageView hz50Image = rootView.findViewById(id);
      if (hz50Image == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several share a type, so
      // a swapped pair would still compile and bind the wrong view.
      return new ActivityAccelerationUpdateRateBinding((LinearLayout) rootView, hz10, hz100,
          hz100Image, hz10Image, hz20, hz20Image, hz50, hz50Image, ivBack);
    }
    // getResourceName turns the numeric id into its resource name for the message. The failure
    // surfaces as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

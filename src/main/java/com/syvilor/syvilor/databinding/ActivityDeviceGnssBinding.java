/*
 * Binds the GNSS settings layout: four IosLikeToggleButton switches, a back ImageView and two tip
 * TextViews under a LinearLayout root. inflate creates the view tree and hands it to bind. bind
 * looks up every view first and only then calls the private constructor, so each field is set
 * exactly once and is never null. getRoot returns the same LinearLayout that bind received, so it
 * can be handed to whatever displays the screen.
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

import com.ios.button.IosLikeToggleButton;
import com.syvilor.syvilor.R;

public final class ActivityDeviceGnssBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IosLikeToggleButton beidouButton;

  @NonNull
  public final IosLikeToggleButton galilaoButton;

  @NonNull
  public final IosLikeToggleButton glonassButton;

  @NonNull
  public final IosLikeToggleButton gpsButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private ActivityDeviceGnssBinding(@NonNull LinearLayout rootView,
      @NonNull IosLikeToggleButton beidouButton, @NonNull IosLikeToggleButton galilaoButton,
      @NonNull IosLikeToggleButton glonassButton, @NonNull IosLikeToggleButton gpsButton,
      @NonNull ImageView ivBack, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.beidouButton = beidouButton;
    this.galilaoButton = galilaoButton;
    this.glonassButton = glonassButton;
    this.gpsButton = gpsButton;
    this.ivBack = ivBack;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceGnssBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent-derived LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceGnssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand afterwards rather than passed to the inflater, so the
    // result is always the layout's own root view. With attachToParent true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_device_gnss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceGnssBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Views are checked in the same order as the constructor's parameters. The first null breaks
    // out with id left pointing at it, so later views are not searched.
    missingId: {
      id = R.id.beidou_button;
      IosLikeToggleButton beidouButton = rootView.findViewById(id);
      if (beidouButton == null) {
        break missingId;
      }

      id = R.id.galilao_button;
      IosLikeToggleButton galilaoButton = rootView.findViewById(id);
      if (galilaoButton == null) {
        break missingId;
      }

      id = R.id.glonass_button;
      IosLikeToggleButton glonassButton = rootView.findViewById(id);
      if (glonassButton == null) {
        break missingId;
      }

      id = R.id.gps_button;
      IosLikeToggleButton gpsButton = rootView.findViewById(id);
      if (gpsButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view error below.
      return new ActivityDeviceGnssBinding((LinearLayout) rootView, beidouButton, galilaoButton,
          glonassButton, gpsButton, ivBack, tvTip1, tvTip2);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. For example, a
    // missing tv_tip2 produces a message naming the tv_tip2 id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

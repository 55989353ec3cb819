/*
 * Binds the device tab under a LinearLayout root: the add, edit and done actions, the empty block
 * with its add text, and the device block with the ViewPager2 of device pages and its
 * ViewPager2Indicator.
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
import androidx.viewpager2.widget.ViewPager2;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.widget.ViewPager2Indicator;

/**
 * Only bind builds instances, after checking all eight views, so every view field is non-null;
 * this class sets no visibility on llEmpty or llDevice.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2Indicator indicator2;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final ViewPager2 vpDev;

  /**
   * Stores the views from bind; nothing is looked up or validated here.
   */
  private FragmentDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2Indicator indicator2, @NonNull ImageView ivAdd, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llEmpty, @NonNull TextView tvAdd,
      @NonNull TextView tvDone, @NonNull ViewPager2 vpDev) {
    this.rootView = rootView;
    this.indicator2 = indicator2;
    this.ivAdd = ivAdd;
    this.ivEdit = ivEdit;
    this.llDevice = llDevice;
    this.llEmpty = llEmpty;
    this.tvAdd = tvAdd;
    this.tvDone = tvDone;
    this.vpDev = vpDev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for the addView call; otherwise the parent only
   * sets the root's layout params.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the fragment layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so a break leaves the missing ID in it.
    int id;
    // Lookups run indicator2, ivAdd, ivEdit, llDevice, llEmpty, tvAdd, tvDone, vpDev; the first
    // null jumps past the return to the throw.
    missingId: {
      id = R.id.indicator2;
      // A view under this ID that is not a ViewPager2Indicator throws ClassCastException here
      // rather than reaching the missing-ID error.
      ViewPager2Indicator indicator2 = rootView.findViewById(id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llDevice;
      LinearLayout llDevice = rootView.findViewById(id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.vpDev;
      // vpDev is checked last, so it is reported only when the seven earlier views were all found.
      ViewPager2 vpDev = rootView.findViewById(id);
      if (vpDev == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentDeviceBinding((LinearLayout) rootView, indicator2, ivAdd, ivEdit, llDevice,
          llEmpty, tvAdd, tvDone, vpDev);
    }
    // Example: with ivEdit and llEmpty both missing, only the ivEdit resource name reaches the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the SD card error screen under a LinearLayout root: the back icon, the ViewPager2 of tip
 * pages with its DrawableIndicator, and the format and skip texts.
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
import com.syvilor.syvilor.widget.DrawableIndicator;

/**
 * Typed, non-null handles for the SD card error screen, including the app's own DrawableIndicator.
 * Changing that widget's class in the layout breaks the lookup's type.
 */
public final class ActivitySdcardErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The page indicator for vpTip; this binding only looks both views up and does not connect them.
   */
  @NonNull
  public final DrawableIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 vpTip;

  private ActivitySdcardErrorBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableIndicator indicator, @NonNull ImageView ivBack, @NonNull TextView tvFormat,
      @NonNull TextView tvSkip, @NonNull ViewPager2 vpTip) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.tvFormat = tvFormat;
    this.tvSkip = tvSkip;
    this.vpTip = vpTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdcardErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false, so the parent only provides LayoutParams. With
   * attachToParent true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivitySdcardErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sdcard_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds indicator first and vpTip last, in alphabetical order rather than screen order. When
   * several views are missing, only the first in this order is reported.
   */
  @NonNull
  public static ActivitySdcardErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById returns the declared type through a generic cast. If the view with this id is
      // not a DrawableIndicator, assigning it throws ClassCastException instead of yielding null.
      id = R.id.indicator;
      DrawableIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvFormat;
      TextView tvFormat = rootView.findViewById(id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vpTip;
      ViewPager2 vpTip = rootView.findViewById(id);
      if (vpTip == null) {
        break missingId;
      }

      // The constructor receives the root cast to LinearLayout, so activity_sdcard_error must keep
      // that root type.
      return new ActivitySdcardErrorBinding((LinearLayout) rootView, indicator, ivBack, tvFormat,
          tvSkip, vpTip);
    }
    // Shared failure path for all five lookups; the thrown NullPointerException names the view
    // that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

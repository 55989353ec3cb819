/*
 * Binds the app preferences screen under a LinearLayout root: the back icon, the latitude/longitude
 * format row and the units row, each with the text that shows the current choice.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;

/**
 * Exposes the preferences screen's views with their exact widget types. The two rows are a
 * ConstraintLayout and a RelativeLayout, so a layout edit that changes either container type must
 * change this class too.
 */
public final class ActivityPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The latitude/longitude format row as a whole, separate from the text inside it that shows the
   * current format.
   */
  @NonNull
  public final ConstraintLayout latitudeLongitudeFormatting;

  @NonNull
  public final TextView latitudeLongitudeFormattingText;

  /**
   * The whole units row is a RelativeLayout, unlike the format row above; unitsText is the value
   * shown inside it.
   */
  @NonNull
  public final RelativeLayout units;

  @NonNull
  public final TextView unitsText;

  private ActivityPreferencesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout latitudeLongitudeFormatting,
      @NonNull TextView latitudeLongitudeFormattingText, @NonNull RelativeLayout units,
      @NonNull TextView unitsText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.latitudeLongitudeFormatting = latitudeLongitudeFormatting;
    this.latitudeLongitudeFormattingText = latitudeLongitudeFormattingText;
    this.units = units;
    this.unitsText = unitsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_preferences without attaching, so parent can still supply LayoutParams.
   * addView follows only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries five ids in order: ivBack, the format row, its text, the units row, its text. It returns
   * only when all five are present.
   */
  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Resource names with underscores, such as latitude_longitude_formatting, map to camelCase
      // field names, so a renamed id changes both this lookup and the field name.
      id = R.id.latitude_longitude_formatting;
      ConstraintLayout latitudeLongitudeFormatting = rootView.findViewById(id);
      if (latitudeLongitudeFormatting == null) {
        break missingId;
      }

      id = R.id.latitude_longitude_formatting_text;
      TextView latitudeLongitudeFormattingText = rootView.findViewById(id);
      if (latitudeLongitudeFormattingText == null) {
        break missingId;
      }

      id = R.id.units;
      RelativeLayout units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      id = R.id.units_text;
      TextView unitsText = rootView.findViewById(id);
      if (unitsText == null) {
        break missingId;
      }

      // The cast fixes the root type: activity_preferences must keep a LinearLayout root.
      return new ActivityPreferencesBinding((LinearLayout) rootView, ivBack,
          latitudeLongitudeFormatting, latitudeLongitudeFormattingText, units, unitsText);
    }
    // The message carries the full resource name of the first id that was not found, because the
    // id variable was last set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the time zone screen under a LinearLayout root: the back icon, the text naming the phone's
 * zone, and the set and skip texts.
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

/**
 * bind is the only way to get an instance, and it throws rather than return a binding with a view
 * missing.
 */
public final class ActivityTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTimezone;

  /**
   * Assigns the views found by bind; all four are non-null when this runs.
   */
  private ActivityTimezoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvSet, @NonNull TextView tvSkip, @NonNull TextView tvTimezone) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSet = tvSet;
    this.tvSkip = tvSkip;
    this.tvTimezone = tvTimezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent, so the root gets no parent-built layout params.
   */
  @NonNull
  public static ActivityTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null; it is also used to build the root's
   * layout params.
   */
  @NonNull
  public static ActivityTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root only because attachToRoot is false; with true it would
    // return the parent, which bind would then cast and search instead.
    View root = inflater.inflate(R.layout.activity_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimezoneBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error after the block names the first absent view.
    int id;
    // Order is ivBack, tvSet, tvSkip, tvTimezone; a miss breaks out of this block to the throw.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTimezone;
      TextView tvTimezone = rootView.findViewById(id);
      if (tvTimezone == null) {
        break missingId;
      }

      // Fails with ClassCastException for a root that is not a LinearLayout.
      return new ActivityTimezoneBinding((LinearLayout) rootView, ivBack, tvSet, tvSkip,
          tvTimezone);
    }
    // Example: a layout with ivBack and tvSet but no tvSkip gets the tvSkip resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

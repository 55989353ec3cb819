/*
 * Binds the device search screen under a LinearLayout root: the back icon, the searching block with
 * its DataLoadingView, and the not-found block with its cancel text.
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
import com.syvilor.syvilor.view.DataLoadingView;

/**
 * Instances are built only by bind, so each public view field is non-null once a binding exists.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DataLoadingView dlv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final LinearLayout llSearching;

  @NonNull
  public final TextView tvCancel;

  /**
   * Takes views that bind has already located and checked; no lookups happen here.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull DataLoadingView dlv,
      @NonNull ImageView ivBack, @NonNull LinearLayout llNotFound,
      @NonNull LinearLayout llSearching, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.dlv = dlv;
    this.ivBack = ivBack;
    this.llNotFound = llNotFound;
    this.llSearching = llSearching;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is then added with parent.addView.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a miss, it still holds the ID that failed.
    int id;
    // Lookups run dlv, ivBack, llNotFound, llSearching, tvCancel; the first null breaks to the
    // error path and the rest are skipped.
    missingId: {
      id = R.id.dlv;
      // findViewById searches rootView and all its descendants, so nested views are found as well
      // as direct children.
      DataLoadingView dlv = rootView.findViewById(id);
      if (dlv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llNotFound;
      LinearLayout llNotFound = rootView.findViewById(id);
      if (llNotFound == null) {
        break missingId;
      }

      id = R.id.llSearching;
      LinearLayout llSearching = rootView.findViewById(id);
      if (llSearching == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, dlv, ivBack, llNotFound,
          llSearching, tvCancel);
    }
    // Builds the message from the resource name of the missing ID; a layout without llSearching
    // reports that name even if tvCancel is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the about screen layout. It inflates the layout, finds the back icon and the version text
 * by id, and holds them with the LinearLayout root. Callers then reach the views through fields
 * instead of looking them up again.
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

public final class ActivityAboutTheAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView version;

  private ActivityAboutTheAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutTheAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutTheAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view only when asked. Passing
    // attachToParent as true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_the_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutTheAppBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of the labelled block leaves id
    // naming the first view that was not found, and the exception message reports that id. The
    // cast assumes the layout's top view is a LinearLayout.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      return new ActivityAboutTheAppBinding((LinearLayout) rootView, ivBack, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

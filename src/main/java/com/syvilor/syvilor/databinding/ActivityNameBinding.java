/*
 * Binds the device naming screen under a LinearLayout root: back and clear icons, the name field,
 * the length error hint, and the texts that save the new name or keep the current one.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;

/**
 * Gives the naming screen typed, non-null access to its six views. A single bind call looks them
 * all up once, so callers do not repeat findViewById.
 */
public final class ActivityNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvKeep;

  @NonNull
  public final TextView tvNew;

  /**
   * Private, so a binding exists only after bind has found every view, and each public field is
   * guaranteed non-null.
   */
  private ActivityNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull TextView tvError,
      @NonNull TextView tvKeep, @NonNull TextView tvNew) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.tvError = tvError;
    this.tvKeep = tvKeep;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_name with attach set to false, then attaches by hand only when
   * attachToParent is true, so parent may be null only in that false case.
   */
  @NonNull
  public static ActivityNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are searched in a fixed order: etName, ivBack, ivClear, tvError, tvKeep, tvNew. The
   * first that is absent stops the search.
   */
  @NonNull
  public static ActivityNameBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break is the only way to reach the throw. A full set of views
    // returns from inside it.
    missingId: {
      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvKeep;
      TextView tvKeep = rootView.findViewById(id);
      if (tvKeep == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so activity_name must keep a LinearLayout root or this
      // line throws ClassCastException.
      return new ActivityNameBinding((LinearLayout) rootView, etName, ivBack, ivClear, tvError,
          tvKeep, tvNew);
    }
    // getResourceName turns the numeric id into package:type/name text, so the message names the
    // missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds and holds the view tree of the activity_load_airtrans layout. It keeps a DataLoadingView,
 * two back images, four LinearLayout panels (llError, llFailed, llNotFound, llOperating) and three
 * TextViews, under a RelativeLayout root. inflate creates the tree and hands the root to bind.
 * bind finds all ten children in ID-name order and aborts on the first absent one. Callers then
 * read the final public fields; this class never shows, hides or changes any view.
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
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.DataLoadingView;

public final class ActivityLoadAirtransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's DataLoadingView, so the cast in bind needs that exact class, or a subclass,
   * at the dlv ID.
   */
  @NonNull
  public final DataLoadingView dlv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivErrorBack;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final LinearLayout llOperating;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOperating;

  @NonNull
  public final TextView tvRetry;

  /**
   * Private, and called only from bind, after every argument has been found non-null.
   */
  private ActivityLoadAirtransBinding(@NonNull RelativeLayout rootView, @NonNull DataLoadingView dlv,
      @NonNull ImageView ivBack, @NonNull ImageView ivErrorBack, @NonNull LinearLayout llError,
      @NonNull LinearLayout llFailed, @NonNull LinearLayout llNotFound,
      @NonNull LinearLayout llOperating, @NonNull TextView tvCancel, @NonNull TextView tvOperating,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.dlv = dlv;
    this.ivBack = ivBack;
    this.ivErrorBack = ivErrorBack;
    this.llError = llError;
    this.llFailed = llFailed;
    this.llNotFound = llNotFound;
    this.llOperating = llOperating;
    this.tvCancel = tvCancel;
    this.tvOperating = tvOperating;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadAirtransBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the tree detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadAirtransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root rather than parent. parent may be null
    // only when attachToParent is false, since addView is called on it otherwise.
    View root = inflater.inflate(R.layout.activity_load_airtrans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadAirtransBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Checks run in lexical ID order, from dlv through tvRetry. If llFailed and tvCancel are
      // both absent, llFailed is the one reported.
      id = R.id.dlv;
      DataLoadingView dlv = (DataLoadingView) rootView.findViewById(id);
      if (dlv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // findViewById searches rootView and all of its descendants. Of two views sharing an ID, the
      // first one that search reaches is bound.
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivErrorBack;
      ImageView ivErrorBack = (ImageView) rootView.findViewById(id);
      if (ivErrorBack == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = (LinearLayout) rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llFailed;
      LinearLayout llFailed = (LinearLayout) rootView.findViewById(id);
      if (llFailed == null) {
        break missingId;
      }

      id = R.id.llNotFound;
      LinearLayout llNotFound = (LinearLayout) rootView.findViewById(id);
      if (llNotFound == null) {
        break missingId;
      }

      id = R.id.llOperating;
      LinearLayout llOperating = (LinearLayout) rootView.findViewById(id);
      if (llOperating == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOperating;
      TextView tvOperating = (TextView) rootView.findViewById(id);
      if (tvOperating == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = (TextView) rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      // Positional arguments must match the constructor's order. llError, llFailed, llNotFound and
      // llOperating share a type, so a swap among them would compile but bind the wrong panels.
      return new ActivityLoadAirtransBinding((RelativeLayout) rootView, dlv, ivBack, ivErrorBack,
          llError, llFailed, llNotFound, llOperating, tvCancel, tvOperating, tvRetry);
    }
    // Reached only by a break, with id left at the failed lookup. A missing llNotFound gives the
    // package:id/llNotFound form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

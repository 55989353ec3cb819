/*
 * Builds and holds the view tree of the activity_file layout, whose root is a RelativeLayout.
 * inflate creates the tree, optionally adds it to a parent, and passes the root to bind. bind
 * fetches thirty-three named children one by one, stopping at the first one that is absent. It
 * then hands them all to the private constructor, which stores them in public final fields. After
 * that the object is fixed: callers read views from the fields and use getRoot as the screen
 * content. No setter exists, so each fresh inflation needs a new instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.DataLoadingView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityFileBinding implements ViewBinding {
  /**
   * Kept private so callers get the root only through getRoot, whose return type is the narrower
   * RelativeLayout rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as a plain View with no cast, so the divider ID may sit on a view of any type.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as the app's own DataLoadingView, so bind's cast fails if that ID is on a view of
   * another class.
   */
  @NonNull
  public final DataLoadingView dlv;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final ImageView ivAcc;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBatch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivErrorBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivNmea;

  @NonNull
  public final ImageView ivRhf;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ImageView ivVbo;

  @NonNull
  public final LinearLayout llAcc;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llConnecting;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llNmea;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llRhf;

  @NonNull
  public final LinearLayout llVbo;

  /**
   * Only the RecyclerView reference is kept here; its adapter and layout manager are not set by
   * this class.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as the SlidingUpPanelLayout class from the com.sothree slidinguppanel library, so that
   * class must be on the classpath when the layout inflates.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelConnect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperating;

  @NonNull
  public final TextView tvRetry;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null because bind
   * checks each view first.
   */
  private ActivityFileBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull DataLoadingView dlv, @NonNull LinearLayout dragView, @NonNull ImageView ivAcc,
      @NonNull ImageView ivAll, @NonNull ImageView ivBack, @NonNull ImageView ivBatch,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload, @NonNull ImageView ivErrorBack,
      @NonNull ImageView ivFilter, @NonNull ImageView ivFold, @NonNull ImageView ivHome,
      @NonNull ImageView ivNmea, @NonNull ImageView ivRhf, @NonNull ImageView ivSelect,
      @NonNull ImageView ivUp, @NonNull ImageView ivVbo, @NonNull LinearLayout llAcc,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llConnecting, @NonNull LinearLayout llError,
      @NonNull LinearLayout llNmea, @NonNull LinearLayout llOptions, @NonNull LinearLayout llRhf,
      @NonNull LinearLayout llVbo, @NonNull RecyclerView rv,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvCancelConnect, @NonNull TextView tvName, @NonNull TextView tvOperating,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.divider = divider;
    this.dlv = dlv;
    this.dragView = dragView;
    this.ivAcc = ivAcc;
    this.ivAll = ivAll;
    this.ivBack = ivBack;
    this.ivBatch = ivBatch;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivErrorBack = ivErrorBack;
    this.ivFilter = ivFilter;
    this.ivFold = ivFold;
    this.ivHome = ivHome;
    this.ivNmea = ivNmea;
    this.ivRhf = ivRhf;
    this.ivSelect = ivSelect;
    this.ivUp = ivUp;
    this.ivVbo = ivVbo;
    this.llAcc = llAcc;
    this.llAll = llAll;
    this.llConnecting = llConnecting;
    this.llError = llError;
    this.llNmea = llNmea;
    this.llOptions = llOptions;
    this.llRhf = llRhf;
    this.llVbo = llVbo;
    this.rv = rv;
    this.slidingLayout = slidingLayout;
    this.tvCancel = tvCancel;
    this.tvCancelConnect = tvCancelConnect;
    this.tvName = tvName;
    this.tvOperating = tvOperating;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type of the ViewBinding interface to RelativeLayout, so callers can
    // use RelativeLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the tree is built with no layout params from a
    // parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent. Attaching happens
    // in the next step, so the value given to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_file, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, yet this call needs it non-null. attachToParent true with a
      // null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a tree that was inflated elsewhere, as long as every ID below exists somewhere
   * under rootView.
   */
  @NonNull
  public static ActivityFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in lexical order of ID name, and the first failure wins. For example, if both
      // ivHome and tvName are absent, only ivHome is reported.
      id = R.id.divider;
      // findViewById checks rootView itself and then its descendants. If an ID appears twice, the
      // first match found by that search is bound.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dlv;
      // A cast failure here throws ClassCastException directly and is not turned into the
      // missing-view message below.
      DataLoadingView dlv = (DataLoadingView) rootView.findViewById(id);
      if (dlv == null) {
        break missingId;
      }

      id = R.id.dragView;
      LinearLayout dragView = (LinearLayout) rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.ivAcc;
      ImageView ivAcc = (ImageView) rootView.findViewById(id);
      if (ivAcc == null) {
        break missingId;
      }

      id = R.id.ivAll;
      ImageView ivAll = (ImageView) rootView.findViewById(id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBatch;
      ImageView ivBatch = (ImageView) rootView.findViewById(id);
      if (ivBatch == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = (ImageView) rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivErrorBack;
      ImageView ivErrorBack = (ImageView) rootView.findViewById(id);
      if (ivErrorBack == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = (ImageView) rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivFold;
      ImageView ivFold = (ImageView) rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = (ImageView) rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivNmea;
      ImageView ivNmea = (ImageView) rootView.findViewById(id);
      if (ivNmea == null) {
        break missingId;
      }

      id = R.id.ivRhf;
      ImageView ivRhf = (ImageView) rootView.findViewById(id);
      if (ivRhf == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivUp;
      ImageView ivUp = (ImageView) rootView.findViewById(id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.ivVbo;
      ImageView ivVbo = (ImageView) rootView.findViewById(id);
      if (ivVbo == null) {
        break missingId;
      }

      id = R.id.llAcc;
      LinearLayout llAcc = (LinearLayout) rootView.findViewById(id);
      if (llAcc == null) {
        break missingId;
      }

      id = R.id.llAll;
      LinearLayout llAll = (LinearLayout) rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.llConnecting;
      LinearLayout llConnecting = (LinearLayout) rootView.findViewById(id);
      if (llConnecting == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = (LinearLayout) rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llNmea;
      LinearLayout llNmea = (LinearLayout) rootView.findViewById(id);
      if (llNmea == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = (LinearLayout) rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llRhf;
      LinearLayout llRhf = (LinearLayout) rootView.findViewById(id);
      if (llRhf == null) {
        break missingId;
      }

      id = R.id.llVbo;
      LinearLayout llVbo = (LinearLayout) rootView.findViewById(id);
      if (llVbo == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCancelConnect;
      TextView tvCancelConnect = (TextView) rootView.findViewById(id);
      if (tvCancelConnect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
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

      // The arguments must keep the constructor's order. Many neighbours share a type, such as the
      // fourteen ImageViews, so swapping two still compiles but binds the wrong views.
      return new ActivityFileBinding((RelativeLayout) rootView, divider, dlv, dragView, ivAcc, ivAll,
          ivBack, ivBatch, ivDelete, ivDownload, ivErrorBack, ivFilter, ivFold, ivHome, ivNmea,
          ivRhf, ivSelect, ivUp, ivVbo, llAcc, llAll, llConnecting, llError, llNmea, llOptions,
          llRhf, llVbo, rv, slidingLayout, tvCancel, tvCancelConnect, tvName, tvOperating, tvRetry);
    }
    // Reached only through a break, when id holds the ID that failed. For a missing llError, the
    // name has the package:id/llError form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. An
    // incomplete layout surfaces as this exception naming one absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

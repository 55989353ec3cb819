/*
 * Binds the connect screen under a RelativeLayout root. It holds a DataLoadingView, a back icon,
 * two LinearLayouts for the connecting and error states, and cancel and retry texts. The binding
 * only finds and stores these views; the caller decides which state is visible.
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

public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is found by id like the platform widgets. If a view of another type sits under that
   * id, the assignment in bind fails with a ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final DataLoadingView dlv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llConnecting;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRetry;

  private ActivityConnectBinding(@NonNull RelativeLayout rootView, @NonNull DataLoadingView dlv,
      @NonNull ImageView ivBack, @NonNull LinearLayout llConnecting,
      @NonNull LinearLayout llError, @NonNull TextView tvCancel, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.dlv = dlv;
    this.ivBack = ivBack;
    this.llConnecting = llConnecting;
    this.llError = llError;
    this.tvCancel = tvCancel;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation, and the root is added with addView afterwards when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    int id;
    // Runs six lookups in order: dlv, ivBack, llConnecting, llError, tvCancel, tvRetry. The first
    // null leaves its id in id and jumps past the return to the throw.
    missingId: {
      id = R.id.dlv;
      DataLoadingView dlv = rootView.findViewById(id);
      if (dlv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llConnecting;
      LinearLayout llConnecting = rootView.findViewById(id);
      if (llConnecting == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ActivityConnectBinding((RelativeLayout) rootView, dlv, ivBack, llConnecting,
          llError, tvCancel, tvRetry);
    }
    // Builds the message from the resource name of the failing id, so the exception names the
    // missing view rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

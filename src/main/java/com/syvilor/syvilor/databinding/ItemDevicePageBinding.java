/*
 * Binds one device page under a LinearLayout root: the device name, the status row (found, not
 * found or connected), and the status, air transfer and delete texts.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;

/**
 * Builds the binding for one device page from item_device_page, either freshly inflated or already
 * on screen, by finding eight child views by id and storing them in public final fields. Both
 * static inflate methods feed into bind. bind returns a binding only when every lookup succeeds,
 * and otherwise throws a NullPointerException that names the missing resource.
 */
public final class ItemDevicePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llConnected;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final TextView tvAirTans;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFound;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotFound;

  @NonNull
  public final TextView tvStatus;

  private ItemDevicePageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llConnected,
      @NonNull RelativeLayout rlStatus, @NonNull TextView tvAirTans, @NonNull TextView tvDelete,
      @NonNull TextView tvFound, @NonNull TextView tvName, @NonNull TextView tvNotFound,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.llConnected = llConnected;
    this.rlStatus = rlStatus;
    this.tvAirTans = tvAirTans;
    this.tvDelete = tvDelete;
    this.tvFound = tvFound;
    this.tvName = tvName;
    this.tvNotFound = tvNotFound;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and without attaching, which leaves the root with no
    // layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; the if below does that instead, after the
    // root has layout params built for parent.
    View root = inflater.inflate(R.layout.item_device_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePageBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as a single exit for failures: any break jumps past the return to the
    // throw.
    missingId: {
      id = R.id.llConnected;
      LinearLayout llConnected = rootView.findViewById(id);
      if (llConnected == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      // RelativeLayout is the only container type here other than LinearLayout; if the view
      // carrying this id is of another type, the implicit cast throws ClassCastException.
      RelativeLayout rlStatus = rootView.findViewById(id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.tvAirTans;
      TextView tvAirTans = rootView.findViewById(id);
      if (tvAirTans == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvFound;
      TextView tvFound = rootView.findViewById(id);
      if (tvFound == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemDevicePageBinding((LinearLayout) rootView, llConnected, rlStatus, tvAirTans,
          tvDelete, tvFound, tvName, tvNotFound, tvStatus);
    }
    // For example, with llConnected and rlStatus found but tvAirTans absent, id was last set to
    // R.id.tvAirTans, so the message names tvAirTans and the five later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

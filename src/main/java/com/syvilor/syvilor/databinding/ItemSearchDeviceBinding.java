/*
 * Binds one found-device row under a LinearLayout root: the SignalView bars, the device name and
 * the RSSI text.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.SignalView;

/**
 * Produces the binding for one search result row from item_search_device by finding the custom
 * SignalView and two TextViews and keeping them in public final fields. Both inflate overloads
 * finish in bind, which throws rather than return a binding with any view absent.
 */
public final class ItemSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the app's SignalView, so the layout's view with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final SignalView signalView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRssi;

  private ItemSearchDeviceBinding(@NonNull LinearLayout rootView, @NonNull SignalView signalView,
      @NonNull TextView tvName, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.signalView = signalView;
    this.tvName = tvName;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater; parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The search order is signalView, tvName, tvRssi; findViewById also matches rootView itself if
    // it carries one of these ids.
    missingId: {
      id = R.id.signalView;
      SignalView signalView = rootView.findViewById(id);
      if (signalView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRssi;
      TextView tvRssi = rootView.findViewById(id);
      if (tvRssi == null) {
        break missingId;
      }

      return new ItemSearchDeviceBinding((LinearLayout) rootView, signalView, tvName, tvRssi);
    }
    // Builds the exception text from the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

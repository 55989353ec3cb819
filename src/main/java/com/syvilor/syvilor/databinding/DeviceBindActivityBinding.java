/*
 * Binds the device binding screen under a LinearLayout root: the back icon, the device's nickname
 * and name, the account name or login text, and the bind and skip texts.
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
 * Only bind constructs it, after checking all seven views, so none of its view fields is null.
 */
public final class DeviceBindActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNickName;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the views located by bind, one per field.
   */
  private DeviceBindActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvBind, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNickName,
      @NonNull TextView tvLogin, @NonNull TextView tvSkip, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvBind = tvBind;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNickName = tvDeviceNickName;
    this.tvLogin = tvLogin;
    this.tvSkip = tvSkip;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static DeviceBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null since addView is called on it; a parent
   * given with false only shapes the root's layout params.
   */
  @NonNull
  public static DeviceBindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root, not the parent; bind depends
    // on that.
    View root = inflater.inflate(R.layout.device_bind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBindActivityBinding bind(@NonNull View rootView) {
    // Reassigned before every findViewById, so the throw below reports the lookup that failed.
    int id;
    // Order is ivBack, tvBind, tvDeviceName, tvDeviceNickName, tvLogin, tvSkip, tvUserName; the
    // first miss skips the rest.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvBind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // tvDeviceName is checked before this one, so if both are missing the message names
      // tvDeviceName.
      id = R.id.tvDeviceNickName;
      TextView tvDeviceNickName = rootView.findViewById(id);
      if (tvDeviceNickName == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DeviceBindActivityBinding((LinearLayout) rootView, ivBack, tvBind, tvDeviceName,
          tvDeviceNickName, tvLogin, tvSkip, tvUserName);
    }
    // getResourceName maps the numeric ID to its package:type/entry name, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

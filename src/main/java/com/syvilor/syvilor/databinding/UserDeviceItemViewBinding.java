/*
 * Produces typed references for the user_device_item_view layout. The root must be a
 * SwipeItemLayout, and it holds eight image views, a RoundConstraintLayout and three text views.
 * inflate turns the layout into a view tree and passes it to bind, which finds all twelve children
 * by id in the order written. bind hands the children to the private constructor only if every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first absent id. As a
 * result, each public final field of a returned binding is non-null and keeps the view found at
 * bind time.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.widget.RoundConstraintLayout;
import com.syvilor.syvilor.widget.SwipeItemLayout;

/**
 * The constructor is private and called only from bind, so no binding skips the presence checks.
 */
public final class UserDeviceItemViewBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAccelerometer;

  @NonNull
  public final ImageView ivAgnss;

  @NonNull
  public final ImageView ivAirTrans;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGnss;

  @NonNull
  public final ImageView ivSdcard;

  @NonNull
  public final RoundConstraintLayout rlContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeviceNickName;

  @NonNull
  public final RoundTextView tvName;

  private UserDeviceItemViewBinding(@NonNull SwipeItemLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivAccelerometer, @NonNull ImageView ivAgnss,
      @NonNull ImageView ivAirTrans, @NonNull ImageView ivBattery, @NonNull ImageView ivFlash,
      @NonNull ImageView ivGnss, @NonNull ImageView ivSdcard,
      @NonNull RoundConstraintLayout rlContent, @NonNull TextView tvDelete,
      @NonNull TextView tvDeviceNickName, @NonNull RoundTextView tvName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivAccelerometer = ivAccelerometer;
    this.ivAgnss = ivAgnss;
    this.ivAirTrans = ivAirTrans;
    this.ivBattery = ivBattery;
    this.ivFlash = ivFlash;
    this.ivGnss = ivGnss;
    this.ivSdcard = ivSdcard;
    this.rlContent = rlContent;
    this.tvDelete = tvDelete;
    this.tvDeviceNickName = tvDeviceNickName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDeviceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from the root's layout_ attributes, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDeviceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the inflated root rather than parent, which bind
    // requires. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.user_device_item_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDeviceItemViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The twelve lookups run from imageView to tv_name. Any break skips the remaining checks and
    // the constructor, leaving id at the failed lookup.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_accelerometer;
      ImageView ivAccelerometer = rootView.findViewById(id);
      if (ivAccelerometer == null) {
        break missingId;
      }

      id = R.id.iv_agnss;
      ImageView ivAgnss = rootView.findViewById(id);
      if (ivAgnss == null) {
        break missingId;
      }

      id = R.id.iv_air_trans;
      ImageView ivAirTrans = rootView.findViewById(id);
      if (ivAirTrans == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gnss;
      ImageView ivGnss = rootView.findViewById(id);
      if (ivGnss == null) {
        break missingId;
      }

      id = R.id.iv_sdcard;
      ImageView ivSdcard = rootView.findViewById(id);
      if (ivSdcard == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RoundConstraintLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_nick_name;
      TextView tvDeviceNickName = rootView.findViewById(id);
      if (tvDeviceNickName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      RoundTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // This cast requires the layout root to be a SwipeItemLayout. A different root type throws
      // ClassCastException here, after all twelve children were found.
      return new UserDeviceItemViewBinding((SwipeItemLayout) rootView, imageView, ivAccelerometer,
          ivAgnss, ivAirTrans, ivBattery, ivFlash, ivGnss, ivSdcard, rlContent, tvDelete,
          tvDeviceNickName, tvName);
    }
    // For example, if the first five image views are found and iv_flash is absent, id equals
    // R.id.iv_flash at this point. Its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

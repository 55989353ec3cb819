/*
 * Wraps the user_local_device_item_view layout, whose root is a FrameLayout holding two
 * ImageViews, a TextView and a RoundTextView. The inflate overloads feed bind. bind either returns
 * an instance with all four references filled in or throws, naming the first ID that could not be
 * found.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;

public final class UserLocalDeviceItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDeviceNickName;

  @NonNull
  public final RoundTextView tvName;

  private UserLocalDeviceItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivCheck,
      @NonNull TextView tvDeviceNickName, @NonNull RoundTextView tvName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivCheck = ivCheck;
    this.tvDeviceNickName = tvDeviceNickName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to create layout params for the root, so the
   * root's layout_ attributes are not applied. Use the three-argument overload when a parent is
   * available.
   */
  @NonNull
  public static UserLocalDeviceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLocalDeviceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_local_device_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLocalDeviceItemViewBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception reports the one view that was absent.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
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

      // Only reached once all four lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new UserLocalDeviceItemViewBinding((FrameLayout) rootView, imageView, ivCheck,
          tvDeviceNickName, tvName);
    }
    // Example: if imageView and iv_check resolve but tv_device_nick_name does not, id holds
    // R.id.tv_device_nick_name, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the firmware update notes screen under a LinearLayout root: the back icon, the notes text,
 * and the update and later texts.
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
 * Created only by bind, so the four views it exposes are non-null in every instance.
 */
public final class ActivityUpdateMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateMsg;

  /**
   * Assigns the views that bind found and null-checked.
   */
  private ActivityUpdateMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvLater, @NonNull TextView tvUpdate, @NonNull TextView tvUpdateMsg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvLater = tvLater;
    this.tvUpdate = tvUpdate;
    this.tvUpdateMsg = tvUpdateMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so this form cannot attach the root anywhere.
   */
  @NonNull
  public static ActivityUpdateMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the parent also lets the inflater set the
   * root's layout params.
   */
  @NonNull
  public static ActivityUpdateMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so the result is the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.activity_update_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateMsgBinding bind(@NonNull View rootView) {
    // Updated before every lookup; after a break it still holds the missing ID.
    int id;
    // Lookups go ivBack, tvLater, tvUpdate, tvUpdateMsg and stop at the first one not found.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateMsg;
      // As with each lookup, a view of another class under this ID fails with ClassCastException
      // at the assignment instead of breaking out.
      TextView tvUpdateMsg = rootView.findViewById(id);
      if (tvUpdateMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new ActivityUpdateMsgBinding((LinearLayout) rootView, ivBack, tvLater, tvUpdate,
          tvUpdateMsg);
    }
    // The message names the resource, for example the tvUpdate entry when that is the first ID
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

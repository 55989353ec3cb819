/*
 * Binds the simple message dialog under a LinearLayout root: title, message, and the left
 * (negative) and right (positive) button texts, which default to Cancel and OK.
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

/**
 * Instances exist only through bind, so the title, message and both button texts are non-null in
 * every binding.
 */
public final class DialogSimpleMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the four TextViews that bind found.
   */
  private DialogSimpleMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLeft,
      @NonNull TextView tvMsg, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached, with no parent to supply layout params.
   */
  @NonNull
  public static DialogSimpleMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails on parent.addView, so a parent is required
   * whenever attaching.
   */
  @NonNull
  public static DialogSimpleMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the dialog layout's own root because attachToRoot is false; bind needs that root.
    View root = inflater.inflate(R.layout.dialog_simple_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleMsgBinding bind(@NonNull View rootView) {
    // Holds the ID looked up last, which is the missing one after a break.
    int id;
    // Checks tvLeft, tvMsg, tvRight, tvTitle in turn and breaks at the first absent view.
    missingId: {
      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogSimpleMsgBinding((LinearLayout) rootView, tvLeft, tvMsg, tvRight, tvTitle);
    }
    // Example: a layout with tvLeft and tvMsg but no tvRight fails with the tvRight resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

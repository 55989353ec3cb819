/*
 * Creates typed references for the subscribe_product_dialog layout, whose root must be a
 * RoundConstraintLayout. inflate builds the tree from the layout and hands it to bind, which finds
 * iv_close, rv_content, tv_add, tv_subtitle and tv_title in turn. Only when all five are found
 * does bind call the private constructor. Otherwise it throws a NullPointerException naming the
 * first id that was not found. Each public field is therefore non-null and fixed for the life of
 * the binding.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.widget.RoundConstraintLayout;

public final class SubscribeProductDialogBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RoundTextView tvAdd;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private SubscribeProductDialogBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvContent, @NonNull RoundTextView tvAdd,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvAdd = tvAdd;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root's layout_ attributes are not produced, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root, not parent. parent, when
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.subscribe_product_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, because addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeProductDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves the block with id set to the lookup that just failed. The checks run from
    // iv_close down to tv_title.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_add;
      RoundTextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundConstraintLayout and throws ClassCastException for
      // any other root type.
      return new SubscribeProductDialogBinding((RoundConstraintLayout) rootView, ivClose, rvContent,
          tvAdd, tvSubtitle, tvTitle);
    }
    // For example, if rv_content is missing, id is R.id.rv_content when control arrives here, and
    // that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

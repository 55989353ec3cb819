/*
 * Builds typed view references for the subscribe_cart_item_view layout. inflate creates the view
 * tree from that layout, and bind searches it once for six required child views by id before
 * handing them to the private constructor. The constructor is private and called only from bind,
 * so every instance has all six views found and non-null. If any view is absent, bind throws
 * instead. The layout root must be a SwipeItemLayout, because bind casts the root to that type.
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
import com.syvilor.syvilor.widget.SwipeItemLayout;

public final class SubscribeCartItemViewBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final RoundTextView tvProduct;

  @NonNull
  public final TextView tvTitle;

  private SubscribeCartItemViewBinding(@NonNull SwipeItemLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivLogo, @NonNull TextView tvDelete,
      @NonNull TextView tvMoney, @NonNull RoundTextView tvProduct, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivLogo = ivLogo;
    this.tvDelete = tvDelete;
    this.tvMoney = tvMoney;
    this.tvProduct = tvProduct;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeCartItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built from the root's layout_ attributes, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeCartItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the inflated root rather than parent, so bind below receives the item
    // root; attaching happens separately on the next lines.
    View root = inflater.inflate(R.layout.subscribe_cart_item_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeCartItemViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_product;
      RoundTextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SubscribeCartItemViewBinding((SwipeItemLayout) rootView, ivCheck, ivLogo, tvDelete,
          tvMoney, tvProduct, tvTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed; e.g. iv_check
    // found but iv_logo absent leaves id equal to R.id.iv_logo, and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

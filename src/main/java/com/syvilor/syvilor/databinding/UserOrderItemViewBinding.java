/*
 * Wraps the user_order_item_view layout, a FrameLayout root holding eighteen required views, and
 * hands them out as final fields. Those views are two plain Views, an ImageView, three
 * LinearLayouts, nine TextViews and three RoundTextViews. inflate produces the root and then
 * defers to bind. bind resolves each ID in order and either builds the full instance or throws,
 * naming the first ID that was not found. Nothing is reassigned after construction, so one
 * instance stays tied to one inflated tree, and getRoot returns that tree's top view.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;

public final class UserOrderItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so any widget carrying the View1 ID passes the lookup in bind;
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View View1;

  @NonNull
  public final View View2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final LinearLayout llExpire;

  @NonNull
  public final RoundTextView tvActive;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNickName;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final RoundTextView tvPay;

  @NonNull
  public final RoundTextView tvProduct;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Eighteen positional parameters, nine of them TextView and three RoundTextView. The call in
   * bind must list the arguments in exactly this order, because swapped same-typed arguments
   * compile and would silently put, for example, tvEndTime's view into tvStartTime.
   */
  private UserOrderItemViewBinding(@NonNull FrameLayout rootView, @NonNull View View1,
      @NonNull View View2, @NonNull ImageView ivLogo, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout llActive, @NonNull LinearLayout llExpire,
      @NonNull RoundTextView tvActive, @NonNull TextView tvCancel, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNickName, @NonNull TextView tvDone, @NonNull TextView tvEndTime,
      @NonNull TextView tvMoney, @NonNull TextView tvOrderDate, @NonNull RoundTextView tvPay,
      @NonNull RoundTextView tvProduct, @NonNull TextView tvProductName,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.View1 = View1;
    this.View2 = View2;
    this.ivLogo = ivLogo;
    this.linearLayout1 = linearLayout1;
    this.llActive = llActive;
    this.llExpire = llExpire;
    this.tvActive = tvActive;
    this.tvCancel = tvCancel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNickName = tvDeviceNickName;
    this.tvDone = tvDone;
    this.tvEndTime = tvEndTime;
    this.tvMoney = tvMoney;
    this.tvOrderDate = tvOrderDate;
    this.tvPay = tvPay;
    this.tvProduct = tvProduct;
    this.tvProductName = tvProductName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOrderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout params during inflation; if attachToParent is true, addView below
   * adds the root and needs a non-null parent.
   */
  @NonNull
  public static UserOrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_order_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOrderItemViewBinding bind(@NonNull View rootView) {
    // After an early break this holds the ID that returned null, which the code after the block
    // turns into the error text.
    int id;
    missingId: {
      // Checks run in declaration order starting here. Only the first missing view is reported,
      // even if later ones are also absent.
      id = R.id.View1;
      View View1 = rootView.findViewById(id);
      if (View1 == null) {
        break missingId;
      }

      id = R.id.View2;
      View View2 = rootView.findViewById(id);
      if (View2 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_active;
      LinearLayout llActive = rootView.findViewById(id);
      if (llActive == null) {
        break missingId;
      }

      id = R.id.ll_expire;
      LinearLayout llExpire = rootView.findViewById(id);
      if (llExpire == null) {
        break missingId;
      }

      id = R.id.tv_active;
      RoundTextView tvActive = rootView.findViewById(id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // This and tv_done, tv_end_time, tv_money, tv_order_date, tv_product_name and tv_start_time
      // are all typed TextView, so a wrong ID here would go unnoticed by the type system as long
      // as the found view is a TextView.
      id = R.id.tv_device_nick_name;
      TextView tvDeviceNickName = rootView.findViewById(id);
      if (tvDeviceNickName == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      TextView tvOrderDate = rootView.findViewById(id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      RoundTextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_product;
      RoundTextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root cast fails with
      // ClassCastException if rootView is not a FrameLayout.
      return new UserOrderItemViewBinding((FrameLayout) rootView, View1, View2, ivLogo,
          linearLayout1, llActive, llExpire, tvActive, tvCancel, tvDeviceName, tvDeviceNickName,
          tvDone, tvEndTime, tvMoney, tvOrderDate, tvPay, tvProduct, tvProductName, tvStartTime);
    }
    // Example: if every view up to tv_money resolves but tv_order_date does not, id equals
    // R.id.tv_order_date, and the exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

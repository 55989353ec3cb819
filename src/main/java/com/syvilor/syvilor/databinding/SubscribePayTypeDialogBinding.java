/*
 * Builds typed references for the subscribe_pay_type_dialog layout. The root must be a
 * RoundConstraintLayout, and it holds a close image, four RoundLinearLayout rows and a title.
 * inflate produces the view tree and bind checks that all six children exist, in a fixed order,
 * before the private constructor stores them. A missing child stops bind with a
 * NullPointerException that names its id, so a returned binding never holds a null view. Each
 * field is final and keeps the view found at bind time.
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

import com.flyco.roundview.RoundLinearLayout;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.widget.RoundConstraintLayout;

public final class SubscribePayTypeDialogBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundLinearLayout llAliPay;

  @NonNull
  public final RoundLinearLayout llCard;

  @NonNull
  public final RoundLinearLayout llGoogle;

  @NonNull
  public final RoundLinearLayout llPaypal;

  @NonNull
  public final TextView tvTitle;

  private SubscribePayTypeDialogBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RoundLinearLayout llAliPay,
      @NonNull RoundLinearLayout llCard, @NonNull RoundLinearLayout llGoogle,
      @NonNull RoundLinearLayout llPaypal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAliPay = llAliPay;
    this.llCard = llCard;
    this.llGoogle = llGoogle;
    this.llPaypal = llPaypal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribePayTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached, and its layout_ attributes produce no
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribePayTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflate call returns the inflated root rather than parent, which bind
    // needs. parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.subscribe_pay_type_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribePayTypeDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The order here decides which id is reported when more than one is missing. iv_close is
    // checked first and tv_title last.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_ali_pay;
      RoundLinearLayout llAliPay = rootView.findViewById(id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.ll_card;
      RoundLinearLayout llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_google;
      RoundLinearLayout llGoogle = rootView.findViewById(id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.ll_paypal;
      RoundLinearLayout llPaypal = rootView.findViewById(id);
      if (llPaypal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RoundConstraintLayout. Any other root type
      // fails here with ClassCastException.
      return new SubscribePayTypeDialogBinding((RoundConstraintLayout) rootView, ivClose, llAliPay,
          llCard, llGoogle, llPaypal, tvTitle);
    }
    // Only reached after a break. For example, if ll_card is absent after iv_close and ll_ali_pay
    // were found, R.id.ll_card is resolved and reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

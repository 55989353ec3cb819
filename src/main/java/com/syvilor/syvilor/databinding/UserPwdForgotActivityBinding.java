/*
 * Binds the views of the user_pwd_forgot_activity layout to typed, final, non-null fields, so
 * callers can reach the email field, back icon, two LinearLayout panels, error texts and two
 * RoundTextView buttons without looking them up. Both inflate overloads create the layout and pass
 * its root to bind. bind looks up every required view in a fixed order and calls the private
 * constructor only when all of them are found. Callers can also call bind directly on a view tree
 * that was inflated elsewhere, as long as its root is a LinearLayout, because bind casts it to
 * one.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;

public final class UserPwdForgotActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRegisterView;

  @NonNull
  public final LinearLayout llSendEmailSuccess;

  @NonNull
  public final TextView tvEmailInvalid;

  @NonNull
  public final RoundTextView tvNext;

  @NonNull
  public final TextView tvPwdInvalid;

  @NonNull
  public final RoundTextView tvReset;

  @NonNull
  public final TextView tvTitle;

  private UserPwdForgotActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull ImageView ivBack, @NonNull LinearLayout llRegisterView,
      @NonNull LinearLayout llSendEmailSuccess, @NonNull TextView tvEmailInvalid,
      @NonNull RoundTextView tvNext, @NonNull TextView tvPwdInvalid, @NonNull RoundTextView tvReset,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivBack = ivBack;
    this.llRegisterView = llRegisterView;
    this.llSendEmailSuccess = llSendEmailSuccess;
    this.tvEmailInvalid = tvEmailInvalid;
    this.tvNext = tvNext;
    this.tvPwdInvalid = tvPwdInvalid;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPwdForgotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the root gets no layout params from a
    // parent, and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPwdForgotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is always false here. Attaching is left to the explicit addView below, so a non-null parent
    // is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_pwd_forgot_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPwdForgotActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the id that was not found.
      // For example, if et_email and iv_back exist but ll_register_view does not, the third check
      // breaks with id equal to R.id.ll_register_view.
      id = R.id.et_email;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_register_view;
      LinearLayout llRegisterView = (LinearLayout) rootView.findViewById(id);
      if (llRegisterView == null) {
        break missingId;
      }

      id = R.id.ll_send_email_success;
      LinearLayout llSendEmailSuccess = (LinearLayout) rootView.findViewById(id);
      if (llSendEmailSuccess == null) {
        break missingId;
      }

      id = R.id.tv_email_invalid;
      TextView tvEmailInvalid = (TextView) rootView.findViewById(id);
      if (tvEmailInvalid == null) {
        break missingId;
      }

      id = R.id.tv_next;
      RoundTextView tvNext = (RoundTextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pwd_invalid;
      TextView tvPwdInvalid = (TextView) rootView.findViewById(id);
      if (tvPwdInvalid == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      RoundTextView tvReset = (RoundTextView) rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new UserPwdForgotActivityBinding((LinearLayout) rootView, etEmail, ivBack,
          llRegisterView, llSendEmailSuccess, tvEmailInvalid, tvNext, tvPwdInvalid, tvReset,
          tvTitle);
    }
    // Runs only after a break, and turns the numeric id into its full resource name so the
    // exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

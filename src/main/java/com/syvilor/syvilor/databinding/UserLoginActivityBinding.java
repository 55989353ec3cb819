/*
 * Wraps the user_login_activity layout and exposes thirteen required views as final fields under a
 * LinearLayout root: two EditTexts, two ImageViews, two LinearLayouts, three RoundRelativeLayouts,
 * three TextViews and a RoundTextView. Both inflate overloads pass the inflated root to bind. bind
 * checks the IDs in the same order as the constructor's parameters and stops at the first one
 * missing. Because the fields never change, holders of an instance can rely on every reference
 * staying non-null and pointing into the same view tree that getRoot returns.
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

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;

public final class UserLoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPwdVisible;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final LinearLayout llRegisterView;

  /**
   * The three RoundRelativeLayout fields share one type, so only the ID used in bind tells them
   * apart. Swapping two IDs there would still compile and would bind the wrong views.
   */
  @NonNull
  public final RoundRelativeLayout rrlFacebook;

  @NonNull
  public final RoundRelativeLayout rrlGoogle;

  @NonNull
  public final RoundRelativeLayout rrlWechat;

  @NonNull
  public final TextView tvEmailInvalid;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final RoundTextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are positional, and several neighbours share a type (two EditTexts, three
   * RoundRelativeLayouts). The argument order in bind must match this list exactly, or views land
   * in the wrong fields without any compile error.
   */
  private UserLoginActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etPwd, @NonNull ImageView ivBack, @NonNull ImageView ivPwdVisible,
      @NonNull LinearLayout llRegister, @NonNull LinearLayout llRegisterView,
      @NonNull RoundRelativeLayout rrlFacebook, @NonNull RoundRelativeLayout rrlGoogle,
      @NonNull RoundRelativeLayout rrlWechat, @NonNull TextView tvEmailInvalid,
      @NonNull TextView tvForgetPwd, @NonNull RoundTextView tvLogin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivPwdVisible = ivPwdVisible;
    this.llRegister = llRegister;
    this.llRegisterView = llRegisterView;
    this.rrlFacebook = rrlFacebook;
    this.rrlGoogle = rrlGoogle;
    this.rrlWechat = rrlWechat;
    this.tvEmailInvalid = tvEmailInvalid;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so addView below is the single place the root joins parent. A true
   * attachToParent requires a non-null parent.
   */
  @NonNull
  public static UserLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoginActivityBinding bind(@NonNull View rootView) {
    // Written before every lookup, so when the block is left early it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If several views are absent, only
      // the first in this order is reported.
      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visible;
      ImageView ivPwdVisible = rootView.findViewById(id);
      if (ivPwdVisible == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = rootView.findViewById(id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.ll_register_view;
      LinearLayout llRegisterView = rootView.findViewById(id);
      if (llRegisterView == null) {
        break missingId;
      }

      id = R.id.rrl_facebook;
      RoundRelativeLayout rrlFacebook = rootView.findViewById(id);
      if (rrlFacebook == null) {
        break missingId;
      }

      id = R.id.rrl_google;
      RoundRelativeLayout rrlGoogle = rootView.findViewById(id);
      if (rrlGoogle == null) {
        break missingId;
      }

      id = R.id.rrl_wechat;
      RoundRelativeLayout rrlWechat = rootView.findViewById(id);
      if (rrlWechat == null) {
        break missingId;
      }

      id = R.id.tv_email_invalid;
      TextView tvEmailInvalid = rootView.findViewById(id);
      if (tvEmailInvalid == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      // The ID is used with its capital L exactly as written; a differently cased ID in the layout
      // would not match and would raise the missing-view exception.
      id = R.id.tv_Login;
      RoundTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All thirteen views were found. The root cast requires rootView itself to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the missing-view error.
      return new UserLoginActivityBinding((LinearLayout) rootView, etEmail, etPwd, ivBack,
          ivPwdVisible, llRegister, llRegisterView, rrlFacebook, rrlGoogle, rrlWechat, tvEmailInvalid,
          tvForgetPwd, tvLogin, tvTitle);
    }
    // Turns the numeric ID into its full resource name so the NullPointerException text identifies
    // the layout entry. Example: a missing tv_forget_pwd produces a message ending in that entry's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

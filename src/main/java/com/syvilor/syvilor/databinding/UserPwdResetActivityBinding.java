/*
 * Holds typed references to the views of the user_pwd_reset_activity layout: the code and password
 * EditTexts, the visibility toggle icon, a ConstraintLayout success panel, several text views and
 * two RoundTextView buttons. The inflate overloads build the layout and hand its root to bind, and
 * bind can also be used alone on a tree inflated elsewhere. bind checks thirteen ids in a fixed
 * order and builds the binding through the private constructor only if each one resolves. A
 * missing view ends the search at once with a NullPointerException, so the fields are never partly
 * filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;

public final class UserPwdResetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPwdVisible;

  @NonNull
  public final ConstraintLayout llSuccess;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvEmailInvalid;

  @NonNull
  public final TextView tvPwdInvalid;

  @NonNull
  public final RoundTextView tvReset;

  @NonNull
  public final RoundTextView tvSuccessDone;

  @NonNull
  public final TextView tvTitle;

  private UserPwdResetActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPwd, @NonNull ImageView imageView, @NonNull ImageView ivBack,
      @NonNull ImageView ivPwdVisible, @NonNull ConstraintLayout llSuccess,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView tvEmailInvalid,
      @NonNull TextView tvPwdInvalid, @NonNull RoundTextView tvReset,
      @NonNull RoundTextView tvSuccessDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivPwdVisible = ivPwdVisible;
    this.llSuccess = llSuccess;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvEmailInvalid = tvEmailInvalid;
    this.tvPwdInvalid = tvPwdInvalid;
    this.tvReset = tvReset;
    this.tvSuccessDone = tvSuccessDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPwdResetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; no layout params are derived from a container and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPwdResetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, and is added by addView only if
    // attachToParent is true; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_pwd_reset_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPwdResetActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup. For example, if et_code, et_pwd and
      // imageView resolve but iv_back does not, the break leaves id equal to R.id.iv_back, and the
      // code after the block reports that name.
      id = R.id.et_code;
      EditText etCode = (EditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = (EditText) rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      // imageView, textView3 and textView4 are required like every other view here, so the layout
      // must keep those exact ids.
      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visible;
      ImageView ivPwdVisible = (ImageView) rootView.findViewById(id);
      if (ivPwdVisible == null) {
        break missingId;
      }

      id = R.id.ll_success;
      // Unlike the LinearLayout panels in the other bindings, ll_success is cast to
      // ConstraintLayout, so the view declared with that id must be one.
      ConstraintLayout llSuccess = (ConstraintLayout) rootView.findViewById(id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_email_invalid;
      TextView tvEmailInvalid = (TextView) rootView.findViewById(id);
      if (tvEmailInvalid == null) {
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

      id = R.id.tv_success_done;
      RoundTextView tvSuccessDone = (RoundTextView) rootView.findViewById(id);
      if (tvSuccessDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All thirteen views were found at this point; the root itself is cast to LinearLayout,
      // which throws ClassCastException for any other type.
      return new UserPwdResetActivityBinding((LinearLayout) rootView, etCode, etPwd, imageView,
          ivBack, ivPwdVisible, llSuccess, textView3, textView4, tvEmailInvalid, tvPwdInvalid,
          tvReset, tvSuccessDone, tvTitle);
    }
    // getResourceName gives the full package, type and entry name, so the message identifies the
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

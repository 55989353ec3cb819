/*
 * Maps the user_register_activity layout onto typed, final, non-null fields: the email and
 * password inputs, the back and password-visibility icons, the login and register panels, three
 * RoundRelativeLayout buttons, a RoundTextView create button and the title and error texts. The
 * inflate overloads create the view tree and pass its root to bind. bind resolves each id in a
 * fixed order and builds the instance only when every lookup succeeds. If any view is missing,
 * bind throws a NullPointerException naming the first missing id, and no binding is returned.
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

public final class UserRegisterActivityBinding implements ViewBinding {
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
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llRegisterView;

  @NonNull
  public final RoundRelativeLayout rrlFacebook;

  @NonNull
  public final RoundRelativeLayout rrlGoogle;

  @NonNull
  public final RoundRelativeLayout rrlWechat;

  @NonNull
  public final RoundTextView tvCreate;

  @NonNull
  public final TextView tvEmailInvalid;

  @NonNull
  public final TextView tvPwdInvalid;

  @NonNull
  public final TextView tvTitle;

  private UserRegisterActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etPwd, @NonNull ImageView ivBack, @NonNull ImageView ivPwdVisible,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llRegisterView,
      @NonNull RoundRelativeLayout rrlFacebook, @NonNull RoundRelativeLayout rrlGoogle,
      @NonNull RoundRelativeLayout rrlWechat, @NonNull RoundTextView tvCreate,
      @NonNull TextView tvEmailInvalid, @NonNull TextView tvPwdInvalid,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivPwdVisible = ivPwdVisible;
    this.llLogin = llLogin;
    this.llRegisterView = llRegisterView;
    this.rrlFacebook = rrlFacebook;
    this.rrlGoogle = rrlGoogle;
    this.rrlWechat = rrlWechat;
    this.tvCreate = tvCreate;
    this.tvEmailInvalid = tvEmailInvalid;
    this.tvPwdInvalid = tvPwdInvalid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the result is not attached anywhere, and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params while attachToRoot stays false. The
    // following addView does the attaching, so a caller that passes true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRegisterActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // id always holds the id of the lookup in progress. For example, if the first five views
      // resolve but ll_register_view is absent, the break exits with id equal to
      // R.id.ll_register_view, and that id is what gets reported.
      id = R.id.et_email;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = (EditText) rootView.findViewById(id);
      if (etPwd == null) {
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

      id = R.id.ll_login;
      LinearLayout llLogin = (LinearLayout) rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_register_view;
      LinearLayout llRegisterView = (LinearLayout) rootView.findViewById(id);
      if (llRegisterView == null) {
        break missingId;
      }

      // The three RoundRelativeLayout lookups are required like the rest; removing any of those
      // ids from the layout makes bind throw for every caller.
      id = R.id.rrl_facebook;
      RoundRelativeLayout rrlFacebook = (RoundRelativeLayout) rootView.findViewById(id);
      if (rrlFacebook == null) {
        break missingId;
      }

      id = R.id.rrl_google;
      RoundRelativeLayout rrlGoogle = (RoundRelativeLayout) rootView.findViewById(id);
      if (rrlGoogle == null) {
        break missingId;
      }

      id = R.id.rrl_wechat;
      RoundRelativeLayout rrlWechat = (RoundRelativeLayout) rootView.findViewById(id);
      if (rrlWechat == null) {
        break missingId;
      }

      id = R.id.tv_create;
      RoundTextView tvCreate = (RoundTextView) rootView.findViewById(id);
      if (tvCreate == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views; findViewById also
      // searches the root itself, not just its children.
      return new UserRegisterActivityBinding((LinearLayout) rootView, etEmail, etPwd, ivBack,
          ivPwdVisible, llLogin, llRegisterView, rrlFacebook, rrlGoogle, rrlWechat, tvCreate,
          tvEmailInvalid, tvPwdInvalid, tvTitle);
    }
    // Only the break path reaches here; the numeric id is turned into its resource name so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

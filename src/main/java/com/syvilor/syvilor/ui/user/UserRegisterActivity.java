/*
 * Drives an account sign-up screen that validates an email and password locally and then asks a
 * UserViewModel to register the account, or signs the user in through WeChat, Facebook or Google.
 * Click handlers set up in initView start each flow, while onStart registers the WeChat and
 * Facebook callbacks and builds the Google client, and onStop removes both callbacks again.
 * Facebook and Google results come back through onActivityResult. Every third-party success ends
 * in mViewModel.loginByThird. The view model reports back through two LiveData streams observed in
 * initLife: one shows a message dialog for registration, the other stores the logged-in user and
 * closes the screen.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.data.entity.UserData;
import com.syvilor.syvilor.databinding.UserRegisterActivityBinding;
import com.syvilor.syvilor.ui.user.viewmodel.UserViewModel;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppPatternHelper;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;
import com.syvilor.syvilor.widget.AppTextChangeListener;
import com.syvilor.syvilor.wxapi.WXEntryActivity;
import com.syvilor.syvilor.wxapi.utils.ThirdLoginUtil;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Relies on the base class to supply binding, mViewModel, mActivity and tag(), and to call
 * initView, initLife and initData.
 */
public class UserRegisterActivity extends BaseViewModelActivity<UserRegisterActivityBinding, UserViewModel> {

    /**
     * The three colors are parsed once in initView and reused by every text listener and by the
     * validation in the create button handler.
     */
    private int mValidTextColor;
    private int mValidSubTextColor;
    private int mInvalidTextColor;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result from other
     * activity results.
     */
    private static final int REQ_GOOGLE_SIGN_IN = 529;
    /**
     * Recreated on every onStart; onActivityResult forwards each result to it so the Facebook SDK
     * can deliver its login outcome.
     */
    private CallbackManager callbackManager;

    /**
     * Starts the screen from any Context with a plain intent and no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, UserRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mValidTextColor = Color.parseColor("#ffffff");
        mValidSubTextColor = Color.parseColor("#757575");
        mInvalidTextColor = Color.parseColor("#FF453A");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The registration section appears only once the email field first gains focus; nothing
        // here hides it again.
        binding.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.llRegisterView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Editing the email clears any earlier invalid-email state. It then recolors the create
        // button by whether both fields are non-empty, so the button looks active only when both
        // hold text.
        binding.etEmail.addTextChangedListener(new AppTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tvEmailInvalid.setVisibility(View.INVISIBLE);
                binding.etEmail.setTextColor(mValidTextColor);
                String pwd = binding.etPwd.getText().toString();
                String email = binding.etEmail.getText().toString();
                // Only checks for emptiness; the real format checks happen on click.
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(email)) {
                    binding.tvCreate.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
                } else {
                    binding.tvCreate.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
                }
            }
        });
        // Mirrors the email watcher, except that the password hint stays visible and is only
        // recolored.
        binding.etPwd.addTextChangedListener(new AppTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tvPwdInvalid.setTextColor(mValidSubTextColor);
                binding.etPwd.setTextColor(mValidTextColor);
                String pwd = binding.etPwd.getText().toString();
                String email = binding.etEmail.getText().toString();
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(email)) {
                    binding.tvCreate.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
                } else {
                    binding.tvCreate.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
                }
            }
        });
        binding.ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int input = binding.etPwd.getInputType();
                // The current state is read from the input type itself, with no separate flag, so
                // the two setInputType values below must match this comparison exactly.
                boolean visible = input == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT;
                binding.etPwd.setInputType(visible ? InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT :
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT);
                // Changing the input type resets the cursor, so it is moved back to the end of the
                // text.
                binding.etPwd.setSelection(binding.etPwd.getText().length());
                binding.ivPwdVisible.setImageResource(visible ? R.mipmap.ic_pwd_invisible : R.mipmap.ic_pwd_visible);
            }
        });

        // Runs both checks before deciding, so an invalid email and an invalid password are
        // flagged together in one tap.
        binding.tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证
                boolean isProcess = true;
                String email = binding.etEmail.getText().toString();
                if (!AppPatternHelper.isEmail(email)) {
                    binding.tvEmailInvalid.setVisibility(View.VISIBLE);
                    binding.etEmail.setTextColor(mInvalidTextColor);
                    isProcess = false;
                } else {
                    binding.tvEmailInvalid.setVisibility(View.INVISIBLE);
                    binding.etEmail.setTextColor(mValidTextColor);
                }
                String pwd = binding.etPwd.getText().toString();
                if (!AppPatternHelper.isRegisterPwdValid(pwd)) {
                    binding.tvPwdInvalid.setTextColor(mInvalidTextColor);
                    binding.etPwd.setTextColor(mInvalidTextColor);
                    isProcess = false;
                } else {
                    binding.tvPwdInvalid.setTextColor(mValidSubTextColor);
                    binding.etPwd.setTextColor(mValidTextColor);
                }
                // Registration is requested only when both the email pattern and the password rule
                // pass.
                if (isProcess) {
                    mViewModel.register(email, pwd);
                }
            }
        });

        // Replaces this screen with the login screen rather than stacking it.
        binding.llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginActivity.show(UserRegisterActivity.this);
                finish();
            }
        });
        binding.rrlFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives through the FacebookCallback registered in onStart, via
                // callbackManager in onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
            }
        });
        binding.rrlGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mGoogleSignInClient is built in onStart, so it exists before any click can reach
                // this handler.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                ActivityCompat.startActivityForResult(mActivity, signInIntent, REQ_GOOGLE_SIGN_IN, signInIntent.getExtras());
            }
        });
        binding.rrlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered to the LoginCallBack registered with ThirdLoginUtil in
                // onStart.
                ThirdLoginUtil.loginWX();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        // The string posted by the view model is shown as is. Tapping the dialog button moves on
        // to the login screen and closes this one, whatever the message says.
        mViewModel.getRegisterLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

                new SimpleMsgDialog(mActivity)
                        .setMessage(s)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserLoginActivity.show(mActivity);
                                finish();
                            }
                        }).show();
            }
        });

        // Fires after a third-party login succeeds. The returned user is handed to
        // AppAccountHelper before the screen closes.
        mViewModel.getLoginLiveData().observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                AppToastHelper.showShort(R.string.user_login_tip3);
                AppAccountHelper.get().login(userData);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * The WeChat and Facebook callbacks are registered here and removed in onStop, so results that
     * arrive while the activity is stopped have no handler here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ThirdLoginUtil.register(mActivity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", new ThirdLoginUtil.LoginCallBack() {
            @Override
            public void onWXSuccess(WXEntryActivity.WXUserInfoBean wxUserInfoBean) {
                // platform 1: WeChat
                mViewModel.loginByThird(1, wxUserInfoBean.getOpenid(), "", wxUserInfoBean.getNickname());
            }

            @Override
            public void onFailed(String msg) {
                AppToastHelper.showShort(msg);
            }
        });
        // A fresh manager each start; the same instance must be passed to unregisterCallback in
        // onStop.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Fetches the profile of the logged-in Facebook user asynchronously with
                        // the new access token; the fields requested are set below before
                        // execution.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // A null object means the profile request returned no
                                        // data, so a toast is shown and no login is attempted.
                                        if (object == null) {
                                            AppToastHelper.showShort(getString(R.string.failed_to_load_email));
                                            return;
                                        }
                                        // optString returns an empty string for absent keys, so a
                                        // profile without an email passes an empty email to
                                        // loginByThird.
                                        String id = object.optString("id");
                                        String name = object.optString("name");
                                        String gender = object.optString("gender");
                                        String email = object.optString("email");
                                        String locale = object.optString("locale");
                                        JSONObject picObj = object.optJSONObject("picture");
                                        JSONObject picData = picObj.optJSONObject("data");
                                        String avatarUrl = picData.optString("url");
                                        // platform 2: Facebook
                                        mViewModel.loginByThird(2, loginResult.getAccessToken().getUserId(), email, name);

                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Lists the Graph API fields to return; only name and email feed into
                        // loginByThird.
                        parameters.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        AppToastHelper.showShort(getString(R.string.cancel));

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        AppToastHelper.showShort(exception.getMessage());

                    }
                });
        // DEFAULT_SIGN_IN with requestEmail makes the account's email available to
        // handleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdLoginUtil.unRegister();
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook manager first; the Google request code is checked
        // separately afterwards.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Google results that are not RESULT_OK, such as a cancelled picker, are dropped with no
        // message.
        if (requestCode == REQ_GOOGLE_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getResult returns the signed-in account or throws ApiException. Success passes the account
     * id, email and display name to loginByThird.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String accountName = account.getEmail();
            // platform 3: Google
            mViewModel.loginByThird(3,
                    account.getId(),
                    accountName,
                    account.getDisplayName());
        } catch (ApiException e) {
            // Failures are only logged with the status code; the user sees no message.
            Log.w(tag(), "signInResult:failed code=" + e.getStatusCode());
        }
    }
}

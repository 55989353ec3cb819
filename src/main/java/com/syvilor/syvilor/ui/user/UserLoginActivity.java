/*
 * Runs the login screen, which offers email and password sign-in plus three third-party sign-ins,
 * and each of them ends in a call to the shared UserViewModel. Email login calls login(email,
 * pwd). The ThirdLoginUtil, Facebook and Google flows each call loginByThird with a provider
 * number (1, 2 or 3), an id, an email and a display name. Every successful result comes back
 * through one LiveData observer set up in initLife, which stores the account and closes the
 * screen. The third-party callbacks are registered in onStart and removed in onStop, so they only
 * receive results while the screen is started.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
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
import com.syvilor.syvilor.databinding.UserLoginActivityBinding;
import com.syvilor.syvilor.ui.user.viewmodel.UserViewModel;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.widget.AppTextChangeListener;
import com.syvilor.syvilor.wxapi.WXEntryActivity;
import com.syvilor.syvilor.wxapi.utils.ThirdLoginUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class UserLoginActivity extends BaseViewModelActivity<UserLoginActivityBinding, UserViewModel> {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if a login screen is already in the task, the activities
     * above it are removed and it is brought forward instead of being stacked.
     * UserPwdResetActivity relies on this to return here.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Created again on every onStart. onActivityResult hands Facebook's result to it, which then
     * reaches the callback registered alongside it.
     */
    private CallbackManager callbackManager;
    /**
     * Built in onStart, so the Google button depends on onStart having run before it is tapped.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Tags the Google sign-in launch so that onActivityResult can tell its result apart from the
     * others.
     */
    private static final int REQ_GOOGLE_SIGN_IN = 529;

    @Override
    protected void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both fields share one listener, because the button's look depends on both of them being
        // non-empty.
        binding.etEmail.addTextChangedListener(mTextChange);
        binding.etPwd.addTextChangedListener(mTextChange);

        binding.ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is an exact match on the whole input type, so any other flag
                // combination counts as hidden, and the next tap makes the text visible.
                boolean visible = binding.etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.etPwd.setInputType(visible ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                binding.etPwd.setSelection(binding.etPwd.getText().length());
                binding.ivPwdVisible.setImageResource(visible ? R.mipmap.ic_pwd_invisible : R.mipmap.ic_pwd_visible);
            }
        });

        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that the fields are not empty, and the email is checked first. With
                // both fields empty, only the email toast appears. The format is not checked here.
                final String email = binding.etEmail.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    AppToastHelper.showShort(R.string.user_login_tip1);
                    return;
                }
                final String pwd = binding.etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    AppToastHelper.showShort(R.string.user_login_tip2);
                    return;
                }
                mViewModel.login(email, pwd);
            }
        });

        binding.tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPwdForgotActivity.show(UserLoginActivity.this);
            }
        });

        binding.llRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRegisterActivity.show(UserLoginActivity.this);
                // Closing here keeps the login screen from staying under the register screen on
                // the back stack.
                finish();
            }
        });

        binding.rrlFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome comes back through onActivityResult into callbackManager, and from
                // there to the FacebookCallback registered in onStart.
                LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
            }
        });

        binding.rrlGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result arrives in onActivityResult with REQ_GOOGLE_SIGN_IN as its request
                // code.
                ActivityCompat.startActivityForResult(mActivity, signInIntent, REQ_GOOGLE_SIGN_IN, signInIntent.getExtras());
            }
        });

        binding.rrlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThirdLoginUtil.loginWX();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);

        // Every login path ends here, whether by password or by any provider. Each emitted
        // UserData shows a toast, is saved through AppAccountHelper, and closes the screen.
        mViewModel.getLoginLiveData().observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                AppToastHelper.showShort(R.string.user_login_tip3);
                AppAccountHelper.get().login(userData);
                UserLoginActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start and removed in onStop. On success, provider 1 is sent with the
        // openid and nickname, and with an empty email because this path gives none.
        ThirdLoginUtil.register(mActivity,
                "YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET",
                new ThirdLoginUtil.LoginCallBack() {
                    @Override
                    public void onWXSuccess(WXEntryActivity.WXUserInfoBean bean) {
                        mViewModel.loginByThird(1, bean.getOpenid(), "", bean.getNickname());
                    }

                    @Override
                    public void onFailed(String msg) {
                        AppToastHelper.showShort(msg);
                    }
                });

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Asks the Graph API for the user's own profile and runs the request on a
                // background thread. loginByThird is only called once that request completes.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null object means the profile could not be read, so the login
                                // is dropped with a toast.
                                if (object == null) {
                                    AppToastHelper.showShort(getString(R.string.failed_to_load_email));
                                    return;
                                }
                                String userId = object.optString("id");
                                String name = object.optString("name");
                                String gender = object.optString("gender");
                                // optString returns an empty string when the field is missing, so
                                // a user who refused the email permission is sent through with
                                // email "".
                                String email = object.optString("email");
                                String locale = object.optString("locale");
                                JSONObject picture = object.optJSONObject("picture");
                                String url = picture.optJSONObject("data").optString("url");

                                // Uses the access token's user id, not the id field from the JSON,
                                // as the provider-side id.
                                mViewModel.loginByThird(2, loginResult.getAccessToken().getUserId(), email, name);
                            }
                        });
                Bundle parameters = new Bundle();
                // The fields parameter picks which profile fields the Graph API returns. Fields it
                // leaves out are simply missing from the result.
                parameters.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                AppToastHelper.showShort(getString(R.string.cancel));
            }

            @Override
            public void onError(FacebookException error) {
                AppToastHelper.showShort(error.getMessage());
            }
        });

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(UserLoginActivity.this, gso);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdLoginUtil.unRegister();
        // Pairs with the registration in onStart, so the old callback is detached before the next
        // start registers a new one.
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded first, whatever its request code, so that the Facebook SDK can
        // pick out its own.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed Google sign-in (one without RESULT_OK) is ignored without any
        // message.
        if (requestCode == REQ_GOOGLE_SIGN_IN && resultCode == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the task failed. In that case no login call is
            // made.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String email = account.getEmail();
            mViewModel.loginByThird(3, account.getId(), email, account.getDisplayName());
        } catch (ApiException e) {
            // Only the status code is logged. The user sees no toast for this failure.
            Log.w(tag(), "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * Only changes the button's look: it is dimmed while either field is empty. The button still
     * responds to clicks, and its click handler repeats the empty checks.
     */
    private AppTextChangeListener mTextChange = new AppTextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String pwd = binding.etPwd.getText().toString();
            final String email = binding.etEmail.getText().toString();
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(email)) {
                // In #AARRGGBB form, this is the same blue as the enabled state but with reduced
                // alpha.
                binding.tvLogin.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
            } else {
                binding.tvLogin.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();

    }
}

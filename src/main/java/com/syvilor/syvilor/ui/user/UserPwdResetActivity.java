/*
 * Completes a password reset: the user enters the emailed code and a new password, and the email
 * passed in by UserPwdForgotActivity is reused. Each text listener clears its field's error colors
 * and dims or brightens the reset button depending on whether both fields are filled. A tap on
 * reset checks both fields, marks every failing one, and calls resetPwd on the shared
 * UserViewModel only when all checks pass. When getResetLiveData emits, the success panel appears.
 * Its done button goes back to the login screen.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.databinding.UserPwdResetActivityBinding;
import com.syvilor.syvilor.ui.user.viewmodel.UserViewModel;
import com.syvilor.syvilor.util.AppPatternHelper;
import com.syvilor.syvilor.widget.AppTextChangeListener;

public class UserPwdResetActivity extends BaseViewModelActivity<UserPwdResetActivityBinding, UserViewModel> {
    /**
     * The key that show writes and initArgument reads, so the two must stay in step.
     */
    private static final String ARGUMENT_STRING_EMAIL = "email";
    private String mEmail;
    private int mValidTextColor;
    /**
     * Grey used for the code field's hint and for the password rule label when they are not in an
     * error state.
     */
    private int mValidSubTextColor;
    private int mInvalidTextColor;

    public static void show(Context context, String email) {
        Intent intent = new Intent(context, UserPwdResetActivity.class);
        intent.putExtra(ARGUMENT_STRING_EMAIL, email);
        context.startActivity(intent);
    }

    @Override
    protected void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // getString returns null when the key is absent. show always sets the key, so this only
        // happens when the screen is started some other way.
        mEmail = bundle.getString(ARGUMENT_STRING_EMAIL);
    }

    @Override
    protected void initView() {
        super.initView();
        mValidTextColor = Color.parseColor("#ffffff");
        mValidSubTextColor = Color.parseColor("#757575");
        mInvalidTextColor = Color.parseColor("#FF453A");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.etCode.addTextChangedListener(new AppTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Undoes the red hint that an empty-code reset attempt sets, as soon as the user
                // types.
                binding.etCode.setHintTextColor(mValidSubTextColor);
                final String pwd = binding.etPwd.getText().toString();
                final String code = binding.etCode.getText().toString();
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
                    binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
                } else {
                    binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
                }
            }
        });

        binding.etPwd.addTextChangedListener(new AppTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Puts the rule label and the password text back to normal colors after a failed
                // reset attempt turned them red.
                binding.tvPwdInvalid.setTextColor(mValidSubTextColor);
                binding.etPwd.setTextColor(mValidTextColor);
                final String pwd = binding.etPwd.getText().toString();
                final String code = binding.etCode.getText().toString();
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
                    binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
                } else {
                    binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
                }
            }
        });

        binding.ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean visible = binding.etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.etPwd.setInputType(visible ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.etPwd.setSelection(binding.etPwd.getText().length());
                binding.ivPwdVisible.setImageResource(visible ? R.mipmap.ic_pwd_invisible : R.mipmap.ic_pwd_visible);
            }
        });

        binding.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run before anything is decided, so every problem is shown at once.
                // For example, an empty code together with a password that fails
                // isRegisterPwdValid turns both the code hint and the password red, and no request
                // is sent.
                boolean canReset = true;
                final String code = binding.etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    // An empty field shows its hint instead of text, so the hint color is what
                    // marks the error.
                    binding.etCode.setHintTextColor(mInvalidTextColor);
                    canReset = false;
                }

                final String pwd = binding.etPwd.getText().toString();
                // isRegisterPwdValid returns true when the password is acceptable
                if (!AppPatternHelper.isRegisterPwdValid(pwd)) {
                    binding.tvPwdInvalid.setTextColor(mInvalidTextColor);
                    binding.etPwd.setTextColor(mInvalidTextColor);
                    canReset = false;
                } else {
                    binding.tvPwdInvalid.setTextColor(mValidSubTextColor);
                    binding.etPwd.setTextColor(mValidTextColor);
                }

                if (canReset) {
                    // mEmail comes from the launching intent and is not shown or edited on this
                    // screen.
                    mViewModel.resetPwd(mEmail, code, pwd);
                }
            }
        });

        binding.tvSuccessDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen opens with FLAG_ACTIVITY_CLEAR_TOP, and then this screen
                // closes.
                UserLoginActivity.show(UserPwdResetActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);

        mViewModel.getResetLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any emission counts as success. The string itself is ignored.
                binding.llSuccess.setVisibility(View.VISIBLE);
            }
        });
    }

    private AppTextChangeListener mTextChange = new AppTextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String pwd = binding.etPwd.getText().toString();
            final String code = binding.etCode.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                binding.etCode.setHintTextColor(mValidSubTextColor);
            }
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
                binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
            } else {
                binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
            }
        }
    };


}

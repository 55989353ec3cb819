/*
 * Lets the user ask for a password-reset code by email, then moves on to the reset screen. A tap
 * on reset checks the email format and, if it is valid, calls sendCode on the shared
 * UserViewModel. When getSendEmailLiveData emits, the success panel is shown. The next button
 * hands the entered email to UserPwdResetActivity and closes this screen. Editing the field clears
 * any error state that an earlier invalid attempt left behind.
 */
package com.syvilor.syvilor.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.syvilor.syvilor.base.BaseViewModelActivity;
import com.syvilor.syvilor.databinding.UserPwdForgotActivityBinding;
import com.syvilor.syvilor.ui.user.viewmodel.UserViewModel;
import com.syvilor.syvilor.util.AppPatternHelper;
import com.syvilor.syvilor.widget.AppTextChangeListener;

public class UserPwdForgotActivity extends BaseViewModelActivity<UserPwdForgotActivityBinding, UserViewModel> {
    /**
     * Set in initView. The text-change listener and the reset click both use them to switch the
     * email field between normal and error color.
     */
    private int mValidTextColor;
    private int mInvalidTextColor;

    public static void show(Context context) {
        context.startActivity(new Intent(context, UserPwdForgotActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        mValidTextColor = Color.parseColor("#ffffff");
        mInvalidTextColor = Color.parseColor("#FF453A");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.etEmail.addTextChangedListener(mTextChange);

        binding.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = binding.etEmail.getText().toString();
                // An invalid address shows the error label and turns the text red, and no request
                // is sent. Both stay that way until the next edit.
                if (!AppPatternHelper.isEmail(email)) {
                    binding.tvEmailInvalid.setVisibility(View.VISIBLE);
                    binding.etEmail.setTextColor(mInvalidTextColor);
                    return;
                }
                binding.tvEmailInvalid.setVisibility(View.GONE);
                binding.etEmail.setTextColor(mValidTextColor);

                mViewModel.sendCode(email);
            }
        });

        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String email = binding.etEmail.getText().toString();
                // Passes the field's current text as it stands, without the format check that the
                // reset button applies.
                UserPwdResetActivity.show(UserPwdForgotActivity.this, email);
                finish();
            }
        });
    }

    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);

        mViewModel.getSendEmailLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // The message string is not used. Any emission just reveals the success panel.
                binding.llSendEmailSuccess.setVisibility(View.VISIBLE);
            }
        });
    }

    private AppTextChangeListener mTextChange = new AppTextChangeListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String email = binding.etEmail.getText().toString();
            // Any keystroke clears the invalid state first, so an error shows only until the user
            // edits the address.
            binding.tvEmailInvalid.setVisibility(View.GONE);
            binding.etEmail.setTextColor(mValidTextColor);
            if (TextUtils.isEmpty(email)) {
                // The button is dimmed while the field is empty. This only affects its look,
                // because the click handler does its own validation.
                binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#7C0A84FF"));
            } else {
                binding.tvReset.getDelegate().setBackgroundColor(Color.parseColor("#0A84FF"));
            }
        }
    };


}

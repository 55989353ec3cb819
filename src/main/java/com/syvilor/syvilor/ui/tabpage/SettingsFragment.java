/*
 * Drives the settings tab. It shows either a login/register block or an account block with the
 * user name, chosen from AppAccountHelper when the view is created and switched by the
 * "user_login" and "user_logout" LiveEventBus events. Row clicks open other activities, and the
 * device and order screens open only when AppAccountHelper.loginAction allows it. Sign-out asks
 * for confirmation and then calls UserViewModel.logout. The view model's DialogAction stream shows
 * and hides one loading dialog. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.syvilor.syvilor.ui.tabpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ios.dialog.AppLoadingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseFragment;
import com.syvilor.syvilor.base.viewmodel.BaseViewModel;
import com.syvilor.syvilor.data.entity.UserData;
import com.syvilor.syvilor.databinding.FragmentSettingsBinding;
import com.syvilor.syvilor.ui.pro.SubscribeActivity;
import com.syvilor.syvilor.ui.tabpage.setting.AboutTheAppActivity;
import com.syvilor.syvilor.ui.tabpage.setting.DevicePreferenceActivity;
import com.syvilor.syvilor.ui.tabpage.setting.PreferencesActivity;
import com.syvilor.syvilor.ui.user.MyDeviceActivity;
import com.syvilor.syvilor.ui.user.MyOrderActivity;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.ui.user.UserRegisterActivity;
import com.syvilor.syvilor.ui.user.viewmodel.UserViewModel;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> {

    /**
     * Set in onCreateView and nulled in onDestroyView. Every view access in this class goes
     * through it, so it is valid only between those two calls.
     */
    private FragmentSettingsBinding binding;
    /**
     * One listener shared by several rows, which picks the screen to open by the clicked view's
     * id. A view whose id has no case here does nothing when clicked.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.abouttheapp:
                    Intent about_the_app = new Intent();
                    about_the_app.setClass(getActivity(),
                            AboutTheAppActivity.class);
                    startActivity(about_the_app);
                    break;
                case R.id.preferences:
                    Intent preferences = new Intent();
                    preferences
                            .setClass(getActivity(), PreferencesActivity.class);
                    startActivity(preferences);
                    break;
                case R.id.signout:
                    Intent signout = new Intent();
                    signout.setClass(getActivity(),
                            DevicePreferenceActivity.class);
                    startActivity(signout);
                    break;
                case R.id.support:
                    // The external page is opened with ACTION_VIEW. Any exception, such as no app
                    // being able to handle the intent, is only printed, so the click does nothing
                    // visible.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://www.vendor.example");
                        intent.setData(content_url);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Resolves the intent to the single default activity. The result is true when that activity
     * belongs to any package other than the system "android" package.
     */
    public boolean hasPreferredApplication(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // the system chooser resolves the intent when no default app is set
        return !"android".equals(info.activityInfo.packageName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SubscribeActivity.show(getActivity(), "");
            }
        });

        binding.myDevices.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The device screen opens only when loginAction returns true. What the call does
                // otherwise is decided inside AppAccountHelper.
                if (AppAccountHelper.loginAction(getContext(), true)) {
                    MyDeviceActivity.show(getActivity());
                }
            }
        });

        binding.myOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppAccountHelper.loginAction(getContext(), true)) {
                    MyOrderActivity.show(getActivity());
                }
            }
        });

        binding.tvLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserLoginActivity.show(getActivity());
            }
        });


        binding.tvRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserRegisterActivity.show(getActivity());
            }
        });
        binding.signout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the positive button calls logout. This handler does not change the login
                // and account blocks itself; they change only in the "user_logout" observer set up
                // in initLife.
                new SimpleMsgDialog(getActivity())
                        .setMessage(R.string.confirm_signout)
                        .setText(DialogInterface.BUTTON_NEGATIVE, R.string.device_disconnect_cancel)
                        .setText(DialogInterface.BUTTON_POSITIVE, R.string.device_disconnect_yes)
                        .setOnClickListener((dialog, which) -> {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mUserViewModel.logout();
                            }
                        })
                        .show();
            }
        });
        binding.preferences.setOnClickListener(onClickListener);
        binding.preferences.setOnClickListener(onClickListener);

        binding.abouttheapp.setOnClickListener(onClickListener);
        binding.support.setOnClickListener(onClickListener);
        binding.sendfeedback.setOnClickListener(onClickListener);
        // Runs last, after the click listeners are set, so it can overwrite the block visibility
        // chosen by the layout.
        initLife();
    }

    /**
     * Assigned in initLife at the end of onViewCreated. The sign-out confirmation reads it, and
     * that can only happen after a click, which comes after initLife.
     */
    private UserViewModel mUserViewModel;

    private void initLife() {
        // Scoped to this fragment, so the same UserViewModel is returned while the fragment lives.
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        // Sets the first state from the stored account. Exactly one of llLogin and llLogout is
        // visible in both branches, and the observers below keep that rule.
        if (AppAccountHelper.get().isLogin()) {
            binding.llLogin.setVisibility(View.GONE);
            binding.llLogout.setVisibility(View.VISIBLE);
            binding.tvAccount.setText(AppAccountHelper.get().getAccountInfo().getUsername());
        } else {
            binding.llLogin.setVisibility(View.VISIBLE);
            binding.llLogout.setVisibility(View.GONE);
        }
        // Both observers use the fragment as lifecycle owner, so they are removed when the
        // fragment is destroyed. The event payload is not used: the user name is read again from
        // AppAccountHelper.
        LiveEventBus.get("user_login", UserData.class).observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                binding.llLogin.setVisibility(View.GONE);
                binding.llLogout.setVisibility(View.VISIBLE);
                binding.tvAccount.setText(AppAccountHelper.get().getAccountInfo().getUsername());
            }
        });
        LiveEventBus.get("user_logout", UserData.class).observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                binding.llLogout.setVisibility(View.GONE);
                binding.llLogin.setVisibility(View.VISIBLE);
            }
        });

        mUserViewModel.getDialogActionMutableLiveData().observe(this, new Observer<BaseViewModel.DialogAction>() {
            @Override
            public void onChanged(BaseViewModel.DialogAction action) {
                // DISMISS drops the dialog reference, so the next SHOW or SHOW_STICKY builds a new
                // dialog. A show while one already exists reuses it and only calls show again.
                switch (action) {
                    case DISMISS:
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        break;
                    case SHOW_STICKY:
                    case SHOW:
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new AppLoadingDialog(getContext());
                            // Touching outside cancels the dialog only for SHOW. The flag is set
                            // only when the dialog is created, so after a SHOW_STICKY creates it,
                            // a later SHOW keeps it non-cancelable until a DISMISS.
                            mLoadingDialog.setCanceledOnTouchOutside(action == BaseViewModel.DialogAction.SHOW);
                        }
                        mLoadingDialog.show();
                        break;
                }
            }
        });
    }
    /**
     * Null when no loading dialog is showing. It is set and cleared only by the DialogAction
     * observer.
     */
    private AppLoadingDialog mLoadingDialog;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old view hierarchy, because the fragment itself can
        // outlive its view.
        binding = null;
    }

}

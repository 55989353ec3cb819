/*
 * Keeps the signed-in user as one shared object in memory, saved as a JSON string in
 * AppConfigHelper under the key UserData's simple class name. The first get() rebuilds that object
 * from the stored string, or starts with an empty UserData when nothing is stored; so
 * AppConfigHelper.init must run first. Login and logout both go through updateAccount, so memory
 * and storage stay in step, then post a "user_login" or "user_logout" event on LiveEventBus. Login
 * also pulls the bound device list from the server into the local database, and logout clears that
 * table.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lzy.okgo.OkGo;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.callback.ApiListResponse;
import com.syvilor.syvilor.base.callback.OkGoJsonCallback;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.UserData;
import com.syvilor.syvilor.ui.user.UserLoginActivity;
import com.syvilor.syvilor.util.gson.GsonConvert;

public class AppAccountHelper {

    /**
     * Only null if updateAccount is given null; isLogin handles that case.
     */
    private UserData mAccount;

    private AppAccountHelper() {
        if (mAccount == null) {
            String jsonStr = AppConfigHelper.getValue(UserData.class.getSimpleName(), "");
            if (!TextUtils.isEmpty(jsonStr)) {
                // An empty stored string means no user was ever saved, so the else branch gives a
                // signed-out UserData.
                mAccount = new Gson().fromJson(AppConfigHelper.getValue(UserData.class.getSimpleName(), ""), UserData.class);
            }else {
                mAccount = new UserData();
            }
        }
    }

    /**
     * Built on the first call and kept in the static field, so every caller shares one account
     * object.
     */
    public static AppAccountHelper get() {
        if (mAccountHelper == null) {
            mAccountHelper = new AppAccountHelper();
        }
        return mAccountHelper;
    }

    private static AppAccountHelper mAccountHelper;

    /**
     * 获取账户信息
     */
    public UserData getAccountInfo() {
        return mAccount;
    }

    /**
     * 更新账户信息
     */
    public void updateAccount(UserData data) {
        mAccount = data;
        // Written as JSON with GsonConvert and read back with Gson in the constructor, so the
        // stored key always holds the last account passed here.
        AppConfigHelper.setValue(UserData.class.getSimpleName(), GsonConvert.toJson(mAccount));
    }

    /**
     * 登录
     *
     * @param data
     */
    public void login(UserData data) {
        updateAccount(data);
        // Runs after updateAccount because fetchDeviceList reads the token from the stored
        // account.
        fetchDeviceList();
        LiveEventBus.get("user_login").post(mAccount);
    }

    /**
     * 登出
     */
    public void logout() {
        updateAccount(new UserData());
        // Clears device bindings so the next account does not see the old user's devices.
        AppDatabase.getDatabase().deviceBindDao().deleteAll();
        LiveEventBus.get("user_logout").post(mAccount);
    }

    /**
     * 是否登录
     *
     * @return true 已登录 false 未登录
     */
    public boolean isLogin() {
        // Signed in means the account exists and has a non-empty token.
        return mAccount==null?false:!TextUtils.isEmpty(mAccount.getToken());
    }

    /**
     * Returns true when signed in; otherwise opens the login screen, shows a toast if tips is set,
     * and returns false, so callers can stop the action.
     */
    public static boolean loginAction(Context context,boolean tips){
        if(get().isLogin()){
            return true;
        }else{
            UserLoginActivity.show(context);
            if(tips){
                AppToastHelper.showShort(R.string.user_login_first);
            }
            return false;
        }
    }

    /**
     * Posts the current token to the device-list endpoint. The request is asynchronous, so the
     * local table is replaced only later, inside onSuccess.
     */
    public void fetchDeviceList(){
        final UserData account = mAccount;
        OkGo.<ApiListResponse<DeviceData>>post("https://api.appservice.example/deviceList")
                .params("token",AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiListResponse<DeviceData>>() {
                    @Override
                    public void onSuccess(ApiListResponse<DeviceData> response) {
                        super.onSuccess(response);

                        // A reply for an account that is no longer the current one, or a null or
                        // empty list, leaves the stored bindings and listeners untouched. Otherwise
                        // the table is cleared and refilled, then "bind_device_list" is posted.
                        if(account == mAccount && response.getData().list!=null&&response.getData().list.size()>0){
                            AppDatabase.getDatabase().deviceBindDao().deleteAll();
                            AppDatabase.getDatabase().deviceBindDao().insert(response.getData().list);
                            LiveEventBus.get("bind_device_list").post("");
                        }
                    }
                });
    }

}

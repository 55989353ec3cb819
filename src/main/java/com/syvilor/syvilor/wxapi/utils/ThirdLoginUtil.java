/*
 * WeChat sign-in for the login and register screens. A screen registers its callback while it is
 * started and drops it when stopped; loginWX asks WeChat to sign in, and WeChat answers by opening
 * WXEntryActivity, which passes the account or the failure to the registered callback.
 */
package com.syvilor.syvilor.wxapi.utils;

import android.app.Activity;

import com.syvilor.syvilor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ThirdLoginUtil {
    private static IWXAPI sApi;
    private static LoginCallBack sCallBack;

    /**
     * appSecret is not used: the sign-in answer already holds the account's user info.
     */
    public static void register(Activity activity, String appId, String appSecret, LoginCallBack callBack) {
        sApi = WXAPIFactory.createWXAPI(activity, appId);
        sCallBack = callBack;
    }

    public static void loginWX() {
        if (sApi == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        sApi.sendReq(req);
    }

    public static void unRegister() {
        sApi = null;
        sCallBack = null;
    }

    public static IWXAPI getApi() {
        return sApi;
    }

    public static LoginCallBack getLoginCallBack() {
        return sCallBack;
    }

    public interface LoginCallBack {
        void onWXSuccess(WXEntryActivity.WXUserInfoBean bean);

        void onFailed(String msg);
    }
}

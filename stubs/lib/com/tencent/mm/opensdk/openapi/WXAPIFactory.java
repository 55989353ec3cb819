// Stand-in for WeChat OpenSDK's sign-in (WeChat's SDK and app cannot be had here). It shows no
// screen: sendReq signs in the account that the system property stubs.signin.wechat gives as
// "openid,nickname", or answers "cancelled" when the property is unset. Like the real SDK it
// delivers the answer by opening <package>.wxapi.WXEntryActivity with an Intent, which the
// activity hands to handleIntent.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class WXAPIFactory {
    public static final String ACCOUNT_PROPERTY = "stubs.signin.wechat";

    private static final String EXTRA_ERR_CODE = "_wxapi_err_code";
    private static final String EXTRA_USER_INFO = "_wxapi_user_info";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendAuth.Req req) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                String account = System.getProperty(ACCOUNT_PROPERTY);
                if (TextUtils.isEmpty(account)) {
                    intent.putExtra(EXTRA_ERR_CODE, SendAuth.Resp.ERR_USER_CANCEL);
                } else {
                    String[] parts = account.split(",", 2);
                    try {
                        JSONObject userInfo = new JSONObject()
                                .put("openid", parts[0])
                                .put("nickname", parts.length > 1 ? parts[1] : "");
                        intent.putExtra(EXTRA_USER_INFO, userInfo.toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    intent.putExtra(EXTRA_ERR_CODE, SendAuth.Resp.ERR_OK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, SendAuth.Resp.ERR_USER_CANCEL);
                resp.userInfo = intent.getStringExtra(EXTRA_USER_INFO);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

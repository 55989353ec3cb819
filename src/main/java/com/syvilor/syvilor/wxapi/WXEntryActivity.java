/*
 * WeChat opens this screen with its sign-in answer. It shows nothing: it reads the answer, passes
 * the signed-in account (or the failure) to ThirdLoginUtil's registered callback and closes.
 */
package com.syvilor.syvilor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.wxapi.utils.ThirdLoginUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = ThirdLoginUtil.getApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onResp(SendAuth.Resp resp) {
        ThirdLoginUtil.LoginCallBack callBack = ThirdLoginUtil.getLoginCallBack();
        if (callBack == null) {
            return;
        }
        if (resp.errCode == SendAuth.Resp.ERR_OK) {
            callBack.onWXSuccess(new Gson().fromJson(resp.userInfo, WXUserInfoBean.class));
        } else {
            callBack.onFailed(getString(resp.errCode == SendAuth.Resp.ERR_USER_CANCEL
                    ? R.string.cancel : R.string.operate_fail));
        }
    }

    /**
     * The WeChat account as WeChat's user info gives it.
     */
    public static class WXUserInfoBean {
        private String openid;
        private String nickname;

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }
    }
}

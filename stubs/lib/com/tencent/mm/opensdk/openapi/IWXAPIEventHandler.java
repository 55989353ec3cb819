// Stand-in for WeChat OpenSDK's answer handler (WeChat's SDK cannot be had here): the app's
// WXEntryActivity receives the sign-in answer through it.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPIEventHandler {
    void onResp(SendAuth.Resp resp);
}

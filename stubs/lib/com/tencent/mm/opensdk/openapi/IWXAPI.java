// Stand-in for WeChat OpenSDK's API handle (WeChat's SDK cannot be had here): sends a sign-in
// request and reads the answer out of the Intent that opened the app's WXEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPI {
    boolean sendReq(SendAuth.Req req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

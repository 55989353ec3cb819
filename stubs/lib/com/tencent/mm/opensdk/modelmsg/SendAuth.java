// Stand-in for WeChat OpenSDK's sign-in request and answer (WeChat's SDK cannot be had here). The
// answer carries the signed-in account's user info as JSON ({"openid", "nickname"}), which the
// real flow gets afterwards from WeChat's web service with the answer's code.
package com.tencent.mm.opensdk.modelmsg;

public class SendAuth {

    public static class Req {
        public String scope;
    }

    public static class Resp {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;

        public int errCode;
        public String userInfo;
    }
}

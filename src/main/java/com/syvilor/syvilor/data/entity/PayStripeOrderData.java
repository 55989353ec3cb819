/*
 * Reads payInfo as a JSON object, unlike the plain string PayOrderData expects under the same key,
 * and exposes its clientSecret through the nested PayInfoBean.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class PayStripeOrderData {

    @SerializedName("payInfo")
    private PayInfoBean mPayInfo;

    public PayInfoBean getPayInfo() {
        return mPayInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        mPayInfo = payInfo;
    }

    public static class PayInfoBean {
        @SerializedName("clientSecret")
        private String mClientSecret;

        public String getClientSecret() {
            return mClientSecret;
        }

        public void setClientSecret(String clientSecret) {
            mClientSecret = clientSecret;
        }
    }
}

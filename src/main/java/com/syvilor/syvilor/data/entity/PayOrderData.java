/*
 * Holds a payment result whose payInfo Gson reads as one string. mPayType and mStripeOrderData
 * carry no @SerializedName, so Gson matches them only to keys spelled exactly like those field
 * names; otherwise they are set through the setters.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class PayOrderData {

    @SerializedName("payInfo")
    private String mPayInfo;

    int mPayType;
    private PayStripeOrderData mStripeOrderData;

    public String getPayInfo() {
        return mPayInfo;
    }

    public void setPayInfo(String payInfo) {
        mPayInfo = payInfo;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public PayStripeOrderData getStripeOrderData() {
        return mStripeOrderData;
    }

    public void setStripeOrderData(PayStripeOrderData stripeOrderData) {
        mStripeOrderData = stripeOrderData;
    }
}

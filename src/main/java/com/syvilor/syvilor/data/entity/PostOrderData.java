/*
 * Holds the single order_no value Gson reads from a JSON response.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class PostOrderData {

    @SerializedName("order_no")
    private String mOrderNo;

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }
}

/*
 * Models one order record parsed by Gson, with JSON keys such as order_no, pay_type and e_time
 * mapped onto private fields and exposed through getters and setters. Almost every value, amounts
 * and times included, is kept as the raw JSON string; only forever is an int. Two groups of string
 * constants name device activation codes and payment codes.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class OrderData {
    /**
     * Codes are strings and must be compared with equals, not ==. DEVICE_ACTIVED and PAY_NOT_PAYED
     * share the value "1", so a bare "1" means something only together with the field it came
     * from.
     */
    public final static String DEVICE_NOT_ACTIVE = "-1";
    public final static String DEVICE_ACTIVED = "1";

    public final static String PAY_NOT_PAYED = "1";
    public final static String PAY_PAYED = "2";
    public final static String PAY_CANCELED = "3";

    @SerializedName("uid")
    private String mUid;
    @SerializedName("product_id")
    private String mProductId;
    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("pay_type")
    private String mPayType;
    /**
     * The amount stays a string, so any arithmetic needs an explicit parse, which must handle null
     * when the key is absent.
     */
    @SerializedName("total_amount")
    private String mTotalAmount;
    @SerializedName("pay_no")
    private String mPayNo;
    @SerializedName("pay_time")
    private String mPayTime;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("display")
    private String mDisplay;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("update_time")
    private String mUpdateTime;
    @SerializedName("deltime")
    private String mDeltime;
    @SerializedName("active_time")
    private String mActiveTime;
    @SerializedName("order_no")
    private String mOrderNo;
    @SerializedName("active")
    private String mActive;
    /**
     * Start and end times are kept exactly as received; no date handling happens in this class.
     */
    @SerializedName("s_time")
    private String mSTime;
    @SerializedName("e_time")
    private String mETime;
    @SerializedName("type")
    private String mType;
    @SerializedName("days")
    private String mDays;
    /**
     * Gson fills this int from a JSON number or a numeric string such as "1". It throws on a
     * non-numeric value such as an empty string, and it leaves 0 when the key is missing.
     */
    @SerializedName("forever")
    private int mForever;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("name")
    private String mName;

    public String getActive() {
        return mActive;
    }

    public void setActive(String active) {
        mActive = active;
    }

    public String getActiveTime() {
        return mActiveTime;
    }

    public void setActiveTime(String activeTime) {
        mActiveTime = activeTime;
    }

    public String getSTime() {
        return mSTime;
    }

    public void setSTime(String STime) {
        mSTime = STime;
    }

    public String getETime() {
        return mETime;
    }

    public void setETime(String ETime) {
        mETime = ETime;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getForever() {
        return mForever;
    }

    public void setForever(int forever) {
        mForever = forever;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getPayNo() {
        return mPayNo;
    }

    public void setPayNo(String payNo) {
        mPayNo = payNo;
    }

    public String getPayTime() {
        return mPayTime;
    }

    public void setPayTime(String payTime) {
        mPayTime = payTime;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String display) {
        mDisplay = display;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public String getDeltime() {
        return mDeltime;
    }

    public void setDeltime(String deltime) {
        mDeltime = deltime;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getDays() {
        return mDays;
    }

    public void setDays(String days) {
        mDays = days;
    }
}

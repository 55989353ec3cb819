/*
 * Wraps one service reply that holds a SubscribeItemData for each feature under its own JSON key,
 * exposed through plain getters and setters.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class SubscribeResponseData {

    /**
     * Each key is a feature string from SubscribeItemData's ITEM_ constants followed by "Info", so
     * "gsensor" becomes gsensorInfo. A feature absent from the reply leaves its field null, so
     * callers must check for null before reading it.
     */
    @SerializedName("batteryInfo")
    private SubscribeItemData mBatteryInfo;
    @SerializedName("gsensorInfo")
    private SubscribeItemData mGsensorInfo;
    @SerializedName("gnssInfo")
    private SubscribeItemData mGnssInfo;
    @SerializedName("agpsInfo")
    private SubscribeItemData mAgpsInfo;
    @SerializedName("flashInfo")
    private SubscribeItemData mFlashInfo;
    @SerializedName("sdcardInfo")
    private SubscribeItemData mSdcardInfo;
    @SerializedName("fsyncInfo")
    private SubscribeItemData mFsyncInfo;

    public SubscribeItemData getBatteryInfo() {
        return mBatteryInfo;
    }

    public void setBatteryInfo(SubscribeItemData batteryInfo) {
        mBatteryInfo = batteryInfo;
    }

    public SubscribeItemData getGsensorInfo() {
        return mGsensorInfo;
    }

    public void setGsensorInfo(SubscribeItemData gsensorInfo) {
        mGsensorInfo = gsensorInfo;
    }

    public SubscribeItemData getGnssInfo() {
        return mGnssInfo;
    }

    public void setGnssInfo(SubscribeItemData gnssInfo) {
        mGnssInfo = gnssInfo;
    }

    public SubscribeItemData getAgpsInfo() {
        return mAgpsInfo;
    }

    public void setAgpsInfo(SubscribeItemData agpsInfo) {
        mAgpsInfo = agpsInfo;
    }

    public SubscribeItemData getFlashInfo() {
        return mFlashInfo;
    }

    public void setFlashInfo(SubscribeItemData flashInfo) {
        mFlashInfo = flashInfo;
    }

    public SubscribeItemData getSdcardInfo() {
        return mSdcardInfo;
    }

    public void setSdcardInfo(SubscribeItemData sdcardInfo) {
        mSdcardInfo = sdcardInfo;
    }

    /**
     * fsyncInfo belongs to the AIRTRANS item, whose key ITEM_AIRTRANS is "fsync" rather than a
     * name matching the enum constant.
     */
    public SubscribeItemData getFsyncInfo() {
        return mFsyncInfo;
    }

    public void setFsyncInfo(SubscribeItemData fsyncInfo) {
        mFsyncInfo = fsyncInfo;
    }
}

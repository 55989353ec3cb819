/*
 * Holds one device record as Gson reads it from JSON, with @SerializedName mapping keys such as
 * device_id and update_time onto private fields behind plain getters and setters. Most values stay
 * as the raw strings received. The seven module keys battery, gsensor, gnss, agps, sdcard, flash
 * and fsync each parse into a nested Status holding a status flag, start and end times and a
 * forever value. The static getStatus parses a single Status from its own JSON string.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;
import com.syvilor.syvilor.util.gson.GsonConvert;

public class DeviceData {

    @SerializedName("id")
    private String mId;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("deltime")
    private String mDeltime;
    @SerializedName("update_time")
    private String mUpdateTime;
    /**
     * Starts as an empty string, so getDeviceId returns non-null when the JSON has no device_id
     * key, while every other field stays null when its key is absent.
     */
    @SerializedName("device_id")
    private String mDeviceId = "";
    @SerializedName("flag")
    private String mFlag;
    @SerializedName("name")
    private String mName;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("bda")
    private String mBda;
    @SerializedName("color")
    private String mColor;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("batch")
    private String mBatch;
    @SerializedName("pro")
    private String mPro;
    /**
     * Each module key must hold a JSON object; Gson throws a parse error if one of these keys
     * holds a plain string instead.
     */
    @SerializedName("battery")
    private Status mBattery;
    @SerializedName("gsensor")
    private Status mGsensor;
    @SerializedName("gnss")
    private Status mGnss;
    @SerializedName("agps")
    private Status mAgps;
    @SerializedName("sdcard")
    private Status mSdcard;
    @SerializedName("flash")
    private Status mFlash;
    @SerializedName("fsync")
    private Status mFsync;

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getBda() {
        return mBda;
    }

    public void setBda(String bda) {
        mBda = bda;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String batch) {
        mBatch = batch;
    }

    public String getPro() {
        return mPro;
    }

    public void setPro(String pro) {
        mPro = pro;
    }

    public Status getBattery() {
        return mBattery;
    }

    public void setBattery(Status battery) {
        mBattery = battery;
    }

    public Status getGsensor() {
        return mGsensor;
    }

    public void setGsensor(Status gsensor) {
        mGsensor = gsensor;
    }

    public Status getGnss() {
        return mGnss;
    }

    public void setGnss(Status gnss) {
        mGnss = gnss;
    }

    public Status getAgps() {
        return mAgps;
    }

    public void setAgps(Status agps) {
        mAgps = agps;
    }

    public Status getFlash() {
        return mFlash;
    }

    public void setFlash(Status flash) {
        mFlash = flash;
    }

    public Status getSdcard() {
        return mSdcard;
    }

    public void setSdcard(Status sdcard) {
        mSdcard = sdcard;
    }

    public Status getFsync() {
        return mFsync;
    }

    public void setFsync(Status fsync) {
        mFsync = fsync;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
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

    /**
     * Status of one module; all four values are kept as the raw JSON strings with no time parsing.
     */
    public static class Status {
        @SerializedName("status")
        private String mStatus;
        @SerializedName("s_time")
        private String mSTime;
        @SerializedName("e_time")
        private String mETime;
        @SerializedName("forever")
        private String mForever;

        /**
         * True only when status is exactly the string "1", so null, "0" or " 1" all count as off.
         * Calling equals on the literal keeps a null status from throwing.
         */
        public boolean isOn() {
            if ("1".equals(mStatus))
              return true;
            return false;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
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

        public String getForever() {
            return mForever;
        }

        public void setForever(String forever) {
            mForever = forever;
        }
    }

    /**
     * Parses a standalone Status through GsonConvert, reading the keys status, s_time, e_time and
     * forever.
     */
    public static Status getStatus(String jsonStr) {
        return GsonConvert.fromJson(jsonStr, Status.class);
    }
}

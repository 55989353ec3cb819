/*
 * Holds an update description decoded from JSON (text, OTA value, number, version and size). It
 * also keeps three fields the app fills itself to track a download of that update.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateData {

    @SerializedName("desc")
    private String mDesc;
    @SerializedName("ota")
    private String mOta;
    /**
     * This is the only numeric field. When its key is absent, Gson leaves it at 0 rather than
     * null, so 0 cannot be told apart from a missing number.
     */
    @SerializedName("number")
    private int mNumber;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("size")
    private String mSize;

    private String mDownloadPath;
    private String mDownloadTag;
    private boolean hasDownload = false;

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getDownloadTag() {
        return mDownloadTag;
    }

    public void setDownloadTag(String downloadTag) {
        mDownloadTag = downloadTag;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        mDownloadPath = downloadPath;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getOta() {
        return mOta;
    }

    public void setOta(String ota) {
        mOta = ota;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }
}

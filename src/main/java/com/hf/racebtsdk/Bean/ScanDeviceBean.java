/*
 * One device seen by a scan: MAC, name and signal strength. Two beans are equal when their MACs
 * are, so a repeat sighting of a device matches the earlier one.
 */
package com.hf.racebtsdk.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Parcelable, so a scan result can travel in an Intent or Bundle; the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
public class ScanDeviceBean implements Parcelable {
    private String deviceMac;
    private String deviceName;
    private int deviceRssi;

    public ScanDeviceBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: MAC, name, then RSSI. Reordering
     * one side without the other shifts every later value, so a name would be read as the MAC.
     */
    protected ScanDeviceBean(Parcel in) {
        deviceMac = in.readString();
        deviceName = in.readString();
        deviceRssi = in.readInt();
    }

    /**
     * Android rebuilds a Parcelable by looking up this public static field named CREATOR, so it
     * must keep that name and stay static.
     */
    public static final Creator<ScanDeviceBean> CREATOR = new Creator<ScanDeviceBean>() {
        @Override
        public ScanDeviceBean createFromParcel(Parcel in) {
            return new ScanDeviceBean(in);
        }

        @Override
        public ScanDeviceBean[] newArray(int size) {
            return new ScanDeviceBean[size];
        }
    };

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }

    /**
     * Only the MAC is compared, so a new sighting of the same device with a different RSSI or name
     * equals the stored bean. Two beans whose MACs are both null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanDeviceBean)) return false;
        return Objects.equals(deviceMac, ((ScanDeviceBean) o).deviceMac);
    }

    /**
     * Hashes only the MAC to stay consistent with equals. A null MAC hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(deviceMac);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceMac);
        dest.writeString(deviceName);
        dest.writeInt(deviceRssi);
    }
}

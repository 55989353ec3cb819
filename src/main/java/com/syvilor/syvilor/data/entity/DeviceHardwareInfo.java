/*
 * Carries one hardware module's status, end time, forever value and type as public strings that
 * can cross Android component boundaries as a Parcelable. The parcel constructor reads the fields
 * back in the same order writeToParcel writes them: eTime, forever, type, status.
 */
package com.syvilor.syvilor.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceHardwareInfo implements Parcelable {
    //状态
    public String status;
    public String eTime;
    public String type; //模块

    protected DeviceHardwareInfo(Parcel in) {
        eTime = in.readString();
        forever = in.readString();
        type = in.readString();
        status = in.readString();
    }

    public static final Creator<DeviceHardwareInfo> CREATOR = new Creator<DeviceHardwareInfo>() {
        @Override
        public DeviceHardwareInfo createFromParcel(Parcel in) {
            return new DeviceHardwareInfo(in);
        }

        @Override
        public DeviceHardwareInfo[] newArray(int size) {
            return new DeviceHardwareInfo[size];
        }
    };

    public String forever;

    public DeviceHardwareInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Reordering these writes without changing the constructor to match would put values into
        // the wrong fields on the receiving side.
        parcel.writeString(eTime);
        parcel.writeString(forever);
        parcel.writeString(type);
        parcel.writeString(status);
    }
}

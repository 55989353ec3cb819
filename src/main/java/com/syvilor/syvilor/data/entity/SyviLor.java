/*
 * Represents one stored device both as a Room row in local_device and as a Parcelable for passing
 * between components. mac is the primary key and the only field used by equals and hashCode, so
 * two objects with the same mac but different names count as equal. This matches how the table's
 * replace-on-insert treats them.
 */
package com.syvilor.syvilor.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "local_device")
public class SyviLor implements Parcelable  {
    /**
     * A non-null primary key; like the other columns it starts as an empty string rather than
     * null.
     */
    @NonNull
    @ColumnInfo(name = "mac")
    @PrimaryKey
    public String mac = "";
    @ColumnInfo(name = "name")
    public String name = "";
    @ColumnInfo(name = "nickName")
    public String nickName = "";

    @ColumnInfo(name = "deviceId")
    public String deviceId = "";


    public SyviLor() {

    }

    /**
     * Reads mac, name, nickName and deviceId in exactly the order writeToParcel writes them.
     */
    protected SyviLor(Parcel in) {
        mac = in.readString();
        name = in.readString();
        nickName = in.readString();
        deviceId = in.readString();
    }


    public static final Creator<SyviLor> CREATOR = new Creator<SyviLor>() {
        @Override
        public SyviLor createFromParcel(Parcel in) {
            return new SyviLor(in);
        }

        @Override
        public SyviLor[] newArray(int size) {
            return new SyviLor[size];
        }
    };

    @Ignore
    public SyviLor(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Falls back to name when nickName is null or empty, so name "Car" with nickName "" returns
     * "Car"; the field itself is left unchanged.
     */
    public String getNickName() {
        if (TextUtils.isEmpty(nickName))
            return name;
        return nickName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SyviLor syviLor = (SyviLor) o;
        // Compares only mac, and hashCode hashes the same field, so the two stay consistent in
        // sets and maps.
        return mac.equals(syviLor.mac);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mac);
    }
}

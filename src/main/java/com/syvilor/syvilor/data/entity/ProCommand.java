/*
 * Pairs a type string with a command string that Gson reads from the keys type and commond, and
 * passes the pair between Android components as a Parcelable. writeToParcel writes type and then
 * the command, and the parcel constructor reads them back in that same order; the two must stay in
 * step.
 */
package com.syvilor.syvilor.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProCommand implements Parcelable {
    @SerializedName("type")
    private String mType;
    @SerializedName("commond")
    private String mCommond;

    public ProCommand() {
    }

    protected ProCommand(Parcel in) {
        mType = in.readString();
        mCommond = in.readString();
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getCommand() {
        return mCommond;
    }

    public void setCommand(String command) {
        mCommond = command;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mCommond);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances, including arrays through newArray.
     */
    public static final Creator<ProCommand> CREATOR = new Creator<ProCommand>() {
        @Override
        public ProCommand createFromParcel(Parcel in) {
            return new ProCommand(in);
        }

        @Override
        public ProCommand[] newArray(int size) {
            return new ProCommand[size];
        }
    };
}

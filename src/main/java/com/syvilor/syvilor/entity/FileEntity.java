/*
 * Describes one file in a listing: its name as given, a display name whose NMEA-style extension is
 * rewritten to upper-case NMEA, a type code, a size, a timestamp and the parent directory path. It
 * can be passed between Android components as a Parcelable, and the parcel constructor must read
 * the fields in exactly the order writeToParcel writes them. getAbsolutePath rebuilds the location
 * from the parent path and the unaltered name, so the display rewrite never changes which file is
 * opened.
 */
package com.syvilor.syvilor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvilor.syvilor.util.UiUtils;

import java.util.Objects;

public class FileEntity implements Parcelable {

    /**
     * Type codes kept in type; the constructor accepts any int and does not check it against
     * these.
     */
    public static final int ACC = 0, NMEA = 1, RHF = 2, VBO = 3, OTHER = 4;

    public final String originName, name, path;
    public final int type;
    public final long size, time;

    /**
     * Only the display name is normalised; originName keeps the given spelling, and a null name
     * leaves both names null.
     */
    public FileEntity(String name, int type, long size, long time, String parent) {
        this.originName = name;
        if (name == null) {
            this.name = null;
        } else if (name.endsWith(".nmea") || name.endsWith(".nma") || name.endsWith(".NMEA") || name.endsWith(".NMA")) {
            // For example "track.01.nma" splits into track, 01 and nma and is rebuilt as
            // "track.01.NMEA"; only the four suffixes listed above reach this branch, so a
            // mixed-case ".Nmea" keeps its spelling.
            String[] arr = name.split("\\.");
            if (arr.length > 0) {
                StringBuilder oName = new StringBuilder();
                // 把最后一位作为后缀，并统一转大写
                for (int index = 0; index < arr.length; index++) {
                    if (index != arr.length - 1) {
                        oName.append(arr[index]);
                        oName.append(".");
                    } else {
                        oName.append("NMEA");
                    }
                }
                name = oName.toString();
            }
            this.name = name;
        } else {
            this.name = name;
        }
        this.type = type;
        this.size = size;
        this.time = time;
        this.path = parent;
    }

    /**
     * Reads in the same order and types that writeToParcel writes; changing one side without the
     * other shifts every later field.
     */
    protected FileEntity(Parcel in) {
        originName = in.readString();
        name = in.readString();
        type = in.readInt();
        size = in.readLong();
        time = in.readLong();
        path = in.readString();
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            return new FileEntity(in);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };

    /**
     * Uses originName rather than the display name so the path matches the stored file, e.g.
     * parent /data and a.nma give /data/a.nma.
     */
    public String getAbsolutePath() {
        return path + "/" + originName;
    }

    /**
     * A time of 0 counts as unknown, so only the size text is returned.
     */
    public String getDescription() {
        if (time == 0) {
            return UiUtils.getFileSizeDescription(size);
        }
        return UiUtils.getFileSizeDescription(size) + " - " + UiUtils.getTimeDescription(time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileEntity that = (FileEntity) o;
        // All six fields must match, so two entries for the same file with a different size or
        // time are not equal.
        return type == that.type && size == that.size && time == that.time && Objects.equals(name, that.name) && Objects.equals(originName, that.originName) && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {

        // Hashes the same six fields that equals compares, keeping the two consistent.
        return Objects.hash(originName, name, type, size, time, path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originName);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeLong(this.size);
        dest.writeLong(time);
        dest.writeString(this.path);
    }
}

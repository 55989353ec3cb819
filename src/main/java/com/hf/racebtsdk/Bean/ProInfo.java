/*
 * One pro package as the device reports it: its index (1 to 7), whether it is enabled, and its
 * valid time.
 */
package com.hf.racebtsdk.Bean;

public class ProInfo {
    private int index;
    private int enable;
    private int validtime;

    public ProInfo(int index, int enable, int validtime) {
        this.index = index;
        this.enable = enable;
        this.validtime = validtime;
    }

    public int getIndex() {
        return index;
    }

    public int getEnable() {
        return enable;
    }

    public int getValidtime() {
        return validtime;
    }
}

/*
 * Mutable snapshot of one real-time sample: GNSS position, fix, time and satellite counts, plus
 * gsensor x, y, z and aAccel values. Fields are public, default to zero and are set directly by
 * whoever fills the object; nothing validates them.
 */
package com.hf.racebtsdk.Bean;

public class RealStatusInfo {
    //GNSS实时状态信息
    public double longitude;
    public double latitude;
    /**
     * A short, so only -32768 to 32767 fits.
     */
    public short height;
    public int pStatus;
    public long seconds;
    public int millseconds;
    public float speed;
    public float direction;
    public float hdop;
    public int satellites;
    public int visSats;
    public int gpsSats;
    public int glSats;
    public int gaSats;
    public int bdSats;

    //Gsensor实时信息
     public float xAccel;
     public float yAccel;
     public float zAccel;
     public float aAccel;

    @Override
    public String toString() {
        // Prints every field in declaration order for log output.
        return "RealStatusInfo{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", height=" + height +
                ", pStatus=" + pStatus +
                ", seconds=" + seconds +
                ", millseconds=" + millseconds +
                ", speed=" + speed +
                ", direction=" + direction +
                ", hdop=" + hdop +
                ", satellites=" + satellites +
                ", visSats=" + visSats +
                ", gpsSats=" + gpsSats +
                ", glSats=" + glSats +
                ", gaSats=" + gaSats +
                ", bdSats=" + bdSats +
                ", xAccel=" + xAccel +
                ", yAccel=" + yAccel +
                ", zAccel=" + zAccel +
                ", aAccel=" + aAccel +
                '}';
    }

}

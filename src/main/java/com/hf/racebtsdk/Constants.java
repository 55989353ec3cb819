/*
 * Groups the SDK's integer codes: operation result codes, SD card failure reasons, a data-type
 * value and BLE connection stages. Values repeat across groups, so a code means something only in
 * context.
 */
package com.hf.racebtsdk;

public class Constants {

    public static class CODE {
        public static final int NO_SDCARD = 1;
        public static final int SDCARD_WRONG_FORMAT = 2;
        public static final int SDCARD_NOT_COMPAT = 3;
        public static final int SDCARD_INTERNAL_ERROR = 4;
        public static final int SDCARD_UNKNOWN_ERROR = 5;

        /**
         * These result codes share values with the SD card codes above, so 1 is both NO_SDCARD and
         * Code_Failed.
         */
        public static final int Code_OK = 0;
        public static final int Code_Failed = 1;
        public static final int Code_TimeOut = 2;
        public static final int Code_Step = 3;
    }

    public static  class DATATYPE{
        public static final int SettingTime = 256;
    }

    /**
     * These fields are not final, so any code can reassign them. The numbers run from Disconnect
     * to ReadWriteOK, and TimeOut sits below that range.
     */
    public static class BLEState{
        public static int NotOpen = 2;
        public static int Disconnect = 3;         //断连状态
        public static int Disconnecting = 4;      //断连中
        public static int Connecting = 5;         //连接中
        public static int Connected = 6;          //已连接
        public static int ServicesDiscovered = 7; //已发现Services和Characteristic
        public static int CharacteristicDiscovered = 8;        //已成功获取Characteristic
        public static int CharacteristicNotification = 9;       //已启用Characteristic通知
        public static int ReadWriteOK = 10;       //可读写
        public static int TimeOut = 1;
    }
}

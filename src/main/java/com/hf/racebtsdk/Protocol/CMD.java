/*
 * Protocol constants for the device link: GATT service and characteristic UUIDs, and numeric
 * opcodes grouped by function (device info, file sync, firmware upgrade, properties, SD card,
 * recording, GNSS, gsensor). Opcode values repeat across groups, so a number only has meaning
 * together with its group id from GROUP_TWEAK or the service it travels on.
 */
package com.hf.racebtsdk.Protocol;

/**
 * 蓝牙参数设置
 */
public class CMD {
	/**
	 * Not final, unlike the other strings, so it can be reassigned at runtime.
	 */
	public static String BLETAG = "HFBLE";
	/**
	 * Each UUID uses the Bluetooth base UUID form with a 16-bit short id; services end in 0 (aaa0,
	 * eee0, fff0) and their characteristics follow as 1, 2, 3.
	 */
	public static final String UUID_BEAN             = "0000aaa0-0000-1000-8000-00805f9b34fb";
	public static final String UUID_BEAN_REAL        = "0000aaa1-0000-1000-8000-00805f9b34fb";
	public static final String UUID_BEAN_DATA           = "0000aaa2-0000-1000-8000-00805f9b34fb";
	public static final String UUID_BEAN_SET        = "0000aaa3-0000-1000-8000-00805f9b34fb";

	public static final String UUID_FILE             = "0000eee0-0000-1000-8000-00805f9b34fb";
	public static final String UUID_FILE_CMD         = "0000eee1-0000-1000-8000-00805f9b34fb";
	public static final String UUID_FILE_DATA        = "0000eee2-0000-1000-8000-00805f9b34fb";

	public static final String UUID_OTA              = "0000fff0-0000-1000-8000-00805f9b34fb";
	public static final String UUID_OTA_CMD          = "0000fff1-0000-1000-8000-00805f9b34fb";
	public static final String UUID_OTA_DATA         = "0000fff2-0000-1000-8000-00805f9b34fb";

	public static final int BEAN_STATE_BATTERY = 1;
	public static final int BEAN_STATE_CHARGE = 2;
	public static final int BEAN_STATE_SDCARD = 3;
	
	/**
	 * 获取设备信息
	 */
	public static final int TWEAK_DEVICE_GET_ALL = 0x0;
	/**
	 * Ids skip 0x2 and 0x5.
	 */
	public static final int TWEAK_DEVICE_GET_NAME = 0x1;
	public static final int TWEAK_DEVICE_GET_ID = 0x3;
	public static final int TWEAK_DEVICE_GET_HW_VERSION = 0x4;
	public static final int TWEAK_DEVICE_GET_FW_VERSION = 0x6;
	
	/**
	 * 固件版本号
	 */
	public static final int TWEAK_DEVICE_GET_FW_NUMBER = 0x7;
	public static final int TWEAK_DEVICE_GET_BL_VERSION = 0x8;
	/**
	 * 设置与开机时间
	 */
	public static final int TWEAK_DEVICE_GET_POWER_TIME = 0x9;
	/**
	 * Power time is read with 0x9 and written with 0xa; the timezone pair below keeps the same
	 * get-then-set order.
	 */
	public static final int TWEAK_DEVICE_SET_POWER  = 0xa;


	/**
	 * 时区设置
	 */
	public static final int TWEAK_DEVICE_GET_TIMEZONE = 0xb;
	public static final int TWEAK_DEVICE_SET_TIMEZONE  = 0xc;

	/**文件同步*/
	public static final int FSYNC_OP_INQUIRY = 0x0;
	/**
	 * File sync opcodes run 0x0 to 0x6, and FSYNC_OP_MAX (0x7) is one past the last.
	 */
	public static final int FSYNC_OP_SYNC   = 0x1;
	public static final int FSYNC_OP_START   = 0x2;	/**文件同步 S->C*/
	public static final int FSYNC_OP_SEND  = 0x3;
	public static final int FSYNC_OP_STOP  = 0x4;
	public static final int FSYNC_OP_TERMINAL  = 0x5;
	public static final int FSYNC_OP_HEARTBEAT   = 0x6;
	public static final int FSYNC_OP_MAX  = 0x7;

	/**固件升级*/
	public static final int DFU_OP_INQUIRY = 0x0;
	/**
	 * Firmware upgrade opcodes also run 0x0 to 0x6 with DFU_OP_MAX one past, but the same values
	 * differ from file sync: 0x3 is SEND there and RECEIVE here, 0x5 is TERMINAL there and ACTIVE
	 * here.
	 */
	public static final int DFU_OP_SYNC   = 0x1;
	public static final int DFU_OP_START   = 0x2;	/**单片机固件升级 S->C*/
	public static final int DFU_OP_RECEIVE  = 0x3;
	public static final int DFU_OP_STOP    = 0x4;
	public static final int DFU_OP_ACTIVE   = 0x5;
	public static final int DFU_OP_TERMINAL   = 0x6;
	public static final int DFU_OP_MAX  = 0x7;

	/**设备属性*/
	public static final int TWEAK_PRO_GET_ALL = 0x0;
	/**
	 * From 0x1 to 0xe each property has its get at an odd value and its set at the next even
	 * value, e.g. GSENSOR 0x3/0x4 and FSYNC 0xd/0xe.
	 */
	public static final int TWEAK_PRO_GET_BATTERY = 0x1;
	public static final int TWEAK_PRO_SET_BATTERY = 0x2;
	public static final int TWEAK_PRO_GET_GSENSOR = 0x3;
	public static final int TWEAK_PRO_SET_GSENSOR = 0x4;
	public static final int TWEAK_PRO_GET_GNSS = 0x5;
	public static final int TWEAK_PRO_SET_GNSS = 0x6;
	public static final int TWEAK_PRO_GET_AGPS = 0x7;
	public static final int TWEAK_PRO_SET_AGPS = 0x8;
	public static final int TWEAK_PRO_GET_FLASH = 0x9;
	public static final int TWEAK_PRO_SET_FLASH = 0xa;
	public static final int TWEAK_PRO_GET_SDCARD = 0xb;
	public static final int TWEAK_PRO_SET_SDCARD = 0xc;


	public static final int TWEAK_PRO_GET_FSYNC = 0xd;
	public static final int TWEAK_PRO_SET_FSYNC = 0xe;


	/**
	 * Group ids 0x0 to 0x7, one per opcode family named in the constants around it.
	 */
	public static class GROUP_TWEAK {
		public static final int TWEAK_GROUP_BASE = 0x0;
		public static final int TWEAK_GROUP_DEVICE = 0x1;
		public static final int TWEAK_GROUP_USER = 0x2;
		public static final int TWEAK_GROUP_PRO = 0x3;
		public static final int TWEAK_GROUP_RECORD = 0x4;
		public static final int TWEAK_GROUP_GNSS = 0x5;
		public static final int TWEAK_GROUP_GSENSOR = 0x6;
		public static final int TWEAK_GROUP_SDCARD = 0x7;
	}

	/**
	 * 获取空间
	 */
	public static final int TWEAK_SDCARD_GET_SPACE = 0x1;
	/**
	 * 格式化
	 */
	public static final int TWEAK_SDCARD_FORMAT = 0x2;
	/**
	 * 获取SD卡失败原因
	 */
	public static final int TWEAK_SDCARD_GET_FAIL_REASON = 0xf0;


	/**
	 * Record, GNSS and gsensor settings keep the same odd-get, even-set pairing starting at 0x1.
	 */
	public static final int TWEAK_RECORD_GET_TRIG_MODE = 0x1;
	public static final int TWEAK_RECORD_SET_TRIG_MODE = 0x2;
	public static final int TWEAK_RECORD_GET_FILE_TYPE = 0x3;
	public static final int TWEAK_RECORD_SET_FILE_TYPE = 0x4;

	public static final int TWEAK_GNSS_GET_RATE = 0x1;
	public static final int TWEAK_GNSS_SET_RATE = 0x2;
	public static final int TWEAK_GNSS_GET_GEOS = 0x3;
	public static final int TWEAK_GNSS_SET_GEOS = 0x4;
	public static final int TWEAK_GNSS_GET_NAVX5 = 0x5;
	public static final int TWEAK_GNSS_SET_NAVX5 = 0x6;


	public static final int TWEAK_GSENSOR_GET_RATE = 0x1;
	public static final int TWEAK_GSENSOR_SET_RATE = 0x2;
	

	/** gnss / gsensor 数据类型 */
	public static final int GNSS_P1 = 0x10;
	/**
	 * GNSS variants occupy 0x10 to 0x12, while the gsensor tag is 0x21.
	 */
	public static final int GNSS_P2 = 0x11;
	public static final int GNSS_P3 = 0x12;
	public static final int GSENSOR = 0x21;
}

/*
 * Exposes the SDK as static methods that delegate to the HFBTClientImpl singleton. Getters return
 * values the singleton already holds in its fields and make no device request. Setting calls pack
 * a group byte, a command byte and the value into a small array, store the value in the shared
 * settingTmpValue field and send the array through sendTWEAKData2Device, which reports the outcome
 * to the caller's callback. File listing, file download, stop and OTA calls build their own frames
 * and go through sendFileData2Device or sendOTAData2Device instead.
 */
package com.hf.racebtsdk;

import android.content.Context;
import android.util.Log;

import com.hf.racebtsdk.Bean.FileInfo;
import com.hf.racebtsdk.Bean.ProInfo;
import com.hf.racebtsdk.Bean.RealStatusInfo;
import com.hf.racebtsdk.Core.HFBTClientImpl;
import com.hf.racebtsdk.Gatt.BleHelper;
import com.hf.racebtsdk.Protocol.CMD;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleConnectResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.hf.racebtsdk.Response.BleRealDataResponse;
import com.hf.racebtsdk.Response.BleScanResponse;
import com.hf.racebtsdk.Utils.ByteUtil;
import com.hf.racebtsdk.Utils.YCBTLog;

import java.util.List;

public class HFBTClient {

    /**
     * 初始化SDK（mode 未使用）
     */
    public static  void initClient(Context context,boolean mode){
        HFBTClientImpl.getInstance().init(context);
        YCBTLog.e("YCBTClient initClient");
    }

    /**
     * 监听蓝牙连接状态
     */
    public static void registerBleStateChange(BleConnectResponse bleConnectResponse) {
        HFBTClientImpl.getInstance().registerBleStateChangeCallBack(bleConnectResponse);
    }

    /**
     * 取消监听蓝牙连接状态
     */
    public static void unRegisterBleStateChange(BleConnectResponse bleConnectResponse) {
        HFBTClientImpl.getInstance().unregisterBleStateChangeCallBack(bleConnectResponse);
    }

    /**
     * 开始扫描ble(带超时)
     */
    public static void startScanBle(BleScanResponse bleScanResponse,int timeOut) {
        HFBTClientImpl.getInstance().startScanBle(bleScanResponse,timeOut);
    }

    /**
     * 开始扫描ble
     */
    public static void startScanBle(BleScanResponse bleScanResponse) {
        // Passes a fixed timeout of 10, in whatever unit the two-argument overload uses.
        HFBTClientImpl.getInstance().startScanBle(bleScanResponse,10);
    }

    /**
     * 停止扫描ble
     */
    public static void stopScanBle() {
        HFBTClientImpl.getInstance().stopScanBle();
    }

    /**
     * 连接ble
     */
    public static void connectBle(String mac, BleConnectResponse bleConnectResponse) {
        HFBTClientImpl.getInstance().connectBle(mac,bleConnectResponse);
    }

    /**
     * 断开连接
     */
    public static void disconnectBle() {
        // Supplies a callback that only logs the result code under the tag "debug", so callers
        // without a callback still pass a non-null response.
        disconnectBle(new BleDataResponse() {
            @Override
            public void onDataResponse(int i, double v, BaseResponse baseResponse) {
                Log.d("debug", "disconnectBle:code " + i);
            }
        });
    }

    /**
     * 断开连接
     */
    public static void disconnectBle(BleDataResponse bleDataResponse) {
        YCBTLog.e("YCBTLog disconnectBle");
        HFBTClientImpl.getInstance().disconnectBle(bleDataResponse);
    }

    /**
     * 判断蓝牙连接状态
     */
    public static Boolean checkDeviceConnect(String mac) {
        // Both checks must agree. If the singleton reports no connection, or BleHelper's internal
        // state for this MAC is disconnected, the result is false.
        boolean hasConnection = HFBTClientImpl.getInstance().checkDeviceConnect(mac);
        return hasConnection && BleHelper.getInternalConnectionState(mac) != BleHelper.CONNECTION_STATE_DISCONNECTED;
    }

    /**
     * 读取设备ID
     */
    public static String getDeviceId() {
        // Returns the cached field, so the value is whatever the singleton last stored and no
        // device request is made.
        return HFBTClientImpl.getInstance().deviceId;
    }
    /**
     * 读取设备开机时间
     */
    public static long getDevicePowerTime() {
        return HFBTClientImpl.getInstance().devicePowerTime;
    }

    /**
     * 读取设备固件版本
     */
    public static String getFirmwareVersion() {
        return HFBTClientImpl.getInstance().firmwareVersion;
    }
    /**
     * 读取设备固件编号
     */
    public static int getFirmwareNumber() {
        return HFBTClientImpl.getInstance().firmwareNumber;
    }
    /**
     * 读取设备硬件版本
     */
    public static String getHardwareVersion() {
        return HFBTClientImpl.getInstance().hardwareVersion;
    }
    /**
     * 读取显示的时区
     */
    public static int  getTimeZone() {
        // Unlike the neighbouring getters, this reads through a method rather than a field.
        return HFBTClientImpl.getInstance().getDeviceTimeZone();
    }

    /**
     * 设置时区
     */
    public static void settingTimeZone( int settingTmpValue , BleDataResponse needResponse) {
        // Builds a three-byte frame: group, command, then the value cut to its low 8 bits. For
        // example, 300 is sent as 44.
        byte[]  settingData = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_DEVICE, CMD.TWEAK_DEVICE_SET_TIMEZONE, (byte)settingTmpValue};
        // settingTmpValue is a single shared field, so a second setting call made before the first
        // finishes overwrites the pending value.
        HFBTClientImpl.getInstance().settingTmpValue = settingTmpValue;
        HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,needResponse);
    }

    /**
     * 读取录像触发mode
     */
    public static int  getRecordTrigMode() {
        return HFBTClientImpl.getInstance().triggerMode;
    }
    /**
     * 设置录像触发mode
     */
    public static void settingRecordTrigMode( int settingTmpValue, BleDataResponse needResponse) {
        byte[]  settingData = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_RECORD, CMD.TWEAK_RECORD_SET_TRIG_MODE, (byte)settingTmpValue};
        HFBTClientImpl.getInstance().settingTmpValue = settingTmpValue;
        HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,needResponse);
    }

    /**
     * 读取录像文件类型
     */
    public static int  getRecordFileType() {
        return HFBTClientImpl.getInstance().recordFileType;
    }

    /**
     * 设置录像文件类型
     */
    public static void settingRecordFileType( int settingTmpValue, BleDataResponse needResponse) {
        // Sends the value as four little-endian bytes. For example, 0x01020304 becomes 04 03 02 01
        // after the group and command bytes.
        byte[]  settingData = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_RECORD, CMD.TWEAK_RECORD_SET_FILE_TYPE, (byte)settingTmpValue, (byte)(settingTmpValue>>8), (byte)(settingTmpValue>>16), (byte)(settingTmpValue>>24)};
        HFBTClientImpl.getInstance().settingTmpValue = settingTmpValue;
        HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,needResponse);
    }

    /**
     * 读取gnss采样频率
     */
    public static int  getGNSSRate() {
        return HFBTClientImpl.getInstance().gnssRate;
    }

    /**
     * 设置gnss采样频率
     */
    public static void settingGNSSRate( int settingTmpValue , BleDataResponse needResponse) {
        byte[]  settingData = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_GNSS, CMD.TWEAK_GNSS_SET_RATE, (byte)settingTmpValue};
        HFBTClientImpl.getInstance().settingTmpValue = settingTmpValue;
        HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,needResponse);
    }

    /**
     * 读取gnss卫星数
     */
    public static int  getGNSSGeos() {
        return HFBTClientImpl.getInstance().gnssGeos;
    }

    /**
     * 设置gnss卫星数
     */
    public static void settingGNSSGeos( int settingTmpValue , BleDataResponse needResponse) {
        byte[]  settingData = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_GNSS, CMD.TWEAK_GNSS_SET_GEOS, (byte)settingTmpValue};
        HFBTClientImpl.getInstance().settingTmpValue = settingTmpValue;
        HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,needResponse);
    }

    /**
     * 读取gsensor采样频率
     */
    public static int  getGsensorRate() {
        return HFBTClientImpl.getInstance().gsensorRate;
    }

    /**
     * 设置gsensor采样频率
     */
    public static void settingGsensorRate( int settingTmpValue , BleDataResponse needResponse) {
        // Appends a zero byte after the one-byte value, giving a four-byte frame. The value is
        // still cut to its low 8 bits.
        byte[]  settingData = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_GSENSOR, CMD.TWEAK_GSENSOR_SET_RATE, (byte)settingTmpValue,0x00};
        HFBTClientImpl.getInstance().settingTmpValue = settingTmpValue;
        HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,needResponse);
    }

    /**
     * 读取SDcard剩余空间
     */
    public static int  getSDTotalFree() {
        return HFBTClientImpl.getInstance().sdTotalFree;
    }

    /**
     * 读取SDcard存储空间大小
     */
    public static int  getSDTotalSize() {
        return HFBTClientImpl.getInstance().sdTotalSize;
    }

    /**
     * 读取电量值
     */
    public static int  getDeviceBattery() {
        return HFBTClientImpl.getInstance().deviceBattery;
    }

    /**
     * 读取设备电量充电状态
     */
    public static Boolean  getDeviceBatteryState() {
        return HFBTClientImpl.getInstance().deviceBatteryState;
    }

    /**
     * 读取SDcard插入状态
     */
    public static Boolean  getDeviceSDPluginState() {
        return HFBTClientImpl.getInstance().deviceSDPluginState;
    }

    /**
     *检查SDcard状态
     */
    public static void checkSDStatus( BleDataResponse<Integer> bleDataResponse ){
            // Queries like this one leave settingTmpValue untouched and only forward the request
            // frame with the callback.
            byte[]  settingData = new  byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD, (byte)CMD.TWEAK_SDCARD_GET_FAIL_REASON};
            HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,bleDataResponse);
    }

    /**
     * 检查SDcard空间
     */
    public static void checkSDSize( BleDataResponse<Integer> bleDataResponse ){
            byte[]  settingData = new  byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD, CMD.TWEAK_SDCARD_GET_SPACE};
            HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,bleDataResponse);
    }

    /**
     * 格式化SDcard
     */
    public static void formatSDcard( BleDataResponse<Integer> bleDataResponse ){
            byte[]  settingData = new  byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD, CMD.TWEAK_SDCARD_FORMAT};
            HFBTClientImpl.getInstance().sendTWEAKData2Device(settingData,bleDataResponse);
    }
    /**
     * 监听SDcard插入状态
     */
    public static void registerSDPluginState(BleDataResponse bleDataResponse) {
        HFBTClientImpl.getInstance().registerSDPluginState(bleDataResponse);
    }

    /**
     * 启用/关闭实时数据返回
     */
    public static void setRealDataEnable( Boolean enableReal ){
        HFBTClientImpl.getInstance().setNotificationRealDataForEnable(enableReal);
    }

    /**
     * 获取实时数据返回值
     */
    public static void setRealDataResponse( BleRealDataResponse<RealStatusInfo> bleRealDataResponse ){
        HFBTClientImpl.getInstance().setNotificationRealDataResponse(bleRealDataResponse);
    }

    /**
     * 获取profile ID列表消息
     */
    public static void getProInfoList( BleDataResponse<List<ProInfo>> bleDataResponse ){
        // A fixed two-byte request that uses literal bytes rather than CMD constants.
        byte[]  proInfoListData = new  byte[]{0x03,0x00};
        HFBTClientImpl.getInstance().sendTWEAKData2Device(proInfoListData,bleDataResponse);
    }

    /**
     * 设置当前profile PCODE（32位16进制字符串）
     */
    public static void setProPCODEWithIndex( int index, String pcode ,BleDataResponse bleDataResponse ){
        // pcode must have exactly 32 characters. Otherwise the callback, if given, receives code
        // 1, value 0 and null, and nothing is sent. A null pcode throws NullPointerException here.
        if(pcode.length() != 32){
            YCBTLog.e("PCODE Len Error");
            if(bleDataResponse != null){
                bleDataResponse.onDataResponse(1,0,null);
            }
            return;
        }
        // Builds an 18-byte frame: 0x03, then index times two, then 16 bytes decoded from the 32
        // hex characters. Index 3 gives 6. The cast wraps large products, so index 130 gives 260,
        // sent as 4.
        byte[]  proInfoListData = new  byte[18];
        proInfoListData[0] = 0x03;
        proInfoListData[1] = (byte)(index*2);
        System.arraycopy(ByteUtil.hexStr2Byte(pcode),0,proInfoListData,2,16);
        HFBTClientImpl.getInstance().sendTWEAKData2Device(proInfoListData,bleDataResponse);
    }

    /**
     * 同步SDCard文件列表
     */
    public static void syncFileList( String filePath, BleDataResponse<List<FileInfo>> bleDataResponse ){
        // getBytes uses the platform default charset, so a non-ASCII path can take more bytes than
        // it has characters.
        byte[]  pathData = filePath.getBytes();
        // Builds the frame as two leading bytes, two zero bytes, the path bytes and a terminating
        // zero, so the length is the path length plus 5. For example, "/a" gives 01 02 00 00 2F 61
        // 00.
        byte[]  fileListData = new  byte[pathData.length +5];
        fileListData[0] = 0x01;
        fileListData[1] = 0x02;
        fileListData[2] = 0;
        fileListData[3] = 0;
        System.arraycopy(pathData,0,fileListData,4,pathData.length);
        fileListData[4+pathData.length] = 0;
        // The path string is passed separately as well as embedded in the frame.
        HFBTClientImpl.getInstance().sendFileData2Device(filePath,fileListData,bleDataResponse);
    }
    /**
     * 同步指定文件的所有数据
     */
    public static void syncFileData( String filePath, BleDataResponse<byte[]> bleDataResponse ){
        byte[]  pathData = filePath.getBytes();
        // Builds the frame as two leading bytes, the path bytes and a terminating zero, so the
        // length is the path length plus 3. For example, "/a" gives 02 02 2F 61 00.
        byte[]  filePathData = new byte[pathData.length +3];
        filePathData[0] = 0x02;
        filePathData[1] = 0x02;
        System.arraycopy(pathData,0,filePathData,2,pathData.length);
        filePathData[2+pathData.length] = 0;
        HFBTClientImpl.getInstance().sendFileData2Device(filePath,filePathData,bleDataResponse);
    }
    /**
     * 停止指定文件数据的传输
     */
    public static void stopFileData( BleDataResponse bleDataResponse ){
        // Sends a one-byte stop frame with an empty path string.
        HFBTClientImpl.getInstance().sendFileData2Device("",new  byte[]{CMD.FSYNC_OP_STOP},bleDataResponse);
    }
    /**
     * 同步OTA信息（长度与CRC32按小端写入）
     */
    public static void syncOTAData( byte[] firmwareData , BleDataResponse bleDataResponse){
        // Builds a 10-byte header: two leading bytes, the firmware length in four little-endian
        // bytes, then the CRC32 of the whole image in four little-endian bytes.
        byte[]  otaData = new byte[10];
        int Len = firmwareData.length;
        // The CRC starts from 0 and covers every byte of the image.
        long crcValue  = ByteUtil.crc32_update(0L,firmwareData,Len);
        otaData[0] = 0x02;
        otaData[1] = 0x01;
        // Each byte keeps the low 8 bits of the shifted length. A 1000-byte image (0x3E8) gives E8
        // 03 00 00.
        otaData[2] = (byte)(Len&0x000000ff);
        otaData[3] = (byte)((Len>>8)&0x000000ff);
        otaData[4] = (byte)((Len>>16)&0x000000ff);
        otaData[5] = (byte)((Len>>24)&0x000000ff);
        // crcValue is a long, but only its low 32 bits are written.
        otaData[6] = (byte)(crcValue&0x000000ff);
        otaData[7] = (byte)((crcValue>>8)&0x000000ff);
        otaData[8] = (byte)((crcValue>>16)&0x000000ff);
        otaData[9] = (byte)((crcValue>>24)&0x000000ff);
        // Passes both the full firmware image and the header, leaving the transfer itself to the
        // singleton.
        HFBTClientImpl.getInstance().sendOTAData2Device(firmwareData,otaData,bleDataResponse);
    }
}

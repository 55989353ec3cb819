/*
 * Connects an Android app to a BLE device through one shared client that sits on top of BleHelper.
 * The client registers itself in init to receive every GATT callback. Public methods store a
 * response callback and write command bytes through BleHelper. Replies come back in
 * bleDataResponse, which routes them by characteristic UUID and leading bytes. It decodes
 * little-endian fields into public fields, a shared RealStatusInfo, a file list or a byte buffer,
 * then calls the stored callback. OTA, file sync and most setting commands share
 * sendingDataResponse, so only one of them should be pending at a time.
 */
package com.hf.racebtsdk.Core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.hf.racebtsdk.Bean.FileInfo;
import com.hf.racebtsdk.Bean.ProInfo;
import com.hf.racebtsdk.Bean.RealStatusInfo;
import com.hf.racebtsdk.Bean.ScanDeviceBean;
import com.hf.racebtsdk.Constants;
import com.hf.racebtsdk.Gatt.BleHelper;
import com.hf.racebtsdk.Gatt.GattBleResponse;
import com.hf.racebtsdk.Protocol.BleState;
import com.hf.racebtsdk.Protocol.CMD;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleConnectResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.hf.racebtsdk.Response.BleRealDataResponse;
import com.hf.racebtsdk.Response.BleScanResponse;
import com.hf.racebtsdk.Utils.ByteUtil;
import com.hf.racebtsdk.Utils.YCBTLog;

import java.util.ArrayList;

/**
 * Registered with BleHelper by init, so all state, scan, write-confirm and notification callbacks
 * for the device end up in this object.
 */
public class HFBTClientImpl implements GattBleResponse{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HFBTClientImpl sInstance = null;
    /**
     * Holds the last code passed to bleStateResponse; connectState and checkDeviceConnect read it,
     * and checkDeviceConnect relies on connected states being numerically at or above
     * Constants.BLEState.Connected.
     */
    private int mBleStateCode = Constants.BLEState.Disconnect;
    /**
     * Set only by connectBle and compared in checkDeviceConnect; it keeps its value after a
     * disconnect.
     */
    private String connectingDevMac;
    private BleScanResponse mBleScanResponse;
    private Handler mTimeOutHandler;
    /**
     * Receives 0 when the state reaches Ble_ReadOk and 1 when it drops to Ble_Disconnect or below.
     */
    private BleConnectResponse mBleConnectResponse;
    private BleDataResponse mBleDisconnectResponse;
    /**
     * Created only in init, so registering or unregistering a listener before init fails.
     */
    private ArrayList<BleConnectResponse> mBleStateListeners;
    private BleRealDataResponse mBleRealDataResponse;

    /**
     * OTA state: devFileTotalLen is the image length, devFileBlockSize the size of the current
     * block (at most 1024), devFileBlockOffset the bytes of that block already written, and
     * devFileOffset the absolute position in otaFileData.
     */
    private byte[] otaFileData;
    private int devFileTotalLen;
    private int devFileBlockSize;
    private int devFileBlockOffset;
    private int devFileOffset;
    /**
     * Shared by OTA, file listing, file download and most setting commands; each new call of those
     * kinds replaces the previous callback.
     */
    private BleDataResponse sendingDataResponse;

    /**
     * Directory path used both to page through listings and to build each FileInfo path.
     */
    private String fileParent;
    /**
     * Entries per listing page; stays at 10 until an FSYNC_OP_INQUIRY reply replaces it.
     */
    private int mFSyncLineMax = 10;
    /**
     * Entry count at the time of the last page request, used to detect a page that added nothing.
     */
    private int preFileSize = 0;
    private ArrayList<FileInfo> fileListArr = new ArrayList<>();

    /**
     * Download state: syncfileSize comes from FSYNC_OP_START, syncfileOffset counts bytes stored
     * in airtranFileData, and fileDataSyncCount counts data packets since the last heartbeat.
     */
    private int syncfileSize;
    private int syncfileOffset;
    private int fileDataSyncCount = 0;
    private byte[] airtranFileData;


    /**
     * One instance is reused for every real-time packet, so each callback sees the latest values
     * of every packet kind, not just the packet that arrived.
     */
    private RealStatusInfo mRealStatusInfo = new RealStatusInfo();

    private int timeOutCount = 0;// 扫描BLE设备的次数计数
    /**
     * Fires when the scan timeout set in startScanBle runs out and ends the scan through
     * stopScanBle, which reports state 2.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            YCBTLog.e("TimeOut,count:" +timeOutCount);
            stopScanBle();
        }
    };

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static HFBTClientImpl getInstance() {
        if (sInstance == null) {
            synchronized (HFBTClientImpl.class) {
                if (sInstance == null) {
                    sInstance = new HFBTClientImpl();
                }
            }
        }
        return sInstance;
    }


    /**
     * Must run before scanning or registering listeners, because it creates the listener list and
     * the timeout Handler and hooks this object into BleHelper.
     */
    public void init(Context context){
        Log.i("","SDK Version: V1.0.6");
        BleHelper.getHelper().initContext(context);
        BleHelper.getHelper().registerGattResponse(this);
        mBleStateListeners = new ArrayList<>();
        // The no-argument Handler binds to the calling thread's Looper, so init has to be called
        // on a thread that has one, such as the main thread.
        mTimeOutHandler = new Handler();
    }

    public void registerBleStateChangeCallBack(BleConnectResponse response){
        mBleStateListeners.add(response);
    }

    /**
     * ArrayList.remove drops only the first match, so a listener registered twice stays registered
     * once.
     */
    public void unregisterBleStateChangeCallBack(BleConnectResponse response){
        if(mBleStateListeners.contains(response)){
            mBleStateListeners.remove(response);
        }
    }

    /**
     * timeout is in seconds, so 10 gives a 10000 ms timer. Any pending timer is cancelled first,
     * so only the latest scan's timeout can fire.
     */
    public void startScanBle(BleScanResponse scanResponse,int timeout){
        timeOutCount++;
        mBleScanResponse = scanResponse;
        mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
        mTimeOutHandler.postDelayed(mTimeOutRunnable,timeout*1000);
        BleHelper.getHelper().startScan();
    }

    /**
     * Does nothing until a scan has been started. The stored scan callback is kept, so each later
     * call reports state 2 with no device again.
     */
    public void stopScanBle(){
        if (mBleScanResponse == null){
            return;
        }
        mTimeOutHandler.removeCallbacks(mTimeOutRunnable);
        BleHelper.getHelper().stopScan();
        mBleScanResponse.onScanResponse(2,null);
    }

    /**
     * The outcome is reported later by bleStateResponse, not by this call.
     */
    public void connectBle(String macAddress,BleConnectResponse bleConnectResponse){
        connectingDevMac = macAddress;
        mBleConnectResponse = bleConnectResponse;
        BleHelper.getHelper().connectGatt(connectingDevMac);
    }

    /**
     * bleStateResponse calls this callback only while a connect callback is also stored.
     */
    public void disconnectBle(BleDataResponse bleDisconnectResponse){
        mBleDisconnectResponse = bleDisconnectResponse;
        BleHelper.getHelper().disconnectGatt();
    }
    public int connectState(){
        return mBleStateCode;
    }

    /**
     * mac must not be null; it matches only the address last passed to connectBle.
     */
    public boolean checkDeviceConnect(String mac){
        return (mac.equals(connectingDevMac) && mBleStateCode >= Constants.BLEState.Connected);
    }

    /**
     * Only stores the image and writes oneNode to the OTA command characteristic. Offsets are
     * reset when the device answers with DFU_OP_START, and the rest of the transfer is driven by
     * its replies.
     */
    public void sendOTAData2Device(byte[] allData,byte[] oneNode,BleDataResponse response){
        otaFileData = allData;
        devFileTotalLen = allData.length;
        sendingDataResponse = response;
        BleHelper.getHelper().gattOTAWriteData(oneNode);
    }
    /**
     * Resets the listing state so a new listing starts from zero entries. data is the first
     * request, and later pages are requested from bleDataResponse.
     */
    public void sendFileData2Device(String filePath,byte[] data,BleDataResponse response){
        preFileSize = 0;
        fileListArr.clear();
        fileParent = filePath;
        sendingDataResponse = response;
        BleHelper.getHelper().gattFileWriteData(data);
    }

    /**
     * Chooses which stored callback receives the reply: two-byte SD card commands go to the SD
     * callbacks, two-byte group 0x03 commands to proDataResponse, and everything else to
     * sendingDataResponse.
     */
    public void sendTWEAKData2Device(byte[] data,BleDataResponse response){
        if (data.length == 2 && data[0] == CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD){
            sendingCheckSDResponse = response;
            if ((data[1] & 0xff) == CMD.TWEAK_SDCARD_FORMAT){
                SDFormattingResponse = response;
            }
            if ((data[1] & 0xff) == CMD.TWEAK_SDCARD_GET_SPACE){
                sendingCheckSDSizeResponse = response;
            }
        }else if(data.length == 2 && data[0] == 0x03){
            proListArr.clear();
            proDataResponse = response;
        }else{
            sendingDataResponse = response;
        }
        BleHelper.getHelper().gattWriteData(data);
    }

    public void setNotificationRealDataForEnable(boolean enable){
        BleHelper.getHelper().setNotificationForCharacteristicWithBeanReal(enable);
    }

    public void setNotificationRealDataResponse(BleRealDataResponse response){
        mBleRealDataResponse = response;
    }

    // 按每帧最多244字节发送当前OTA数据块的下一帧
    private void sendOTAOneBlockWithFrame(){
        // Sends one frame of at most 244 bytes. Each OTA write-confirm calls this again, so a
        // 1024-byte block goes out as 244, 244, 244, 244 and then 48. Once the block is finished
        // it does nothing until the device's next DFU_OP_RECEIVE reply starts a new block.
        if(devFileBlockSize - devFileBlockOffset > 0){
            // When exactly 244 bytes remain, the else branch sends the same 244 bytes.
            if(devFileBlockSize - devFileBlockOffset - 244 > 0){
                byte[] data = new byte[244];
                System.arraycopy(otaFileData,devFileOffset,data,0,data.length);
                devFileBlockOffset += data.length;
                devFileOffset += data.length;
                BleHelper.getHelper().gattOTADataWrite(data);
            }else{
                byte[] data = new byte[devFileBlockSize - devFileBlockOffset];
                System.arraycopy(otaFileData,devFileOffset,data,0,data.length);
                devFileBlockOffset += data.length;
                devFileOffset += data.length;
                BleHelper.getHelper().gattOTADataWrite(data);
            }
        }
    }

    @Override
    public void bleStateResponse(int state) {
        // Every state goes to all listeners first; the connect and disconnect callbacks only see
        // the mapped results 0 and 1.
        mBleStateCode = state;
        Log.d(this.getClass().getSimpleName(), "bleStateResponse: " + state);
        try {
            // Iterating over a copy lets a listener unregister itself inside its callback without
            // a ConcurrentModificationException.
            for (BleConnectResponse response : new ArrayList<>(mBleStateListeners)) {
                response.onConnectResponse(mBleStateCode);
            }
            // bleDataResponse also calls this with Ble_ReadOk after an SD space reply and after an
            // SD plug notification, so connect callbacks can receive 0 more than once.
            if (state == BleState.Ble_ReadOk) {
                if(mBleConnectResponse != null){
                    mBleConnectResponse.onConnectResponse(0);
                }
            }
            // The disconnect callback is nested under the connect callback check, so it fires only
            // when both are set.
            if (state <= BleState.Ble_Disconnect) {
                if(mBleConnectResponse != null){
                    mBleConnectResponse.onConnectResponse(1);
                    if(mBleDisconnectResponse != null){
                        BaseResponse response = new BaseResponse(0,"",null);
                        mBleDisconnectResponse.onDataResponse(0,0,response);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void bleOnCharacteristicWrite(int result, byte[] value, String uuid) {
        // Only OTA data writes are handled. Each confirmed frame reports progress and then sends
        // the next frame, so write confirmations pace the upload.
        if(uuid.equals(CMD.UUID_OTA_DATA)){
            //ota uuid写入特征返回
            if(sendingDataResponse != null){
                try{
                    BaseResponse response = new BaseResponse(3,"",null);
                    // Progress is bytes sent over image length; after 10 frames of a 10000-byte
                    // image, 2440/10000 gives 0.244.
                    sendingDataResponse.onDataResponse(3, (double) devFileOffset/devFileTotalLen,response);
                }catch (Exception e){

                }
            }
            sendOTAOneBlockWithFrame();
        }
    }

    /**
     * True between DFU_OP_START and the first successful DFU_OP_RECEIVE reply. It tells that first
     * reply, which starts block one, apart from the replies that follow each finished block.
     */
    private Boolean sendDFU_OP_RECEIVE = false;
    @Override
    public void bleDataResponse(int result, byte[] value, String uuid) {
        if(uuid.equals(CMD.UUID_BEAN_SET)){
            // Setting replies carry a group in byte 0 and a command in byte 1, so the packet must
            // hold at least two bytes.
            int mType = value[0]&0xff;
            int mCMD = value[1]&0xff;
            switch (mType){
                case CMD.GROUP_TWEAK.TWEAK_GROUP_DEVICE:
                    switch (mCMD){
                        case CMD.TWEAK_DEVICE_GET_ID:{
                            // 设备ID
                            byte[] mid = new byte[value.length - 2];
                            // Byte 2 onward is the payload; ByteUtil.byteToString turns it into
                            // the id.
                            System.arraycopy(value,2,mid,0,mid.length);
                            deviceId = ByteUtil.byteToString(mid);
                            YCBTLog.e("deviceId " + deviceId);
                        }
                        break;
                        case CMD.TWEAK_DEVICE_GET_HW_VERSION:{
                            byte[] mid = new byte[value.length - 2];
                            System.arraycopy(value,2,mid,0,mid.length);
                            hardwareVersion = new String(mid);
                            YCBTLog.e("TWEAK_DEVICE_GET_HW_VERSION " + hardwareVersion);
                        }
                        break;
                        case CMD.TWEAK_DEVICE_GET_FW_VERSION:{
                            // Length minus 3 copies from byte 2 and leaves out the final byte, so
                            // a 10-byte packet yields 7 characters from bytes 2 to 8.
                            byte[] mid = new byte[value.length - 3];
                            System.arraycopy(value,2,mid,0,mid.length);
                            firmwareVersion = new String(mid);
                            YCBTLog.e("TWEAK_DEVICE_GET_FW_VERSION " + firmwareVersion);
                        }
                        break;
                        case CMD.TWEAK_DEVICE_GET_FW_NUMBER:{
                            // Little-endian 32-bit value: bytes 2 to 5 of 01 02 00 00 give 0x0201,
                            // which is 513.
                            firmwareNumber = (value[2] & 0xff) + ((value[3] & 0xff)<<8) + ((value[4] & 0xff)<<16) + ((value[5] & 0xff)<<24);
                        }
                        break;
                        case CMD.TWEAK_DEVICE_GET_POWER_TIME:{
                            // After storing the power time, a fixed two-byte request goes to the
                            // file characteristic, continuing the chain of startup reads.
                            devicePowerTime = ((value[2] & 0xff)) + ((value[3] & 0xff)<<8) + ((value[4] & 0xff)<<16) + ((value[5] & 0xff)<<24);
                            byte[] mid = new byte[]{0x00,0x01};
                            BleHelper.getHelper().gattFileWriteData(mid);
                        }
                        break;
                        // The timezone byte is stored without the 0xff mask, so 0xF8 gives -8
                        // rather than 248.
                        case CMD.TWEAK_DEVICE_GET_TIMEZONE:{
                            // 获取时区
                            deviceTimeZone = value[2];
                            Log.e("","deviceTimeZone " + deviceTimeZone);
                        }
                        break;
                        case CMD.TWEAK_DEVICE_SET_TIMEZONE:{
                            // 设置时区结果
                            int state = value[2] & 0xff;
                            if(state == 0){
                                deviceTimeZone = settingTmpValue;
                            }
                            Log.e("","" + state + " deviceTimeZone " +deviceTimeZone);
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                    }
                    break;
                // In group 0x03, even commands return only a state byte to sendingDataResponse,
                // while odd commands each deliver one entry for proListArr.
                case 0x03:
                    switch (mCMD){
                        case 0x02:
                        case 0x04:
                        case 0x06:
                        case 0x08:
                        case 0x0A:
                        case 0x0C:
                        case 0x0E:{
                            int state = value[2] & 0xff;
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                        case 0x01:
                        case 0x03:
                        case 0x05:
                        case 0x07:
                        case 0x09:
                        case 0x0B:
                        case 0x0D: {
                            // Entry layout: 16-bit index in bytes 2–3, type in byte 4 and 32-bit
                            // id in bytes 5–8, all little-endian; bytes 2–3 of 05 00 give index 5.
                            int mIndex = (value[2] & 0xff) + ((value[3] & 0xff) << 8);
                            int proType = value[4] & 0xFF;
                            int mID = (value[5] & 0xff) + ((value[6] & 0xff) << 8) + ((value[7] & 0xff) << 16) + ((value[8] & 0xff) << 24);
                            ProInfo proinfo = new ProInfo(mIndex, proType, mID);
                            proListArr.add(proinfo);
                            // 最后一条返回后回调完整列表
                            if (mCMD == 13 && proDataResponse != null) {
                                try {
                                    Log.i("", "proListArr size " + proListArr.size());
                                    // The callback gets a copy, so clearing proListArr for the
                                    // next listing does not empty a list that has already been
                                    // delivered.
                                    BaseResponse response = new BaseResponse(0, "", new ArrayList<>(proListArr));
                                    proDataResponse.onDataResponse(0, 0, response);
                                } catch (Exception e) {
                                    // If the first callback throws, the same callback is called
                                    // again with result 1 and no list.
                                    BaseResponse response = new BaseResponse(0, "", null);
                                    proDataResponse.onDataResponse(1, 0, response);
                                }
                            }
                        }
                        break;
                    }
                    break;
                case CMD.GROUP_TWEAK.TWEAK_GROUP_RECORD:
                    switch (mCMD){
                        // Storing the file type also requests the whole GNSS group, linking the
                        // startup reads: the GNSS reply requests the G-sensor rate, and that reply
                        // triggers a battery write.
                        case CMD.TWEAK_RECORD_GET_FILE_TYPE:{
                            recordFileType = (value[2] & 0xff) + ((value[3] & 0xff)<<8) + ((value[4] & 0xff)<<16) + ((value[5] & 0xff)<<24);
                            YCBTLog.e("recordFileType " + recordFileType);
                            byte[] mid = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_GNSS, CMD.TWEAK_DEVICE_GET_ALL};
                            BleHelper.getHelper().gattWriteData(mid);
                        }
                        break;
                        case CMD.TWEAK_RECORD_GET_TRIG_MODE:{
                            triggerMode = value[2] & 0xff;
                            YCBTLog.e("triggerMode " +triggerMode);
                        }
                        break;
                        // Same pattern as the timezone set: settingTmpValue is copied in only on
                        // state 0, and the state is always passed to sendingDataResponse.
                        case CMD.TWEAK_RECORD_SET_FILE_TYPE:{
                            int state = value[2] & 0xff;
                            if(state == 0){
                                recordFileType = settingTmpValue;
                            }
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                        case CMD.TWEAK_RECORD_SET_TRIG_MODE:{
                            int state = value[2] & 0xff;
                            if(state == 0){
                                triggerMode = settingTmpValue;
                            }
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                    }
                    break;
                case CMD.GROUP_TWEAK.TWEAK_GROUP_GNSS:
                    switch (mCMD){
                        // After storing the geos value, this requests the G-sensor rate as the
                        // next step of the startup chain.
                        case CMD.TWEAK_GNSS_GET_GEOS: {
                            gnssGeos = value[2] & 0xff;
                            YCBTLog.e("" + gnssGeos);
                            byte[] mid = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_GSENSOR, CMD.TWEAK_GSENSOR_GET_RATE};
                            BleHelper.getHelper().gattWriteData(mid);
                        }
                        break;
                        case CMD.TWEAK_GNSS_SET_GEOS:{
                            int state = value[2] & 0xff;
                            if(state == 0){
                                gnssGeos = settingTmpValue;
                            }
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                        case CMD.TWEAK_GNSS_GET_RATE:{
                            gnssRate = (value[2] & 0xff);
                            YCBTLog.e("" + gnssRate);
                        }
                        break;
                        case CMD.TWEAK_GNSS_SET_RATE:{
                            int state = value[2] & 0xff;
                            if(state == 0){
                                gnssRate = settingTmpValue;
                            }
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                        // The NAVX5 reply changes no stored field and only forwards its state
                        // byte.
                        case CMD.TWEAK_GNSS_SET_NAVX5:{
                            int state = value[2] & 0xff;
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                    }
                    break;
                case CMD.GROUP_TWEAK.TWEAK_GROUP_GSENSOR:
                    switch (mCMD){
                        case CMD.TWEAK_GSENSOR_GET_RATE: {
                            // 16-bit little-endian rate; after storing it, a single zero byte is
                            // written through gattRealBatteryWriteData.
                            gsensorRate = (value[2] & 0xff) + ((value[3] & 0xff)<<8);
                            YCBTLog.e("gsensorRate " + gsensorRate);
                            byte[] mid = new byte[]{0};
                            BleHelper.getHelper().gattRealBatteryWriteData(mid);
                        }
                        break;
                        case CMD.TWEAK_GSENSOR_SET_RATE:{
                            int state = value[2] & 0xff;
                            if(state == 0){
                                gsensorRate = settingTmpValue;
                            }
                            if(sendingDataResponse != null){
                                try{
                                    sendingDataResponse.onDataResponse(state, 0,null);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                    }
                    break;
                case CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD:
                    switch (mCMD){
                        case CMD.TWEAK_SDCARD_GET_SPACE: {
                            // Both values stay -1 when the packet is shorter than 10 bytes,
                            // because the out-of-range index throws before the fields are
                            // assigned; the catch then stores the -1 values.
                            int mTOTAL_SIZE = -1;
                            int mTOTAL_FREE = -1;
                            try{
                                mTOTAL_SIZE = (value[2] & 0xff) + ((value[3] & 0xff)<<8) + ((value[4] & 0xff)<<16) + ((value[5] & 0xff)<<24);
                                mTOTAL_FREE = (value[6] & 0xff) + ((value[7] & 0xff)<<8) + ((value[8] & 0xff)<<16) + ((value[9] & 0xff)<<24);
                                sdTotalFree = mTOTAL_FREE;
                                sdTotalSize = mTOTAL_SIZE;
                                YCBTLog.e("TWEAK_SDCARD_GET_SPACE TOTAL_SIZE " + mTOTAL_SIZE + " TOTAL_FREE " + mTOTAL_FREE);
                                // Reports Ble_ReadOk to all listeners and to the connect callback
                                // once the space is known, so a stored connect callback receives 0
                                // at this point.
                                bleStateResponse(BleState.Ble_ReadOk);
                                if(sendingCheckSDSizeResponse != null){
                                    BaseResponse response = new BaseResponse(0,"",0);
                                    sendingCheckSDSizeResponse.onDataResponse(0, 0,response);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                sdTotalFree = mTOTAL_FREE;
                                sdTotalSize = mTOTAL_SIZE;
                            }
                        }
                        break;
                        // A zero state keeps both counts at 1, so progress is reported as 1.0. A
                        // non-zero state reads total and formatted counts, so 50 of 200 files
                        // gives 0.25.
                        case CMD.TWEAK_SDCARD_FORMAT: {
                            int mState = value[2] & 0xff;
                            YCBTLog.e("TWEAK_SDCARD_FORMAT " + mState);
                            int mTotalFile = 1;
                            int mFormattedFile = 1;
                            if(mState != 0){
                                try{
                                    mTotalFile = (value[3] & 0xff) + ((value[4] & 0xff)<<8) + ((value[5] & 0xff)<<16) + ((value[6] & 0xff)<<24);
                                    mFormattedFile = (value[7] & 0xff) + ((value[8] & 0xff)<<8) + ((value[9] & 0xff)<<16) + ((value[10] & 0xff)<<24);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    // A short packet first gets an extra callback with result 2
                                    // and the counts decoded so far, then the regular callback
                                    // below also runs.
                                    try{
                                        BaseResponse response = new BaseResponse(3,"",2);
                                        SDFormattingResponse.onDataResponse(2, (double) mFormattedFile/mTotalFile,response);
                                    }catch (Exception ee){

                                    }
                                }
                            }
                            if(SDFormattingResponse != null){
                                YCBTLog.e("TWEAK_SDCARD_FORMAT " + mState +":"+mFormattedFile+"/"+mTotalFile);
                                try{
                                    BaseResponse response = new BaseResponse(3,"",mState);
                                    SDFormattingResponse.onDataResponse(mState, (double) mFormattedFile/mTotalFile,response);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                        case CMD.TWEAK_SDCARD_GET_FAIL_REASON: {
                            // The reason byte travels as the BaseResponse payload, while the
                            // result argument stays 0.
                            int mReason = value[2] & 0xff;
                            YCBTLog.e("TWEAK_SDCARD_GET_FAIL_REASON " + mReason);
                            if(sendingCheckSDResponse != null){
                                try{
                                    BaseResponse response = new BaseResponse(0,"",mReason);
                                    sendingCheckSDResponse.onDataResponse(0, 0,response);
                                }catch (Exception e){

                                }
                            }
                        }
                        break;
                    }
                    break;
            }
        }else if(uuid.equals(CMD.UUID_BEAN_DATA)){
            // Status notifications: byte 0 selects the kind and byte 1 holds its value.
            switch (value[0]&0xff){
                case CMD.BEAN_STATE_CHARGE:{
                    // 充电状态
                    int mCharge = value[1] & 0xFF;
                    YCBTLog.e("tCHARGE " + mCharge);
                    // Any non-zero charge byte counts as charging.
                    if(mCharge == 0){
                        deviceBatteryState = false;
                    }else{
                        deviceBatteryState = true;
                    }
                }
                break;
                case CMD.BEAN_STATE_SDCARD:
                    // SD卡插拔状态
                    int tPlugin = value[1] & 0xff;
                    YCBTLog.e("tPLUGIN " + tPlugin);
                    if(tPlugin == 0){
                        deviceSDPluginState = false;
                    }else{
                        deviceSDPluginState = true;
                    }
                    if(SDStateResponse != null){
                        try{
                            BaseResponse response = new BaseResponse(tPlugin,"",null);
                            SDStateResponse.onDataResponse(0, 0,response);
                        }catch (Exception e){

                        }
                    }
                    bleStateResponse(BleState.Ble_ReadOk);
                    break;
                case CMD.BEAN_STATE_BATTERY:
                    // Battery level is byte 1 read as 0 to 255.
                    deviceBattery = value[1] & 0xff;
                    YCBTLog.e("deviceBattery " + deviceBattery);
                    break;
            }
        }else if(uuid.equals(CMD.UUID_BEAN_REAL)){
            // Byte 0 is compared here without the 0xff mask, unlike the status switch above.
            switch (value[0]){
                case CMD.GNSS_P1: {
                    byte[] mlat = new byte[8];
                    byte[] mlon = new byte[8];
                    // Longitude comes first in bytes 1–8 and latitude follows in bytes 9–16;
                    // ByteUtil.bytes2Double decodes each one.
                    System.arraycopy(value, 1, mlon, 0, 8);
                    System.arraycopy(value, 9, mlat, 0, 8);
                    mRealStatusInfo.latitude = ByteUtil.bytes2Double(mlat);
                    mRealStatusInfo.longitude = ByteUtil.bytes2Double(mlon);
                    int mht = (value[17] & 0xff) + ((value[18] & 0xff) << 8);
                    // Height is 16-bit little-endian cast to short, so bytes FE FF give -2.
                    mRealStatusInfo.height = (short) mht;
                    mRealStatusInfo.pStatus = value[19] & 0xFF;
                }
                    break;
                case CMD.GNSS_P2: {
                    mRealStatusInfo.seconds = (value[1] & 0xff) + ((value[2]& 0xff)<<8) + ((value[3] & 0xff)<<16) + ((value[4] & 0xff)<<24);
                    mRealStatusInfo.millseconds = (value[5] & 0xff) + ((value[6] & 0xff)<<8);
                    int msd = (value[7] & 0xff) + ((value[8] & 0xff)<<8) + ((value[9] & 0xff)<<16) + ((value[10] & 0xff)<<24);
                    // Floats are rebuilt from little-endian bit patterns: bytes 00 00 80 3F form
                    // 0x3F800000, which is 1.0f.
                    mRealStatusInfo.speed = Float.intBitsToFloat(msd);
                    int mfx = (value[11] & 0xff) + ((value[12] & 0xff)<<8) + ((value[13] & 0xff)<<16) + ((value[14] & 0xff)<<24);
                    mRealStatusInfo.direction = Float.intBitsToFloat(mfx);
                    int mdp = (value[15] & 0xff) + ((value[16] & 0xff)<<8) + ((value[17] & 0xff)<<16) + ((value[18] & 0xff)<<24);
                    mRealStatusInfo.hdop = Float.intBitsToFloat(mdp);
                    mRealStatusInfo.satellites = value[19] & 0xFF;
                }
                    break;
                case CMD.GNSS_P3:
                    // Satellite counts per system, one unsigned byte each in bytes 1 to 5.
                    mRealStatusInfo.visSats = value[1] & 0xFF;
                    mRealStatusInfo.gpsSats = value[2] & 0xFF;
                    mRealStatusInfo.glSats = value[3] & 0xFF;
                    mRealStatusInfo.gaSats = value[4] & 0xFF;
                    mRealStatusInfo.bdSats = value[5] & 0xFF;
                    break;
                case CMD.GSENSOR:
                    // Four little-endian floats in bytes 1–16 give the x, y, z and a acceleration
                    // values.
                    int mXA = (value[1] & 0xff) + ((value[2] & 0xff)<<8) + ((value[3] & 0xff)<<16) + ((value[4] & 0xff)<<24);
                    mRealStatusInfo.xAccel = Float.intBitsToFloat(mXA);
                    int mYA = (value[5] & 0xff) + ((value[6] & 0xff)<<8) + ((value[7] & 0xff)<<16) + ((value[8] & 0xff)<<24);
                    mRealStatusInfo.yAccel = Float.intBitsToFloat(mYA);
                    int mZA = (value[9] & 0xff) + ((value[10] & 0xff)<<8) + ((value[11] & 0xff)<<16) + ((value[12] & 0xff)<<24);
                    mRealStatusInfo.zAccel = Float.intBitsToFloat(mZA);
                    int mA = (value[13] & 0xff) + ((value[14] & 0xff)<<8) + ((value[15] & 0xff)<<16) + ((value[16] & 0xff)<<24);
                    mRealStatusInfo.aAccel = Float.intBitsToFloat(mA);
                    break;
            }
            // The callback runs after every packet on this characteristic, including unrecognised
            // kinds, and always gets the same shared object.
            if(mBleRealDataResponse != null){
                try{
                    BaseResponse response = new BaseResponse(0,"",mRealStatusInfo);
                    mBleRealDataResponse.onRealDataResponse(0,response);
                }catch (Exception e){

                }
            }
        }else if(uuid.equals(CMD.UUID_OTA_CMD)){
            switch (value[0]){
                // A terminal reply ends OTA handling by requesting the whole device group, which
                // refreshes the stored device fields.
                case CMD.DFU_OP_TERMINAL:{
                    byte[] mid = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_DEVICE, CMD.TWEAK_DEVICE_GET_ALL};
                    BleHelper.getHelper().gattWriteData(mid);
                }
                break;
                case CMD.DFU_OP_ACTIVE:{
                    if(sendingDataResponse != null){
                        try{
                            BaseResponse response = new BaseResponse(0,"",null);
                            // Activation is reported as result 0 with progress 1.
                            sendingDataResponse.onDataResponse(0, 1,response);
                        }catch (Exception e){

                        }
                    }
                }
                break;
                case CMD.DFU_OP_RECEIVE:{
                    // Only a state of 0 moves the transfer on; any other state just gets logged.
                    int state = value[1] & 0xff;
                    YCBTLog.e("启动DFU文件传输 结果 " + state);
                    if(state == 0){
                        if(sendDFU_OP_RECEIVE){
                            sendDFU_OP_RECEIVE = false;
                            // The first block is at most 1024 bytes; a 600-byte image is sent as
                            // one 600-byte block. devFileBlockOffset was already reset by
                            // DFU_OP_START.
                            devFileBlockSize = Math.min(1024, devFileTotalLen);
                            sendOTAOneBlockWithFrame();
                        }else{
                            // When the whole image has been sent, this reports result 3 at
                            // progress 1 and asks the device to activate. Otherwise the next block
                            // is up to 1024 bytes: with 2500 bytes total and 2048 sent, the last
                            // block is 452.
                            if(devFileOffset >= devFileTotalLen){
                                if(sendingDataResponse != null){
                                    try{
                                        BaseResponse response = new BaseResponse(3,"",null);
                                        sendingDataResponse.onDataResponse(3, 1,response);
                                    }catch (Exception e){

                                    }
                                }
                                byte[] mid = new byte[]{CMD.DFU_OP_ACTIVE};
                                BleHelper.getHelper().gattOTAWriteData(mid);
                            }else{
                                // 每块最多1024字节
                                devFileBlockSize = (devFileOffset + 1024) < devFileTotalLen ? 1024 : (devFileTotalLen - devFileOffset);
                                // The frame pump measures progress within the block, so the block
                                // offset is reset before it restarts.
                                devFileBlockOffset = 0;
                                sendOTAOneBlockWithFrame();
                            }
                        }
                    }
                }
                break;
                case CMD.DFU_OP_INQUIRY:{
                    // The device's bulk size is only logged here, and frame and block sizes stay
                    // fixed.
                    int mSize = (value[1] & 0xff) + ((value[2] & 0xff)<<8) + ((value[3] & 0xff)<<16) + ((value[4] & 0xff)<<24);
                    YCBTLog.e("tDFU_BULK_MAX " + mSize);
                }
                break;
                case CMD.DFU_OP_START:{
                    // The state byte is only logged, so the transfer starts whatever value it has.
                    int state = value[1] & 0xff;
                    YCBTLog.e("" + state);
                    devFileOffset = 0;
                    sendDFU_OP_RECEIVE = true;
                    devFileBlockOffset = 0;
                    byte[] mid = new byte[]{CMD.DFU_OP_RECEIVE};
                    BleHelper.getHelper().gattOTAWriteData(mid);
                }
                break;
            }
        }else if (uuid.equals(CMD.UUID_FILE_CMD)) {
            switch (value[0]) {
                case CMD.FSYNC_OP_INQUIRY: {
                    // Only replies shorter than 4 bytes count. They set the listing page size from
                    // bytes 1–2, then request the whole record group, which starts the chain of
                    // startup reads.
                    if (value.length < 4) {
                        mFSyncLineMax = (value[1] & 0xFF) + ((value[2] & 0xFF) << 8);
                        YCBTLog.e("mFSyncLineMax " + mFSyncLineMax);
                        byte[] mid = new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_RECORD, CMD.TWEAK_DEVICE_GET_ALL};
                        BleHelper.getHelper().gattWriteData(mid);
                    }
                }
                break;
                case CMD.FSYNC_OP_SYNC: {
                    // A sync packet shorter than 3 bytes is a status; longer packets each describe
                    // one directory entry.
                    if (value.length < 3) {
                        int state = value[1] & 0xff;
                        if (state == 0x01) {
                            // A page that is exactly full means more may follow. With a page size
                            // of 10, ten entries request the next page from offset 10, and a later
                            // total of 17 ends the listing. If a total of 20 is followed by an
                            // empty page, the count equals preFileSize, which also ends it.
                            int lastDataSize = fileListArr.size();
                            // 本批条目已满时继续请求下一批，否则回调文件列表
                            if ((lastDataSize % mFSyncLineMax != 0) || (lastDataSize == preFileSize)) {
                                if(sendingDataResponse != null){
                                    try{
                                        BaseResponse response = new BaseResponse(0,"",new ArrayList<>(fileListArr));
                                        sendingDataResponse.onDataResponse(0, 0,response);
                                    }catch (Exception e){

                                    }
                                }
                            } else {
                                // Request layout: 0x01, 0x02, the offset as 16-bit little-endian,
                                // the path bytes and a closing 0; offset 10 with path "/a" becomes
                                // 01 02 0A 00 2F 61 00.
                                preFileSize = lastDataSize;
                                byte[] parentData = fileParent.getBytes();
                                byte[] mid = new byte[5 + parentData.length];
                                mid[0] = 0x01;
                                mid[1] = 0x02;
                                mid[2] = (byte) (preFileSize & 0xFF);
                                mid[3] = (byte) ((preFileSize >> 8) & 0xFF);
                                System.arraycopy(parentData, 0, mid, 4, parentData.length);
                                mid[mid.length - 1] = 0x00;
                                BleHelper.getHelper().gattFileWriteData(mid);
                            }
                        } else {
                            // Any status other than 1 ends the listing with result 1 and the
                            // status text as the message.
                            YCBTLog.e("");
                            if(sendingDataResponse != null){
                                try{
                                    BaseResponse response = new BaseResponse(1,""+state,null);
                                    sendingDataResponse.onDataResponse(1, 0,response);
                                }catch (Exception e){

                                }
                            }
                        }
                    } else {
                        // Entry layout: 16-bit index, type byte, and for TYPE_FILE a 32-bit size
                        // in bytes 4–7; the name fills the rest of the packet, starting at byte 8
                        // for files and byte 4 for other types.
                        int mfIndex = (value[1] & 0xff) + ((value[2] & 0xff) << 8);
                        int mType = (value[3] & 0xff);
                        int mSize = 0;
                        int start = 4;
                        int end = value.length;
                        if (mType == FileInfo.TYPE_FILE) {
                            start = 8;
                            mSize = (value[4] & 0xff) + ((value[5] & 0xff) << 8) + ((value[6] & 0xff) << 16) + ((value[7] & 0xff) << 24);
                        }
                        byte[] nameData = new byte[end - start];
                        System.arraycopy(value, start, nameData, 0, nameData.length);
                        String mfName = new String(nameData);
                        YCBTLog.e("tFINDEX " + mfIndex + " tFSIZE " + mSize + " " + mfName);

                        // The full path is the listing's parent path, a slash and the entry name.
                        FileInfo fileinfo = new FileInfo(mfName, mType, mSize, fileParent + "/" + mfName);
                        fileListArr.add(fileinfo);
                    }
                }
                break;
                case CMD.FSYNC_OP_START:{
                    try{
                        // The 32-bit little-endian size falls back to 0 if the packet is too
                        // short. The reply then asks the device to start sending.
                        syncfileSize = (value[1] & 0xff) + ((value[2] & 0xff) << 8) + ((value[3] & 0xff) << 16) + ((value[4] & 0xff) << 24);
                    }catch (Exception e){
                        e.printStackTrace();
                        syncfileSize = 0;
                    }
                    fileDataSyncCount = 0;
                    byte[] mid = new byte[]{CMD.FSYNC_OP_SEND};
                    BleHelper.getHelper().gattFileWriteData(mid);
                }
                break;
                case CMD.FSYNC_OP_SEND:{
                    // A size whose top byte has its high bit set decodes as negative; clamping it
                    // to 0 keeps the array allocation from throwing.
                    if (syncfileSize < 0) {
                        syncfileSize = 0;
                    }
                    airtranFileData = new byte[syncfileSize];
                    syncfileOffset = 0;
                }
                break;
                case CMD.FSYNC_OP_TERMINAL:{
                    // The download succeeds, with result 0 and the bytes, only if the received
                    // bytes reached the announced size; otherwise the callback gets result 1 with
                    // no data.
                    if(syncfileOffset >= syncfileSize){
                        if(sendingDataResponse != null){
                            try{
                                BaseResponse response = new BaseResponse(0,"",airtranFileData);
                                sendingDataResponse.onDataResponse(0, 1,response);
                            }catch (Exception e){

                            }
                        }
                    }else{
                        if(sendingDataResponse != null){
                            try{
                                BaseResponse response = new BaseResponse(1,"",null);
                                sendingDataResponse.onDataResponse(1, 1,response);
                            }catch (Exception e){

                            }
                        }
                    }
                }
                break;
                case CMD.FSYNC_OP_STOP:{
                    // Only the stop reply's status byte is logged; no callback runs.
                    YCBTLog.e("" + (value[1] & 0xff));
                }
                break;
            }
        }else if (uuid.equals(CMD.UUID_FILE_DATA)) {
            int copyLen = 0;
            // Each packet is copied at the current offset and clipped to the buffer. Bytes past
            // the announced size are dropped, and packets that arrive before FSYNC_OP_SEND
            // allocates the buffer store nothing.
            if (airtranFileData != null && syncfileOffset >= 0 && syncfileOffset < airtranFileData.length) {
                copyLen = Math.min(value.length, airtranFileData.length - syncfileOffset);
                System.arraycopy(value, 0, airtranFileData, syncfileOffset, copyLen);
            }
            syncfileOffset += copyLen;
            fileDataSyncCount++;
            // The counter must pass 10, so a heartbeat goes out after every 11th data packet.
            if(fileDataSyncCount > 10){
                fileDataSyncCount = 0;
                byte[] mid = new byte[]{CMD.FSYNC_OP_HEARTBEAT};
                BleHelper.getHelper().gattFileWriteData(mid);
            }
            if(sendingDataResponse != null){
                try{
                    BaseResponse response = new BaseResponse(3,"",null);
                    // Progress is bytes received over announced size, so 1000 of 5000 gives 0.2; a
                    // size of 0 divides by -1 instead of by zero.
                    sendingDataResponse.onDataResponse(3, (double) syncfileOffset/(syncfileSize == 0?-1:syncfileSize),response);
                }catch (Exception e){

                }
            }
        }

    }

    @Override
    public void bleScanResponse(int scanState, ScanDeviceBean deviceBean) {
        // Any non-zero scan state ends the scan, and stopScanBle then also reports state 2 to the
        // same callback.
        mBleScanResponse.onScanResponse(scanState,deviceBean);
        if(scanState != 0){
            stopScanBle();
        }
    }


    /**
     * Filled from BEAN_STATE_CHARGE notifications and true for any non-zero byte.
     */
    public boolean deviceBatteryState = false;
    public int deviceBattery;
    /**
     * Taken from a 32-bit little-endian reply field computed as int before being stored in this
     * long.
     */
    public long devicePowerTime;
    /**
     * Updated by BEAN_STATE_SDCARD notifications, which also call the callback from
     * registerSDPluginState.
     */
    public boolean deviceSDPluginState = false;
    /**
     * 设置项临时变量
     */
    public int settingTmpValue;
    /**
     * 时区
     */
    public int deviceTimeZone;

    public int getDeviceTimeZone() {
        return deviceTimeZone;
    }

    /**
     * The version, id and number fields are filled by the device group replies, which a
     * DFU_OP_TERMINAL reply also requests again.
     */
    public String firmwareVersion;
    public String hardwareVersion;
    public String deviceId;
    public int firmwareNumber;
    /**
     * 录制文件周期
     */
    public int recordFileType;
    /**
     * 触发模式
     */
    public int triggerMode;
    /**
     * 定位系统
     */
    public int gnssGeos;
    /**
     * 定位频率
     */
    public int gnssRate;
    /**
     * 加速度频率
     */
    public int gsensorRate;

    /**
     * Set only by sendTWEAKData2Device for two-byte group 0x03 commands and called when the entry
     * for command 13 arrives.
     */
    private BleDataResponse proDataResponse;

    /**
     * Collects one ProInfo per odd group 0x03 reply and is cleared at the start of each new
     * listing.
     */
    private ArrayList<ProInfo> proListArr = new ArrayList<ProInfo>();

    /**
     * SD卡可用空间
     */
    public int sdTotalFree;
    /**
     * SD卡总空间
     */
    public int sdTotalSize;
    // 检查SD卡是否能够使用
    public BleDataResponse sendingCheckSDResponse;
    /**
     * Set when a format command is sent and given both progress and final format results.
     */
    private BleDataResponse SDFormattingResponse;
    // 获取SD卡内存
    public BleDataResponse sendingCheckSDSizeResponse;
    private BleDataResponse SDStateResponse;
    /**
     * Only one plug-state callback is held at a time; registering another replaces it.
     */
    public void registerSDPluginState(BleDataResponse response){
        SDStateResponse = response;
    }
}

/*
 * Manages a single BLE link for the SDK: it scans for matching devices, opens a GATT connection,
 * stores the characteristics of three services, turns on their notifications one after another,
 * and writes command bytes to them. mBleState moves from Connecting through Connected,
 * ServicesDiscovered and CharacteristicDiscovered to CharacteristicNotification. Each step after
 * Connecting is also sent to the registered GattBleResponse, followed by an MTU request and a
 * first device query. All instance state lives in one lazily created singleton, so initContext and
 * registerGattResponse must run before scanning or connecting. Static helpers use reflection on
 * hidden platform Bluetooth members to read connection state, release cached scan clients and
 * reset the system BLE app count, turning failures into fallback return values.
 */
package com.hf.racebtsdk.Gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hf.racebtsdk.Bean.ScanDeviceBean;
import com.hf.racebtsdk.Core.HFBTClientImpl;
import com.hf.racebtsdk.Protocol.BleState;
import com.hf.racebtsdk.Protocol.CMD;
import com.hf.racebtsdk.Utils.AppExecutor;
import com.hf.racebtsdk.Utils.ByteUtil;
import com.hf.racebtsdk.Utils.YCBTLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every piece of connection state sits on instance fields of one shared object, and the GATT and
 * scan callbacks below are instance fields that read and replace those fields, so only one device
 * link is tracked at a time.
 */
public class BleHelper {

    /**
     * Return codes of getInternalConnectionState. UN_SUPPORT (-1) means the state could not be
     * read, and isConnected treats it as not disconnected, so it does not block a positive answer.
     */
    public static final int CONNECTION_STATE_UN_SUPPORT=-1;
    public static final int CONNECTION_STATE_DISCONNECTED=0;
    public static final int CONNECTION_STATE_CONNECTED=1;

    private static BleHelper sHelper = null;
    /**
     * Creates the single instance on first use, with a second null check under the class lock so
     * two threads calling at once still share one object. The static reflection helpers also reach
     * the stored context through it.
     */
    public static BleHelper getHelper() {
        if (sHelper == null) {
            synchronized (BleHelper.class) {
                if (sHelper == null) {
                    sHelper = new BleHelper();
                }
            }
        }
        return sHelper;
    }

    /**
     * Context given to initContext; isSupportBle and getSharedPreferences read it, so both depend
     * on initContext having run first.
     */
    private Context bleContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBlueToothScanner;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    private GattBleResponse mBleResponse;
    /**
     * Current BleState value; disconnectGatt uses it to skip work when already disconnected, and
     * the connection callbacks move it forward.
     */
    private int mBleState;
    private boolean isSettingRealNtfToFalse;
    private boolean isScanning;
    /**
     * Main-thread handler used only for the delayed reconnect after a failed connection;
     * disconnectGatt clears it so a pending retry cannot reopen a link the caller closed.
     */
    private final Handler mRetryHandler = new Handler(Looper.getMainLooper());



    /**
     * Characteristics filled in by onServicesDiscovered. Each stays null until its service is
     * found, each gatt*Write method does nothing while its target is null, and values are kept
     * across connections until a later discovery overwrites them.
     */
    private BluetoothGattCharacteristic mBeanSettingReadWriteChar;//数据读写和接收
    private BluetoothGattCharacteristic mBeanDataReadWriteChar;//实时数据读写和接收
    private BluetoothGattCharacteristic mBeanRealReadChar;//实时测量数据接收

    private BluetoothGattCharacteristic mOTACmdReadWriteChar;//固件升级
    private BluetoothGattCharacteristic mOTADataWriteChar;//固件升级
    private BluetoothGattCharacteristic mFileCmdReadWriteChar;//文件传输
    private BluetoothGattCharacteristic mFileDataReadChar;//文件传输

    /**
     * Picks the default adapter and its LE scanner. The scanner can be null while Bluetooth is
     * off, which is why startScan calls this again when it finds none. The state is reset to
     * disconnected without touching any open GATT.
     */
    public void initContext(Context aContext){
        bleContext = aContext;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBlueToothScanner = mBluetoothAdapter.getBluetoothLeScanner();

        // The BluetoothManager is only fetched when the API level and feature check pass; while it
        // stays null, getConnectState answers disconnected.
        if(isSupportBle()){
            //获取管理对象
            mBluetoothManager = (BluetoothManager) bleContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        mBleState = BleState.Ble_Disconnect;
    }

    /**
     * Only one listener is kept and a later call replaces it. The connection callbacks call it
     * without a null check, so it must be set before connecting; the scan callbacks do check for
     * null.
     */
    public void registerGattResponse(GattBleResponse response){
        mBleResponse = response;
    }

    /**
     * Notifications on the real-time characteristic are not part of the chain in
     * onDescriptorWrite; this is the only path that turns them on or off.
     */
    public void setNotificationForCharacteristicWithBeanReal(Boolean enabled){
        setNotificationForCharacteristic(mBeanRealReadChar , enabled);
    }

    /**
     * Works in two steps: setCharacteristicNotification switches local delivery, then the standard
     * client configuration descriptor is written so the device itself starts or stops sending. The
     * write completes asynchronously in onDescriptorWrite, which drives the next step of the
     * chain. Without that descriptor no write is issued and the chain stops here.
     */
    private void setNotificationForCharacteristic(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (null == mBluetoothAdapter || null == mBluetoothGatt) {
            return;
        }

        // A false result is only logged; the descriptor write below is still attempted.
        if (!mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
            YCBTLog.e("----- Seting proper notification status for characteristic failed!");
        }
        // 设置通知监听开启
        // 获取该Characteristic中的descriptor
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // Enabling writes the platform notification value; disabling writes two zero bytes, which
        // clears both the notification and the indication bit.
        if (null != descriptor) {
            if (enabled) {//开启监听
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            }
            else{//关闭监听
                descriptor.setValue(new byte[]{0, 0});
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Last address passed to connectGatt or retryConnectGatt; onServicesDiscovered reconnects to
     * it when discovery returns no services.
     */
    String devMacForRetry = "";
    /**
     * Follows the same connect path as connectGatt but adds one to mRetryTime instead of resetting
     * it, so the failure branch of onConnectionStateChange can stop after a fixed number of tries.
     * The old GATT is closed first, so its late callbacks fail the identity check there.
     */
    public void retryConnectGatt(final String mac){

        closeGatt();

        // If the hidden connection state still reports the device as connected after closing,
        // cached scan clients are released through reflection before the reconnect.
        int connectionState = getInternalConnectionState(mac);
        if(connectionState==CONNECTION_STATE_CONNECTED){
            Log.e("tag","断开连接不彻底,容易导致连不上");
            BleHelper.releaseAllScanClient();
        }

        // An empty address returns after the close, so the old link is already gone while
        // mBleState is left as it was.
        if (TextUtils.isEmpty(mac)) {
            Log.e("tag","retryConnectGatt mac 为空 跳过");
            return;
        }
        devMacForRetry = mac;

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        if(null != device){
            // From M on, the connection is forced onto the LE transport. autoConnect is false in
            // both branches, so one direct attempt is made and its outcome comes back through
            // onConnectionStateChange.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                mBleState = BleState.Ble_Connecting;
                mRetryTime++;
                mBluetoothGatt = device.connectGatt(bleContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBleState = BleState.Ble_Connecting;
                mRetryTime++;
                mBluetoothGatt = device.connectGatt(bleContext, false, mGattCallback);
            }
        }

    }

    /**
     * Starts a fresh connection: it records the address, closes any current GATT, resets the retry
     * count and opens a new GATT whose events arrive at mGattCallback. Connected is only reported
     * later, from the callback.
     */
    public void connectGatt(final String mac) {
        devMacForRetry = mac;

        closeGatt();
        int connectionState = getInternalConnectionState(mac);
        if(connectionState==CONNECTION_STATE_CONNECTED){
            Log.e("tag","断开连接不彻底,容易导致连不上");
            BleHelper.releaseAllScanClient();
        }

        // Resetting here gives each fresh connection its full retry budget of the first attempt
        // plus four retries, as counted in the failure branch below.
        mRetryTime = 0;

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        if (null != device) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                mBleState = BleState.Ble_Connecting;
                mBluetoothGatt = device.connectGatt(bleContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBleState = BleState.Ble_Connecting;
                mBluetoothGatt = device.connectGatt(bleContext, false, mGattCallback);
            }
        }
    }

    /**
     * 断开BLE连接
     */
    public void disconnectGatt() {
        YCBTLog.e("YCBTLog disconnectGatt:" + mBleState);
        // Pending retries are cancelled before the early return, so even when nothing is connected
        // a scheduled reconnect is dropped.
        mRetryHandler.removeCallbacksAndMessages(null);
        if (null == mBluetoothGatt || mBleState == BleState.Ble_Disconnect) {
            return;
        }
        YCBTLog.e("YCBTLog disconnectBle");

        // Disconnect, clear the device's cached service table, then close and drop the handle.
        // Because mBluetoothGatt is null before any late callback from this handle arrives,
        // onConnectionStateChange ignores it, and the report below is the one the listener gets.
        mBleState = BleState.Ble_Disconnecting;
        mBluetoothGatt.disconnect();
        refreshDeviceCache(mBluetoothGatt);
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBleState = BleState.Ble_Disconnect;

        mBleResponse.bleStateResponse(BleState.Ble_Disconnect);
    }

    //start开启扫描蓝牙
    public void startScan(){
        // With no scanner, for example when Bluetooth was off at init, this only re-runs
        // initContext and returns; startScan has to be called again to actually scan.
        if(null==mBlueToothScanner){
            initContext(bleContext);
            return ;
        }

        // isScanning keeps the same callbacks from being registered twice; only stopScan clears
        // it.
        if(isScanning){
            YCBTLog.e(""+isScanning);
            return ;
        }
        // The scanner API and the legacy adapter scan run at once, so one device can come back
        // through both callbacks, each producing its own bleScanResponse.
        mBlueToothScanner.startScan(mScanCallback);
        mBluetoothAdapter.startLeScan(leScanCallback);
        isScanning = true;

        // 记录本次扫描注册的底层客户端id，便于之后释放
        int clientIf = BleHelper.getmClientIf(mScanCallback);
        // The platform-side id of the scan just registered is read from the scanner's hidden map
        // and stored under "mClientIf" so releaseAllScanClient can stop and unregister it later.
        // -1 (not found) is never stored, and an unchanged id skips the write.
        int storedClientIf = BleHelper.getHelper().getSharedPreferences().getInt("mClientIf", -1);
        if (clientIf != -1 && clientIf != storedClientIf) {
            BleHelper.getHelper().getSharedPreferences().edit().putInt("mClientIf", clientIf).apply();
        }
    }

    public void stopScan(){
        // Returns early when no scan is running, so a second call does nothing. Both scan APIs
        // started in startScan are stopped together.
        if(isScanning == false){
            return ;
        }

        isScanning = false;
        mBlueToothScanner.stopScan(mScanCallback);
        mBluetoothAdapter.stopLeScan(leScanCallback);
    }

    /**
     * Sends a command on the settings characteristic, returning silently if it was never
     * discovered or there is no GATT. The platform refuses a write while another GATT operation is
     * pending, and that shows up only as a false status in the log. The finished result reaches
     * the listener through bleOnCharacteristicWrite.
     */
    public void gattWriteData(final byte[] data){
        if (null == mBeanSettingReadWriteChar) {
            return;
        }
        if (mBluetoothGatt != null) {
            mBeanSettingReadWriteChar.setValue(data);
            boolean status = mBluetoothGatt.writeCharacteristic(mBeanSettingReadWriteChar);
            YCBTLog.e(""+ByteUtil.byteToString(data)+""+status+" "+Thread.currentThread().toString());
        }
    }

    /**
     * Same pattern as gattWriteData, aimed at the characteristic stored for UUID_BEAN_DATA.
     */
    public void gattRealBatteryWriteData(final byte[] data){
        if (null == mBeanDataReadWriteChar) {
            return;
        }
        if (mBluetoothGatt != null) {
            mBeanDataReadWriteChar.setValue(data);
            boolean status = mBluetoothGatt.writeCharacteristic(mBeanDataReadWriteChar);
            YCBTLog.e(""+ByteUtil.byteToString(data)+""+status+" "+Thread.currentThread().toString());
        }
    }

    /**
     * Same pattern, for the file service's command characteristic.
     */
    public void gattFileWriteData(final byte[] data){
        if (null == mFileCmdReadWriteChar) {
            return;
        }
        if (mBluetoothGatt != null) {
            mFileCmdReadWriteChar.setValue(data);
            boolean status = mBluetoothGatt.writeCharacteristic(mFileCmdReadWriteChar);
            YCBTLog.e(""+ByteUtil.byteToString(data)+""+status+" "+Thread.currentThread().toString());
        }
    }

    /**
     * Same pattern, for the OTA command characteristic.
     */
    public void gattOTAWriteData(final byte[] data){
        if (null == mOTACmdReadWriteChar) {
            return;
        }
        if (mBluetoothGatt != null) {
            mOTACmdReadWriteChar.setValue(data);
            boolean status = mBluetoothGatt.writeCharacteristic(mOTACmdReadWriteChar);
            YCBTLog.e(""+ByteUtil.byteToString(data)+""+status+" "+Thread.currentThread().toString());
        }
    }

    /**
     * Same pattern, for the OTA data characteristic. The whole array goes out as one write, with
     * no splitting to the negotiated MTU here.
     */
    public void gattOTADataWrite(final byte[] data){
        if (null == mOTADataWriteChar) {
            return;
        }
        if (mBluetoothGatt != null) {
            mOTADataWriteChar.setValue(data);
            boolean status =  mBluetoothGatt.writeCharacteristic(mOTADataWriteChar);
            YCBTLog.e(""+ByteUtil.byteToString(data)+""+status+" "+Thread.currentThread().toString());
        }
    }

    /**
     * Tears down the current handle without clearing the service cache, changing mBleState or
     * notifying the listener; callers set the state themselves.
     */
    private void closeGatt() {
        if (null != mBluetoothGatt) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Looks up a method named refresh on the GATT object's class by reflection, invokes it and
     * returns its result. A null GATT or any reflection failure gives false.
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }

        try {
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                return ((Boolean) localMethod.invoke(gatt)).booleanValue();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            Log.i("refreshDeviceCache",  "An exception occured while refreshing device");
        }
        return false;
    }

    /**
     * Attempts made by retryConnectGatt since the last connectGatt or give-up; the failure branch
     * below compares it with 3.
     */
    private int mRetryTime;
    /**
     * Shared by every connect call, so events from all handles land here; that is why
     * connection-state events are checked against the current mBluetoothGatt.
     */
    BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status , final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Connection-state handling is posted through AppExecutor.runUI and compared with
            // mBluetoothGatt only when it runs. The other callbacks below run directly on the
            // thread the platform delivers them on.
            AppExecutor.getInstance().runUI(new Runnable() {
                @Override
                public void run() {

                    YCBTLog.e("onConnectionStateChange  status "+status+" newState "+newState);
                    // 已断开或已被新连接替换的gatt的回调不再处理
                    if (gatt != mBluetoothGatt) {
                        return;
                    }

                    if(status == BluetoothGatt.GATT_SUCCESS){//connect Gatt

                        // On success with CONNECTED, service discovery starts right away; its
                        // result arrives in onServicesDiscovered.
                        if(newState == BluetoothProfile.STATE_CONNECTED){
                            YCBTLog.e("开始发现服务");
                            mBleState = BleState.Ble_Connected;
                            mBleResponse.bleStateResponse(BleState.Ble_Connected);
                            if (null != mBluetoothGatt) {
                                mBluetoothGatt.discoverServices();
                            }
                        }
                        else if(newState == BluetoothProfile.STATE_DISCONNECTED){
                            // The handle is closed here while mBluetoothGatt still refers to it.
                            // The next connect call replaces it, and disconnectGatt returns early
                            // because the state already says Disconnect.
                            mBleState = BleState.Ble_Disconnect;
                            mBleResponse.bleStateResponse(BleState.Ble_Disconnect);
                            if(null!=gatt){
                                gatt.close();
                            }
                        }
                    }
                    // 133: 底层GATT错误，连接失败后重试
                    else if(status==BluetoothGatt.GATT_FAILURE||status==133){
                        // The address is read before the handle is dropped so the delayed retry
                        // can reconnect to the same device.
                        BluetoothDevice device = gatt.getDevice();
                        String mac = "";
                        if (null != device) {
                            mac = device.getAddress();
                        }
                        // Uses the same teardown order as disconnectGatt, but no Disconnect is
                        // reported while a retry is still possible; the listener only hears of the
                        // failure once the count runs out.
                        mBleState = BleState.Ble_Disconnecting;
                        mBluetoothGatt.disconnect();
                        refreshDeviceCache(mBluetoothGatt);
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                        mBleState = BleState.Ble_Disconnect;
                        YCBTLog.e(""+mac+" retry time:"+mRetryTime);
                        // Worked count: after connectGatt the count is 0, and each retry raises it
                        // before connecting. Failures seen at counts 0, 1, 2 and 3 each schedule a
                        // retry 2.5 seconds later, and a failure seen at count 4 gives up.
                        if (mRetryTime <= 3) {
                            if (!TextUtils.isEmpty(mac)) {
                                final String finalDeviceMac = mac;
                                mRetryHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        retryConnectGatt(finalDeviceMac);
                                    }
                                },2500);
                            }
                        }
                        else {
                            // Giving up resets the count for the next attempt and reports
                            // Disconnect. mBluetoothGatt is already null here, so closeGatt has
                            // nothing to close.
                            mRetryTime = 0;
                            mBleState = BleState.Ble_Disconnect;
                            mBleResponse.bleStateResponse(BleState.Ble_Disconnect);
                            closeGatt();
                        }
                    }
                    else {
                        // Any other non-success status ends the link at once, without retry.
                        mBleState = BleState.Ble_Disconnect;
                        mBleResponse.bleStateResponse(BleState.Ble_Disconnect);
                        closeGatt();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // ServicesDiscovered is reported before the status is checked, so the listener
            // receives it even when discovery failed; on failure nothing else happens.
            mBleState = BleState.Ble_ServicesDiscovered;
            mBleResponse.bleStateResponse(BleState.Ble_ServicesDiscovered);
            YCBTLog.e("onServicesDiscovered  status "+status);
            if(status==BluetoothGatt.GATT_SUCCESS){
                //获取通讯Service
                YCBTLog.e("开始获取服务里的特征");
                List<BluetoothGattService> bluetoothServices = gatt.getServices();
                Log.e("tag",""+bluetoothServices.size());
                // An empty list closes the handle and reconnects to devMacForRetry through
                // retryConnectGatt, which adds one to mRetryTime.
                if (bluetoothServices.size() == 0) {
                    Log.e("tag","多次连接获取不到服务的问题:https://blog.example/articles/ble-services");
                    closeGatt();
                    retryConnectGatt(devMacForRetry);
                } else {

                    //读和写的特征不一样
                    //循环遍历，获取service，characteristic
                    for (BluetoothGattService service : bluetoothServices) {
                        // Services and characteristics are matched on UUID.toString(), which
                        // yields lowercase hex, so the CMD constants only match when written in
                        // lowercase.
                        if(service.getUuid().toString().equals(CMD.UUID_BEAN)){
                            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                YCBTLog.e(""+characteristic.getUuid().toString());
                                // Finding the settings characteristic reports
                                // CharacteristicDiscovered and writes its descriptor, which starts
                                // the chain of descriptor writes continued in onDescriptorWrite.
                                if (characteristic.getUuid().toString().equals(CMD.UUID_BEAN_SET)) {
                                    mBeanSettingReadWriteChar = characteristic;
                                    YCBTLog.e("开始使能读特征 "+characteristic.getUuid().toString());
                                    mBleState = BleState.Ble_CharacteristicDiscovered;
                                    mBleResponse.bleStateResponse(BleState.Ble_CharacteristicDiscovered);
                                    setNotificationForCharacteristic(characteristic , true);

                                }else if (characteristic.getUuid().toString().equals(CMD.UUID_BEAN_DATA)){
                                    mBeanDataReadWriteChar = characteristic;
                                }else {
                                    // Any characteristic of this service other than the two named
                                    // ones is stored as the real-time one; if there are several,
                                    // the last one wins.
                                    mBeanRealReadChar = characteristic;
                                }
                            }
                        }
                        else if(service.getUuid().toString().equals(CMD.UUID_OTA)){
                            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                YCBTLog.e(""+characteristic.getUuid().toString());
                                if (characteristic.getUuid().toString().equals(CMD.UUID_OTA_CMD)) {
                                    mOTACmdReadWriteChar = characteristic;
                                }else if (characteristic.getUuid().toString().equals(CMD.UUID_OTA_DATA)){
                                    mOTADataWriteChar = characteristic;
                                }
                            }
                        }
                        else if(service.getUuid().toString().equals(CMD.UUID_FILE)){
                            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                            for (BluetoothGattCharacteristic characteristic : characteristics) {
                                YCBTLog.e(""+characteristic.getUuid().toString());
                                if (characteristic.getUuid().toString().equals(CMD.UUID_FILE_CMD)) {
                                    mFileCmdReadWriteChar = characteristic;
                                }else {
                                    // Likewise, every file-service characteristic other than the
                                    // command one is stored as mFileDataReadChar, the last one
                                    // winning.
                                    mFileDataReadChar = characteristic;
                                }
                            }
                        }


                    }

                }

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

            // Read results are only logged, not forwarded to the listener.
            YCBTLog.e("onCharacteristicRead  status "+status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Fires when the platform finishes a write started by one of the gatt*Write methods;
            // the listener gets the status, the value that was sent and the characteristic UUID.
            YCBTLog.e("onCharacteristicWrite  status "+status+" "+ByteUtil.byteToString(characteristic.getValue())+" "+Thread.currentThread().toString());

            mBleResponse.bleOnCharacteristicWrite(status , characteristic.getValue(),characteristic.getUuid().toString());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Notifications from every enabled characteristic are forwarded with code 0; the
            // listener tells the sources apart by the UUID string.
            mBleResponse.bleDataResponse(0,characteristic.getValue(),characteristic.getUuid().toString());
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.e(CMD.BLETAG, "onDescriptorRead  status " + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Each finished descriptor write enables the next characteristic's notifications,
            // because the platform accepts only one pending GATT operation at a time. The order is
            // settings, data, OTA command, file command, then file data.
            String UUID = descriptor.getCharacteristic().getUuid().toString();

            // The status is not checked, so a failed descriptor write still moves the chain on.
            YCBTLog.e("onDescriptorWrite  status " + status + " "+UUID);
            // 依次开启下一个特征的通知
            if(UUID.equals(CMD.UUID_BEAN_SET)){
                setNotificationForCharacteristic(mBeanDataReadWriteChar , true);
            }
            else if(UUID.equals(CMD.UUID_BEAN_DATA)){
                setNotificationForCharacteristic(mOTACmdReadWriteChar , true);
            }
            //file server
            else if(UUID.equals(CMD.UUID_OTA_CMD)){
                setNotificationForCharacteristic(mFileCmdReadWriteChar , true);
            }
            else if(UUID.equals(CMD.UUID_FILE_CMD)){
                // The chain only ends when the characteristic stored as mFileDataReadChar has
                // UUID_FILE_DATA and its descriptor write completes.
                setNotificationForCharacteristic(mFileDataReadChar , true);
            }
            else if(UUID.equals(CMD.UUID_FILE_DATA)){
                //connect Successful
                mBleState = BleState.Ble_CharacteristicNotification;
                // Notifications are reported ready, then a larger MTU is requested; onMtuChanged
                // sends the first command once it is granted.
                mBleResponse.bleStateResponse(BleState.Ble_CharacteristicNotification);

                gatt.requestMtu(247);
            } else if(UUID.equals(CMD.UUID_BEAN_REAL)){

            }

        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);

            YCBTLog.e("onReliableWriteCompleted  status " + status);

        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            YCBTLog.e("onMtuChanged  status " + status+ "" +mtu);
            // Only a successful MTU change sends the device query built from two CMD constants
            // through gattWriteData. On failure the link stays at CharacteristicNotification and
            // no command is sent.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gattWriteData(new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_DEVICE, CMD.TWEAK_DEVICE_GET_ALL});
            }
        }
    };

    /**
     * Returns false below API 18 or when the package manager lacks the LE feature. It reads
     * bleContext, which initContext stores before calling it.
     */
    public boolean isSupportBle(){
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            return false;
        }

        if (!bleContext.getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        return true;
    }

    /**
     * Asks the adapter to turn on and returns before it is on. The scanner stored by initContext
     * may therefore still be null, which startScan handles by initialising again.
     */
    public void enableBluetooth(){
        if(null!=mBluetoothAdapter){
            mBluetoothAdapter.enable();
        }
    }

    public void disableBluetooth(){
        // Only turns the adapter off when it is currently on; without an adapter nothing happens.
        if(null!=mBluetoothAdapter){
            if(mBluetoothAdapter.isEnabled()){
                mBluetoothAdapter.disable();
            }
        }
    }

    /** BT状态 */
    public boolean isBlueEnable() {
        return null != mBluetoothAdapter && mBluetoothAdapter.isEnabled();
    }


    /********************************** Scan Method **********************************/

    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Unnamed devices are dropped, and only names containing a fixed marker go on,
            // reported with code 0 and the RSSI of the scan result. Nothing is reported before a
            // listener is registered.
            BluetoothDevice blDevice = result.getDevice();
            if(null == blDevice.getName()){
                return;
            }

            //BroadcastDeviceIdentifier
            if(blDevice.getName().contains("SyviLor")){
                if(null!=mBleResponse){
                    YCBTLog.e("onScanCallback "+blDevice.getAddress()+" name "+blDevice.getName()+" "+Thread.currentThread().getName());
                    ScanDeviceBean bean = new ScanDeviceBean();
                    bean.setDeviceMac(blDevice.getAddress());
                    bean.setDeviceName(blDevice.getName());
                    bean.setDeviceRssi(result.getRssi());
                    mBleResponse.bleScanResponse(0,bean);
                }
            }
        }
    };
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice blDevice, int rssi, byte[] scanRecord) {
            // Applies the same filter as mScanCallback for the legacy scan, taking the RSSI from
            // the callback argument.
            if(null == blDevice.getName()){
                return;
            }
            if(blDevice.getName().contains("SyviLor")){
                if(null!=mBleResponse){
                    YCBTLog.e(""+blDevice.getAddress()+" name "+blDevice.getName()+" "+Thread.currentThread().getName());
                    ScanDeviceBean bean = new ScanDeviceBean();
                    bean.setDeviceMac(blDevice.getAddress());
                    bean.setDeviceName(blDevice.getName());
                    bean.setDeviceRssi(rssi);
                    mBleResponse.bleScanResponse(0,bean);
                }
            }
        }
    };

    //系统GATT连接状态
    public int getConnectState(String mac) {
        // Returns the platform's GATT profile state for the address. An empty address or a missing
        // manager or adapter gives STATE_DISCONNECTED, and a malformed address makes
        // getRemoteDevice throw out of this method.
        if (TextUtils.isEmpty(mac) || mBluetoothManager == null || mBluetoothAdapter == null) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        BluetoothDevice blDevice = mBluetoothAdapter.getRemoteDevice(mac);
        return mBluetoothManager.getConnectionState(blDevice, BluetoothProfile.GATT);
    }

    //添加自己的底层连接状态
    public boolean isConnected(String mac) {
        // Returns true only when all three checks agree: the platform GATT state is CONNECTED, the
        // hidden state is not DISCONNECTED (so UN_SUPPORT passes), and
        // HFBTClientImpl.checkDeviceConnect is true. Each check also runs once for logging before
        // the combined test.
        Log.e("checkDeviceConnect", HFBTClientImpl.getInstance().checkDeviceConnect(mac)+"");
        Log.e("checkDeviceConnect2", getInternalConnectionState(mac)+"");
        Log.e("checkDeviceConnect3", getConnectState(mac)+"");
        return getConnectState(mac)==BluetoothProfile.STATE_CONNECTED&&getInternalConnectionState(mac)!=CONNECTION_STATE_DISCONNECTED&&HFBTClientImpl.getInstance().checkDeviceConnect(mac);
    }

    //----------------------------------------------------------------

    /**
     * 通过反射读取设备的底层连接状态
     *
     * @param mac 设备地址
     * @return CONNECTION_STATE_CONNECTED、CONNECTION_STATE_DISCONNECTED 或 CONNECTION_STATE_UN_SUPPORT
     */
    public static int getInternalConnectionState(String mac) {
        // Order of outcomes: an empty address gives DISCONNECTED. Below M, or when the
        // manufacturer name matches a fixed string, it gives UN_SUPPORT without reflection. An
        // address the adapter rejects gives DISCONNECTED. Otherwise the hidden result is used, or
        // UN_SUPPORT if reflection fails.
        if (TextUtils.isEmpty(mac)) {
            return CONNECTION_STATE_DISCONNECTED;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return CONNECTION_STATE_UN_SUPPORT;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            return CONNECTION_STATE_UN_SUPPORT;
        }

        BluetoothDevice blDevice;
        try {
            blDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        } catch (Exception e) {
            return CONNECTION_STATE_DISCONNECTED;
        }
        try {
            // The static sService field is read first; only when it is non-null is the hidden
            // isConnected method called.
            Field declaredField = BluetoothDevice.class.getDeclaredField("sService");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                //取静态的sService
                Object service = declaredField.get(null);
                if (service != null) {
                    try {
                        Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected");
                        isConnected.setAccessible(true);
                        boolean isConnected1 = (boolean) isConnected.invoke(blDevice);
                        isConnected.setAccessible(false);
                        return isConnected1 ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
                    } catch (Exception e) {
                        //noinspection JavaReflectionMemberAccess
                        Method getConnectionState = service.getClass().getDeclaredMethod("getConnectionState", BluetoothDevice.class);
                        // If isConnected cannot be called, getConnectionState on the service
                        // object is used instead. A result of 1 maps to CONNECTED, anything else
                        // to DISCONNECTED.
                        getConnectionState.setAccessible(true);
                        int ret = (Integer) getConnectionState.invoke(service, blDevice);
                        getConnectionState.setAccessible(false);
                        return ret == 1 ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }

        // Reached when sService is missing or null, or when any reflection step throws.
        return CONNECTION_STATE_UN_SUPPORT;
    }

    /**
     * Through hidden manager methods it checks whether the system already counts a BLE app; if
     * not, it calls updateBleAppCount with false and then true under the adapter's token. It is
     * skipped below M, without an adapter or with Bluetooth off, and any error is printed and
     * swallowed.
     */
    public static void refreshBleAppFromSystem(Context application, final String blePackageName) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            return;
        }
        //蓝牙开启的前提下
        if (!bluetoothAdapter.isEnabled()) {
            return;
        }

        try {
            // 通过BluetoothAdapter 对象获取 BluetoothManager 对象
            Object mBluetoothManager = getIBluetoothManager(bluetoothAdapter);

            Method isBleAppPresent = mBluetoothManager.getClass().getDeclaredMethod("isBleAppPresent");
            isBleAppPresent.setAccessible(true);
            boolean isPresent = (boolean) isBleAppPresent.invoke(mBluetoothManager);

            // 已有BLE应用时不需要刷新
            if (isPresent) {
                return;
            }

            Field mTokenField = BluetoothAdapter.class.getDeclaredField("mToken");
            mTokenField.setAccessible(true);
            Object mToken = mTokenField.get(bluetoothAdapter);

            // O and later take the three-argument form with the package name. M to N try the
            // two-argument form first and fall back to the three-argument one when it is not
            // declared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Method updateBleApp = mBluetoothManager.getClass().getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class, String.class);
                updateBleApp.setAccessible(true);
                updateBleApp.invoke(mBluetoothManager, mToken, false, blePackageName);
                updateBleApp.invoke(mBluetoothManager, mToken, true, blePackageName);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    Method updateBleApp = mBluetoothManager.getClass().getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class);
                    updateBleApp.setAccessible(true);
                    updateBleApp.invoke(mBluetoothManager, mToken, false);
                    updateBleApp.invoke(mBluetoothManager, mToken, true);
                } catch (NoSuchMethodException ex) {
                    try {
                        Method updateBleApp = mBluetoothManager.getClass().getDeclaredMethod("updateBleAppCount", IBinder.class, boolean.class, String.class);
                        updateBleApp.setAccessible(true);
                        updateBleApp.invoke(mBluetoothManager, mToken, false, blePackageName);
                        updateBleApp.invoke(mBluetoothManager, mToken, true, blePackageName);
                    } catch (NoSuchMethodException exx) {
                        exx.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过反射释放底层缓存的扫描客户端
     *
     * @return 反射过程没有异常时返回true
     */
    public static boolean releaseAllScanClient() {
        // Returns false when the manager or GATT service object cannot be obtained, or when any
        // reflection step outside the inner try blocks throws.
        boolean isSuc = true;
        try {
            Object iBluetoothManager = getIBluetoothManager(BluetoothAdapter.getDefaultAdapter());
            if (iBluetoothManager == null) {
                return false;
            }

            Object iBluetoothGatt = getIBluetoothGatt(iBluetoothManager);
            if (iBluetoothGatt == null) {
                return false;
            }

            Method iGattStopScan;
            Method iGattUnregClient;

            // The two-argument stopScan is tried first; if it is not declared, the one-argument
            // form is used, and isUseNewAPI records which one to call.
            boolean isUseNewAPI = false;
            iGattUnregClient = getDeclaredMethod(iBluetoothGatt, "unregisterClient", int.class);
            try {
                iGattStopScan = getDeclaredMethod(iBluetoothGatt, "stopScan", int.class, boolean.class);
                isUseNewAPI = true;
            } catch (Exception e) {
                iGattStopScan = getDeclaredMethod(iBluetoothGatt, "stopScan", int.class);
                isUseNewAPI = false;
            }

            int clientIf;
            // The id saved by startScan, read through the singleton's preferences, so initContext
            // must have run. With -1, meaning none was stored, only unregAll runs. Otherwise
            // failures of the single stop and unregister calls are ignored, and the stored id is
            // reset to -1 so it is not released twice.
            clientIf = BleHelper.getHelper().getSharedPreferences().getInt("mClientIf", -1);
            {
                if (clientIf != -1) {
                    if (isUseNewAPI) {
                        // stopScan(int, boolean)
                        try {
                            iGattStopScan.invoke(iBluetoothGatt, clientIf, false);
                        } catch (Exception e) {
                        }
                    }
                    if (!isUseNewAPI) {
                        // stopScan(int)
                        try {
                            iGattStopScan.invoke(iBluetoothGatt, clientIf);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        iGattUnregClient.invoke(iBluetoothGatt, clientIf);
                    } catch (Exception e) {
                    }
                    // 清理一下缓存
                    BleHelper.getHelper().getSharedPreferences().edit().putInt("mClientIf", -1).apply();
                }
            }
            iGattStopScan.setAccessible(false);
            iGattUnregClient.setAccessible(false);

            // Finally calls the hidden unregAll on the GATT service object; an exception here
            // makes the method return false.
            Method iGattUnregAll = getDeclaredMethod(iBluetoothGatt, "unregAll");
            iGattUnregAll.invoke(iBluetoothGatt);
        } catch (Exception e) {
            isSuc = false;
            e.printStackTrace();
        }
        return isSuc;
    }

    // 获取自己sdk的对象
    public SharedPreferences getSharedPreferences() {
        // Always uses the singleton's context, whichever instance it is called on. The "BleHelper"
        // file holds the "mClientIf" scan id, where -1 means none.
        return getHelper().bleContext.getSharedPreferences("BleHelper", Context.MODE_PRIVATE);
    }

    // 从底层缓存的扫描回调map中取出该回调对应的客户端id
    public static int getmClientIf(ScanCallback scanCallback) {
        // Walks the scanner's hidden mLeScanClients map for the entry whose key is this exact
        // callback object (identity, not equals). It then reads the id from the value: mScannerId
        // on O and later, mClientIf on earlier versions. It returns -1 when nothing matches, the
        // map is empty or reflection fails.
        int mClientIf = -1;
        try {
            Field mLeScanClients = getDeclaredField(BluetoothLeScanner.class, "mLeScanClients");

            // The map is read from a fresh getBluetoothLeScanner call on the default adapter, not
            // from the stored scanner, and the cast below expects the field to hold a HashMap.
            Object object = mLeScanClients.get(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            //所有注册的扫描回调组成的map

            HashMap map = (HashMap) object;
            int size = map == null ? 0 : map.size();
            if (size > 0) {
                Set set = map.entrySet();
                Iterator iter = set.iterator();
                Object key = null;
                Object value = null;
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    key = entry.getKey();
                    value = entry.getValue();
                    if (null == value || null == key) {
                        continue;
                    }

                    if (key == scanCallback) {
                        mClientIf = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Field mScanIdField = getDeclaredField(value, "mScannerId");
                            mClientIf = mScanIdField.getInt(value);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Field mClientIfField = getDeclaredField(value, "mClientIf");
                            mClientIf = mClientIfField.getInt(value);
                        }
                        System.out.println("mClientIf=" + mClientIf);
                        return mClientIf;
                    }
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }


    /**
     * ================================== 最底层方法 =================================
     */

    public static Object getIBluetoothGatt(Object object) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Calls the hidden getBluetoothGatt declared on the object's runtime class and returns
        // what it gives back, which may be null; releaseAllScanClient checks for that.
        Method iGetGatt = getDeclaredMethod(object, "getBluetoothGatt");
        return iGetGatt.invoke(object);
    }

    public static Object getIBluetoothManager(BluetoothAdapter object) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Looks up the hidden getBluetoothManager on BluetoothAdapter itself and invokes it on the
        // given adapter.
        Method iGetManager = getDeclaredMethod(BluetoothAdapter.class, "getBluetoothManager");
        return iGetManager.invoke(object);
    }

    /**
     * ================================== 最底层方法 =================================
     */

    public static Field getDeclaredField(Class<?> objectClass, String fieldName)
            throws NoSuchFieldException {
        // Finds only fields declared directly on this class, not inherited ones, and makes the
        // result accessible before returning it.
        Field field = objectClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    public static Method getDeclaredMethod(Class<?> objectClass, String methodName,
                                           Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // Finds only methods declared directly on this class with exactly these parameter types,
        // and makes the result accessible.
        Method method = objectClass.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }


    /**
     * Uses the object's runtime class. Calls that pass a Class literal pick the Class overload
     * instead, because it is the more specific match.
     */
    public static Field getDeclaredField(Object object, String fieldName)
            throws NoSuchFieldException {
        Class<?> objectClass = object.getClass();
        return getDeclaredField(objectClass, fieldName);
    }

    /**
     * Uses the object's runtime class, so a method declared only on a superclass or interface is
     * not found and NoSuchMethodException is thrown.
     */
    public static Method getDeclaredMethod(Object object, String methodName,
                                             Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> objectClass = object.getClass();
        return getDeclaredMethod(objectClass, methodName, parameterTypes);
    }

}

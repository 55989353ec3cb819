/*
 * Runs Bluetooth LE scanning, connection and disconnection through the HFBTClient SDK as a single
 * shared instance, and reports the results as EventBus events. init starts a worker HandlerThread
 * and moves handler onto it, and start then posts loopTask, which re-posts itself to scan in
 * repeated rounds until stop clears the started flag. connectBt stops scanning and connects after
 * a delay. The SDK callbacks and a once-a-second polling thread keep currentConnectionMac,
 * isConnecting and timeMap up to date. Static helpers turn device file listings into
 * FileEntity/FolderEntity rows, date stamps and icon resources.
 */
package com.syvilor.syvilor.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hf.racebtsdk.Bean.FileInfo;
import com.hf.racebtsdk.Bean.ScanDeviceBean;
import com.hf.racebtsdk.Core.HFBTClientImpl;
import com.hf.racebtsdk.Gatt.BleHelper;
import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Protocol.BleState;
import com.hf.racebtsdk.Response.BleConnectResponse;
import com.hf.racebtsdk.Response.BleScanResponse;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.entity.FileEntity;
import com.syvilor.syvilor.entity.FolderEntity;
import com.syvilor.syvilor.event.BTStatusChangeEvent;
import com.syvilor.syvilor.event.ConnectionStatusEvent;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SdkUtil implements BleScanResponse {

    public static final SdkUtil instance = new SdkUtil();
    private static final String TAG = SdkUtil.class.getSimpleName();
    /**
     * Length of one scan in seconds, passed to startScanBle and also used to space the scan
     * rounds.
     */
    private static final int SCAN_INTERVAL = 6;
    private Handler handler;
    /**
     * Each run scans only while Bluetooth is on, but always re-posts itself 6 * 1000 + 800 = 6800
     * ms later, so the loop survives Bluetooth being off until stop or a BTStatusChangeEvent
     * removes it.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!started.get()) return;
            Log.d(TAG, "扫描蓝牙....");
            boolean bluetoothEnable = BluetoothAdapter.getDefaultAdapter().isEnabled();
            if (bluetoothEnable) {
                try {
                    HFBTClient.startScanBle(SdkUtil.this, SCAN_INTERVAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The extra 800 ms lets the previous 6 s scan end before the next one starts.
            handler.postDelayed(this, SCAN_INTERVAL * 1000 + 800);
        }
    };
    private Context appContext;
    private HandlerThread loopThread;

    /**
     * Set only when the connect callback reports state 0. It is cleared by disconnects, by the SDK
     * state callback and by the polling thread.
     */
    private String currentConnectionMac = null;

    /**
     * Unlike currentConnectionMac, this is never cleared, so it still holds the last device that
     * connected after that device is gone.
     */
    private String lastConnectMac = null;

    // 连接中
    private boolean isConnecting = false;

    /*
     * true 主动断开    false 被动断开
     */
    private boolean closedByApp = true;
    private boolean isUpdateShutDown = false;

    /**
     * compareAndSet on this flag makes repeated start or stop calls no-ops until the state flips.
     */
    public AtomicBoolean started = new AtomicBoolean(false);

    // 设备MAC -> 最近一次扫描到的时间
    public final HashMap<String, Long> timeMap = new HashMap<>();

    /**
     * Reads the MAC into a local first, because other threads may clear the field. The event is
     * posted before the MAC is cleared, so subscribers still receive the address of the device
     * that dropped.
     */
    private final BleConnectResponse connectionStatusCallback = connectionState -> {
        String mac = currentConnectionMac;
        if (mac != null) {
            EventBus.getDefault().post(new ConnectionStatusEvent(mac, connectionState));
        }
        // States at or below Ble_Disconnecting mean the link is gone, so the current MAC is
        // cleared.
        if (connectionState <= BleState.Ble_Disconnecting) {
            currentConnectionMac = null;
        }
    };

    private SdkUtil() {
    }

    /**
     * Does nothing beyond storing the context and a handler when there is no adapter or it is off.
     * handler first points at the caller's looper and is swapped for the worker's handler once
     * onLooperPrepared runs.
     */
    public void init(Context context) {
        this.appContext = context;
        handler = new Handler(Looper.myLooper());
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) return;
        loopThread = new HandlerThread("Loop worker thread") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                handler = new Handler(Looper.myLooper());
            }
        };
        loopThread.start();
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) bus.register(this);
        HFBTClient.registerBleStateChange(connectionStatusCallback);

        // 连接状态轮询
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks the SDK's own connection state every second for as long as the worker
                // thread lives.
                while (loopThread.isAlive()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // While no device is current there is nothing to check until the next round.
                    if (TextUtils.isEmpty(currentConnectionMac)) {
                        continue;
                    }
                    int connectionState = BleHelper.getInternalConnectionState(currentConnectionMac);
                    Log.e("ConnectionState", "mac:" + currentConnectionMac + " connectionState:" + (connectionState == 1));
                    // A state of 0 means the SDK no longer sees the link. The MAC is cleared and
                    // the SDK's scan clients are released so that later scans can find the device
                    // again.
                    if (connectionState == 0) {

                        currentConnectionMac = null;

                        // 如果连接掉线处在监听过程中 还拿着Client不放 则会出现无法扫描到设备的问题
                        Log.e("tag", "断开连接不彻底,容易导致找不到设备,此处刷新一下");
                        BleHelper.releaseAllScanClient();

                    }
                }
            }
        }).start();
    }

    /**
     * Refreshes the SDK's Bluetooth state before each start. If the worker thread is missing or
     * dead, it re-runs init and sleeps 20 ms before posting, which gives the new thread time to
     * prepare its looper.
     */
    public void start() {
        if (!started.compareAndSet(false, true)) return;

        BleHelper.refreshBleAppFromSystem(this.appContext, this.appContext.getPackageName());

        if (loopThread == null || !loopThread.isAlive()) {
            init(this.appContext);
            try {
                Thread.sleep(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) return;

        // Removing the task first means a repeated start cannot leave two scan loops posted.
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, 30);
    }

    public String getCurrentConnectionMac() {
        return currentConnectionMac;
    }

    @Deprecated
    public void setCurrentConnectionMac(String currentConnectionMac) {
        this.currentConnectionMac = currentConnectionMac;
    }

    public String getLastConnectMac() {
        return lastConnectMac;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isUpdateShutDown() {
        return isUpdateShutDown;
    }

    public void setUpdateShutDown(boolean updateShutDown) {
        isUpdateShutDown = updateShutDown;
    }

    /**
     * Disconnects only when a different device is connected. It sets isConnecting and stops
     * scanning, then connects 1100 ms later on handler. Scanning does not resume on its own
     * afterwards.
     */
    public void connectBt(final String mac) {
        if (!mac.equals(currentConnectionMac)) {
            if (!TextUtils.isEmpty(currentConnectionMac)) {
                disconnectBt();
            }
        }

        isConnecting = true;
        // 停止蓝牙扫描
        this.stop();
        // 延时后再连接设备
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "连接设备：" + mac);
                HFBTClient.connectBle(mac, new BleConnectResponse() {

                    @Override
                    public void onConnectResponse(int connectState) {
                        // State 0 is treated as connected. Any other state is reported only for a
                        // disconnect the app did not start, and only while no new connect is
                        // pending, so a disconnect the user asked for stays silent.
                        if (connectState == 0) {
                            currentConnectionMac = mac;
                            closedByApp = false;
                            EventBus.getDefault().post(new DeviceConnectionEvent(mac, connectState));
                        } else {
                            Log.i(TAG, "设备断开：" + mac);
                            if (!closedByApp) {
                                if (!SdkUtil.instance.isConnecting) {
                                    EventBus.getDefault().post(new DeviceConnectionEvent(mac, connectState));
                                }
                            }
                        }

                        if (connectState != 0) {
                            currentConnectionMac = null;
                            // Clearing the SDK's deviceId on any failure keeps it in step with
                            // currentConnectionMac being null.
                            HFBTClientImpl.getInstance().deviceId = "";
                        } else {
                            currentConnectionMac = mac;
                            lastConnectMac = mac;
                        }

                        isConnecting = false;
                    }
                });
            }
        }, 1100);
    }

    public void disconnectBt() {
        disconnectBt(true);
    }

    /**
     * The flag decides whether the next failure callback from connectBt is reported. true means
     * the app asked for the disconnect; false comes from Bluetooth being switched off.
     */
    public void disconnectBt(boolean closedByApp) {
        this.closedByApp = closedByApp;
        String mac = currentConnectionMac;
        HFBTClientImpl.getInstance().deviceId = "";
        // When the device was seen by a scan and the SDK still reports it connected, its timestamp
        // is renewed. isDeviceFound then stays true for 2 s after the disconnect.
        Long lastSeen = mac != null ? timeMap.get(mac) : null;
        if (mac != null && lastSeen != null && HFBTClient.checkDeviceConnect(mac)) {
            timeMap.put(mac, System.currentTimeMillis());
        }
        try {
            // The new Throwable is logged only to record the call stack of whoever asked for the
            // disconnect.
            Log.i(TAG, "断开连接：" + mac, new Throwable());
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentConnectionMac = null;
        try {
            HFBTClient.disconnectBle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scan task is removed even when the loop was never started. stopScanBle is called only on
     * a true-to-false change of started.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(loopTask);
        }
        if (!started.compareAndSet(true, false)) return;
        try {
            HFBTClient.stopScanBle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every pending post on handler, including a delayed connect. It then lets the worker
     * thread finish, and the polling loop ends once that thread is no longer alive.
     */
    public void quit() {
        if (loopThread != null && handler != null) {
            handler.removeCallbacksAndMessages(null);
            loopThread.quitSafely();
        }
    }

    @Subscribe
    public void onBtStatusChange(BTStatusChangeEvent event) {
        // Clears isConnecting so the disconnect that follows Bluetooth being switched off is not
        // suppressed in the connect callback. Turning Bluetooth on restarts the scan loop after
        // 500 ms.
        isConnecting = false;
        handler.removeCallbacks(loopTask);
        if (event.opened) {
            handler.postDelayed(loopTask, 500);
        } else {
            disconnectBt(false);
        }
    }

    @Override
    public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
        if (scanDeviceBean == null) return;
        timeMap.put(scanDeviceBean.getDeviceMac(), System.currentTimeMillis());
        EventBus.getDefault().post(new DeviceFoundEvent(scanDeviceBean));
    }

    /**
     * Example: a device seen at t is found until t + 1999 ms. It is not found if it was never seen
     * or was seen 2000 ms or more ago.
     */
    public boolean isDeviceFound(String mac) {
        Long lastSeen = timeMap.get(mac);
        return lastSeen != null && System.currentTimeMillis() - lastSeen < 2000;
    }

    /**
     * Files (type 1) become FileEntity rows with a type and a time parsed from their full path,
     * and every other entry becomes a FolderEntity. Each path must contain '/', because parent is
     * the text before the last slash, so "a/b/c.vbo" gives parent "a/b". A null list yields an
     * empty list.
     */
    public static ArrayList<Object> parseFileList(List<FileInfo> all) {
        ArrayList<Object> sources = new ArrayList<>();
        if (all != null) {
            for (FileInfo one : all) {
                String name = one.getFileName();
                String path = one.getFileFullPath();
                String parent = path.substring(0, path.lastIndexOf("/"));
                if (one.getFileType() == FileInfo.TYPE_FILE) {
                    int type = getFileType(name);
                    if (type >= 0) {
                        sources.add(new FileEntity(name, type, one.getFileSize(), parseTime(path), parent));
                    } else {
                        Log.d(TAG, "忽略未知类型文件: " + path);
                    }
                } else {
                    sources.add(new FolderEntity(name, parent));
                }
            }
        }
        return sources;
    }

    /**
     * Maps extensions the same way as getFileType, except that ".nma" is not matched here, and it
     * and other names get the unknown icon.
     */
    public static int getIcon(String fileName) {
        String name = fileName.toLowerCase();
        int fileType;
        if (name.endsWith("vbo")) {
            fileType = FileEntity.VBO;
        } else if (name.endsWith("nmea")) {
            fileType = FileEntity.NMEA;
        } else if (name.endsWith("rhf")) {
            fileType = FileEntity.RHF;
        } else if (name.endsWith("acc")) {
            fileType = FileEntity.ACC;
        } else {
            fileType = FileEntity.OTHER;
        }
        return getIconFromType(fileType);
    }

    /**
     * Returns 0 for any path without "/BEAN/". After "/BEAN/" is stripped, it tries yyyy/MM/dd and
     * then yyyy/MM-dd, and returns 0 if neither parses. The flag only controls whether stack
     * traces are printed.
     */
    public static long parseDate(String fullFileName, boolean exception) {
        Log.e("parseDate", fullFileName);
        if (!fullFileName.contains("/BEAN/")) {
            return 0;
        }

        fullFileName = fullFileName.replace("/BEAN/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try {
            Date date = sdf.parse(fullFileName);
            return date.getTime();
        } catch (ParseException e1) {
            if (exception) {
                e1.printStackTrace();
            }

            try {
                sdf = new SimpleDateFormat("yyyy/MM-dd", Locale.getDefault());
                Date date = sdf.parse(fullFileName);
                return date.getTime();
            } catch (Exception e) {
                if (exception) {
                    e.printStackTrace();
                }
                return 0;
            }
        }

    }

    /**
     * "/BEAN/" and "LOG/" are stripped and the extension is cut at the last dot. A path with no
     * dot, or a dot at index 0, returns 0 at once. The rest must match yyyy/MM/dd/HH-mm-ss or
     * yyyy/MM-dd/HH-mm-ss, or the result is 0.
     */
    public static long parseTime(String fullFileName) {
        Log.e("parseTime", fullFileName);
        fullFileName = fullFileName.replace("/BEAN/", "");
        fullFileName = fullFileName.replace("LOG/", "");
        int last = fullFileName.lastIndexOf(".");
        if (last <= 0) return 0;
        fullFileName = fullFileName.substring(0, last);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH-mm-ss", Locale.getDefault());
        Date date;
        try {
            date = sdf.parse(fullFileName);
            return date.getTime();
        } catch (ParseException e1) {
            try {
                sdf = new SimpleDateFormat("yyyy/MM-dd/HH-mm-ss", Locale.getDefault());
                date = sdf.parse(fullFileName);
                return date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            e1.printStackTrace();
        }
        return 0;
    }

    /**
     * Types 0 to 3 match the icon cases in getIconFromType; every other name gets -1, which
     * parseFileList skips.
     */
    public static int getFileType(String fileName) {
        String name = fileName.toLowerCase();
        int type;
        if (name.endsWith("vbo")) {
            type = FileEntity.VBO;
        } else if (name.endsWith("nmea") || name.endsWith("nma")) {
            type = FileEntity.NMEA;
        } else if (name.endsWith("rhf")) {
            type = FileEntity.RHF;
        } else if (name.endsWith("acc")) {
            type = FileEntity.ACC;
        } else {
            type = -1;
        }
        return type;
    }

    /**
     * Returns false at once when Bluetooth is off, so callers must not wait for the dialog. The
     * positive button only asks the adapter to enable, and the result arrives later through the
     * Bluetooth state change.
     */
    public static boolean isBluetoothEnable(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            SimpleMsgDialog dialog = new SimpleMsgDialog(context);
            dialog.setMessage(R.string.need_bt).setOnClickListener((dialog1, which) -> {
                dialog1.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.enable();
                    }
                }

            }).show();
            return false;
        }
        return true;
    }

    public static int getIconFromType(int type) {
        switch (type) {
            case FileEntity.ACC:
                return R.drawable.acc;
            case FileEntity.NMEA:
                return R.drawable.nmea;
            case FileEntity.RHF:
                return R.drawable.rhf;
            case FileEntity.VBO:
                return R.drawable.vbo;
            default:
                return R.drawable.unkown_file;
        }
    }

}

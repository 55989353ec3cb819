/*
 * Stands for the SyviLor logger, the GNSS data logger the app reaches over Bluetooth LE through
 * com.hf.racebtsdk. It runs on Robolectric's Bluetooth shadows: install switches the adapter on,
 * lets the logger advertise to BluetoothLeScanner under its "SyviLor" name, accepts a GATT
 * connection and serves the aaa0 (settings, states, live data), eee0 (files) and fff0 (firmware)
 * services named in CMD. Every reply is built from the logger's state and the request. Robolectric's
 * GATT shadow calls back inside the write, while the SDK expects each reply after its write has
 * returned, so every callback and notification is posted to the main looper.
 * The SD card is a scratch copy of the folder named by the system property syvilor.device.dir
 * (default stubs/host/resources/syvilor-logger), holding the recordings under /BEAN/yyyy/MM/dd.
 */
package com.syvilor.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hf.racebtsdk.Protocol.CMD;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

public class SyviLorDevice {
    public static final String DIR_PROPERTY = "syvilor.device.dir";
    /** Valid time that marks a pro package as never expiring. */
    public static final int FOREVER = 19951024;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** File chunks sent before the logger waits for the app's heartbeat. */
    private static final int FILE_WINDOW = 11;
    /** Time between two file chunks: one notification per connection event. */
    private static final int CHUNK_INTERVAL_MS = 10;
    private static final int DFU_BLOCK = 1024;

    public final String name;
    public final String mac;
    public final BluetoothDevice device;
    /** The logger's SD card: a folder holding BEAN/yyyy/MM/dd/HH-mm-ss.ext recordings. */
    public final File sdCard;

    public byte[] deviceId;
    public String hardwareVersion = "HW2.1";
    public String firmwareVersion = "V1.0.1";
    public int firmwareNumber = 101;
    /** Power-on time, seconds since 1970. */
    public int powerOnTime = (int) (System.currentTimeMillis() / 1000);
    /** Offset from UTC in quarter hours. */
    public int timeZone = 0;
    /** 0 records on GNSS fix, 1 on speed. */
    public int triggerMode = 0;
    /** bit 0 NMEA, bit 1 ACC, bit 2 RHF, bit 3 VBO. */
    public int recordFileType = 0x09;
    public int gnssRate = 10;
    /** bit 0 GPS, bit 1 GLONASS, bit 2 Galileo, bit 3 BeiDou. */
    public int gnssGeos = 0x0F;
    public int gsensorRate = 50;
    /** Rows of a file listing sent per request. */
    public int fileLinesPerPage = 10;

    public int battery = 76;
    public boolean charging = false;
    public boolean sdInserted = true;
    /** SD failure reason (Constants.CODE: 2 wrong format, 3 not compatible, ...), 0 when usable. */
    public int sdError = 0;
    public int sdTotalKb = 31116288;

    /** Pro packages 1 to 7 (index 0 unused): enabled flag and valid time from the written code. */
    public final int[] proEnable = new int[8];
    public final int[] proValidTime = new int[8];
    /** While true the logger refuses every setting and package code written to it (status 1), as a busy logger does. */
    public boolean refuseWrites;

    public double latitude = 22.543096;
    public double longitude = 114.057865;
    public short altitude = 38;
    /** 0 no fix, 1 2D, 2 3D, 3 3D with corrections. */
    public int fixType = 2;
    /** km/h */
    public float speed = 0f;
    public float heading = 0f;
    public float hdop = 0.8f;
    public int gpsSats = 9;
    public int glonassSats = 6;
    public int galileoSats = 5;
    public int beidouSats = 8;
    /** g */
    public float accelX = 0f;
    public float accelY = 0f;
    public float accelZ = 1f;

    /** The last firmware image that passed its CRC and was activated, null until then. */
    public byte[] firmwareImage;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothManager manager;
    private Link link;
    private int mtu = 23;
    private final Runnable liveTask = new Runnable() {
        @Override
        public void run() {
            sendLiveData();
            main.postDelayed(this, 1000 / Math.max(1, gnssRate));
        }
    };

    private byte[] sending;
    private int sendingOffset;
    private boolean waitingHeartbeat;

    private int dfuLength;
    private long dfuCrc;
    private ByteArrayOutputStream dfuImage;

    /** Installs one logger, "SyviLor-0001" at C0:FF:EE:00:00:01. */
    public static SyviLorDevice install(Context context) {
        return install(context, "SyviLor-0001", "C0:FF:EE:00:00:01");
    }

    /**
     * Switches the adapter on and lets a logger advertise under the given name and address; call
     * once per logger, before the SDK scans.
     */
    public static SyviLorDevice install(Context context, String name, String mac) {
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter).setEnabled(true);
        SyviLorDevice logger = new SyviLorDevice(manager, adapter.getRemoteDevice(mac), name, mac);
        // The scan result carries a fixed RSSI of -58 and no scan record, whereas a real
        // advertiser's RSSI changes with range and its scan result comes with the advertised data.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(logger.device, null, -58, SystemClock.elapsedRealtimeNanos()));
        return logger;
    }

    private SyviLorDevice(BluetoothManager manager, BluetoothDevice device, String name, String mac) {
        this.manager = manager;
        this.device = device;
        this.name = name;
        this.mac = mac;
        deviceId = new byte[8];
        deviceId[0] = 0x53;
        deviceId[1] = 0x4C;
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            deviceId[2 + i] = (byte) Integer.parseInt(parts[i], 16);
        }
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> new Link(gatt));
        try {
            sdCard = Files.createTempDirectory("syvilor-sd").toFile();
            copy(new File(System.getProperty(DIR_PROPERTY, "stubs/host/resources/syvilor-logger")), sdCard);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The 16-byte code, as 32 hex digits, that enables pro package index until validTime (UTC
     * seconds, or FOREVER) on this logger: byte 0 the index, byte 1 the enable flag (1), bytes 2 to
     * 5 validTime little-endian, bytes 6 to 15 the start of SHA-256 over "DEVICEID|index|validTime"
     * (the server stand-in makes its codes the same way).
     */
    public String proCode(int index, int validTime) {
        byte[] code = concat(new byte[]{(byte) index, 1}, concat(le(validTime, 4), proDigest(index, validTime)));
        StringBuilder sb = new StringBuilder();
        for (byte b : code) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private byte[] proDigest(int index, int validTime) {
        StringBuilder id = new StringBuilder();
        for (byte b : deviceId) {
            id.append(String.format("%02X", b));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((id + "|" + index + "|"
                    + Integer.toUnsignedLong(validTime)).getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 10);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The logger drops the link, as when it is switched off or out of range. */
    public void dropLink() {
        if (link != null) {
            shadowOf(link.gatt).notifyDisconnection(mac);
        }
    }

    public void setBattery(int percent) {
        battery = percent;
        notifyState(CMD.BEAN_STATE_BATTERY);
    }

    public void setCharging(boolean on) {
        charging = on;
        notifyState(CMD.BEAN_STATE_CHARGE);
    }

    public void setSdInserted(boolean inserted) {
        sdInserted = inserted;
        notifyState(CMD.BEAN_STATE_SDCARD);
    }

    // ---------------------------------------------------------------- link

    /** One GATT connection: sits between Robolectric's shadow and the app's callback. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final Map<UUID, BluetoothGattCharacteristic> chars = new HashMap<>();
        final Set<UUID> notifying = new HashSet<>();

        Link(BluetoothGatt gatt) {
            this.gatt = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            shadow.setGattCallback(this);
            addService(shadow, CMD.UUID_BEAN, CMD.UUID_BEAN_REAL, CMD.UUID_BEAN_DATA, CMD.UUID_BEAN_SET);
            addService(shadow, CMD.UUID_FILE, CMD.UUID_FILE_CMD, CMD.UUID_FILE_DATA);
            addService(shadow, CMD.UUID_OTA, CMD.UUID_OTA_CMD, CMD.UUID_OTA_DATA);
            // The logger accepts the connection a moment after the app asked for it.
            main.post(() -> shadow.notifyConnection(mac));
        }

        private void addService(ShadowBluetoothGatt shadow, String uuid, String... charUuids) {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (String c : charUuids) {
                BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString(c),
                        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(ch);
                shadow.allowCharacteristicNotification(ch);
                chars.put(ch.getUuid(), ch);
            }
            shadow.addDiscoverableService(service);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                linkUp(this);
            } else {
                linkDown(this);
            }
            // A connection the app has closed gets no more callbacks, as on a phone.
            main.post(() -> {
                if (!shadowOf(g).isClosed()) app.onConnectionStateChange(g, status, newState);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            boolean on = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            UUID uuid = d.getCharacteristic().getUuid();
            main.post(() -> {
                notificationChanged(this, uuid, on);
                app.onDescriptorWrite(g, d, status);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            main.post(() -> {
                if (link == this) mtu = newMtu;
                app.onMtuChanged(g, newMtu, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            main.post(() -> {
                if (link == this) received(c.getUuid().toString(), value);
                c.setValue(value);
                app.onCharacteristicWrite(g, c, status);
            });
        }
    }

    private void linkUp(Link l) {
        link = l;
        mtu = 23;
        shadowOf(device).setConnected(true);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
    }

    private void linkDown(Link l) {
        if (link != l) return;
        link = null;
        main.removeCallbacks(liveTask);
        sending = null;
        dfuImage = null;
        shadowOf(device).setConnected(false);
        // The shadow has no way to forget a connected device, so its list is edited directly.
        List<Object> devices = ReflectionHelpers.getField(shadowOf(manager), "bleDevices");
        devices.removeIf(d -> ReflectionHelpers.callInstanceMethod(d, "device") == device);
    }

    private void notificationChanged(Link l, UUID uuid, boolean on) {
        if (on) {
            l.notifying.add(uuid);
        } else {
            l.notifying.remove(uuid);
        }
        if (link == l && uuid.equals(UUID.fromString(CMD.UUID_BEAN_REAL))) {
            main.removeCallbacks(liveTask);
            if (on) main.post(liveTask);
        }
    }

    /** Sends a notification on a characteristic, if the app has switched its notifications on. */
    private void send(String charUuid, byte[] value) {
        Link l = link;
        if (l == null) return;
        main.post(() -> {
            UUID uuid = UUID.fromString(charUuid);
            if (link != l || !l.notifying.contains(uuid)) return;
            BluetoothGattCharacteristic ch = l.chars.get(uuid);
            ch.setValue(value);
            l.app.onCharacteristicChanged(l.gatt, ch);
        });
    }

    private void reply(byte[] value) {
        send(CMD.UUID_BEAN_SET, value);
    }

    private void received(String uuid, byte[] v) {
        if (uuid.equals(CMD.UUID_BEAN_SET)) {
            tweak(v);
        } else if (uuid.equals(CMD.UUID_BEAN_DATA)) {
            if (v.length == 0 || v[0] == 0) {
                notifyState(CMD.BEAN_STATE_BATTERY);
                notifyState(CMD.BEAN_STATE_CHARGE);
                notifyState(CMD.BEAN_STATE_SDCARD);
            } else {
                notifyState(v[0]);
            }
        } else if (uuid.equals(CMD.UUID_FILE_CMD)) {
            fileCommand(v);
        } else if (uuid.equals(CMD.UUID_OTA_CMD)) {
            dfuCommand(v);
        } else if (uuid.equals(CMD.UUID_OTA_DATA)) {
            dfuData(v);
        }
    }

    private void notifyState(int which) {
        if (which == CMD.BEAN_STATE_BATTERY) {
            send(CMD.UUID_BEAN_DATA, new byte[]{CMD.BEAN_STATE_BATTERY, (byte) battery});
        } else if (which == CMD.BEAN_STATE_CHARGE) {
            send(CMD.UUID_BEAN_DATA, new byte[]{CMD.BEAN_STATE_CHARGE, (byte) (charging ? 1 : 0)});
        } else if (which == CMD.BEAN_STATE_SDCARD) {
            send(CMD.UUID_BEAN_DATA, new byte[]{CMD.BEAN_STATE_SDCARD, (byte) (sdInserted ? 1 : 0)});
        }
    }

    // ---------------------------------------------------------------- settings (aaa3)

    private void tweak(byte[] v) {
        if (v.length < 2) return;
        int group = v[0];
        int op = v[1] & 0xFF;
        switch (group) {
            case CMD.GROUP_TWEAK.TWEAK_GROUP_DEVICE:
                if (op == CMD.TWEAK_DEVICE_GET_ALL) {
                    for (int get : new int[]{CMD.TWEAK_DEVICE_GET_ID, CMD.TWEAK_DEVICE_GET_HW_VERSION,
                            CMD.TWEAK_DEVICE_GET_FW_VERSION, CMD.TWEAK_DEVICE_GET_FW_NUMBER,
                            CMD.TWEAK_DEVICE_GET_POWER_TIME, CMD.TWEAK_DEVICE_GET_TIMEZONE}) {
                        deviceItem(get);
                    }
                } else if (op == CMD.TWEAK_DEVICE_SET_TIMEZONE && v.length > 2) {
                    boolean ok = !refuseWrites && v[2] >= -48 && v[2] <= 56;
                    if (ok) timeZone = v[2];
                    reply(status(group, op, ok));
                } else {
                    deviceItem(op);
                }
                break;
            case CMD.GROUP_TWEAK.TWEAK_GROUP_PRO:
                if (op == CMD.TWEAK_PRO_GET_ALL) {
                    for (int i = 1; i <= 7; i++) proItem(i);
                } else if (op % 2 == 1 && op <= CMD.TWEAK_PRO_GET_FSYNC) {
                    proItem((op + 1) / 2);
                } else if (op % 2 == 0 && op <= CMD.TWEAK_PRO_SET_FSYNC && v.length >= 18) {
                    int index = op / 2;
                    // A code counts only when it names this package and was made for this logger.
                    int validTime = readLe(v, 4, 4);
                    boolean ok = !refuseWrites && v[2] == index
                            && Arrays.equals(Arrays.copyOfRange(v, 8, 18), proDigest(index, validTime));
                    if (ok) {
                        proEnable[index] = v[3];
                        proValidTime[index] = validTime;
                    }
                    reply(status(group, op, ok));
                }
                break;
            case CMD.GROUP_TWEAK.TWEAK_GROUP_RECORD:
                if (op == 0 || op == CMD.TWEAK_RECORD_GET_TRIG_MODE) {
                    reply(new byte[]{(byte) group, CMD.TWEAK_RECORD_GET_TRIG_MODE, (byte) triggerMode});
                }
                if (op == 0 || op == CMD.TWEAK_RECORD_GET_FILE_TYPE) {
                    reply(concat(new byte[]{(byte) group, CMD.TWEAK_RECORD_GET_FILE_TYPE}, le(recordFileType, 4)));
                }
                if (op == CMD.TWEAK_RECORD_SET_TRIG_MODE && v.length > 2) {
                    boolean ok = !refuseWrites && (v[2] == 0 || v[2] == 1);
                    if (ok) triggerMode = v[2];
                    reply(status(group, op, ok));
                }
                if (op == CMD.TWEAK_RECORD_SET_FILE_TYPE && v.length > 2) {
                    int type = readLe(v, 2, v.length - 2);
                    boolean ok = !refuseWrites && (type & ~0x0F) == 0 && (type & 0x08) != 0;
                    if (ok) recordFileType = type;
                    reply(status(group, op, ok));
                }
                break;
            case CMD.GROUP_TWEAK.TWEAK_GROUP_GNSS:
                if (op == 0 || op == CMD.TWEAK_GNSS_GET_RATE) {
                    reply(new byte[]{(byte) group, CMD.TWEAK_GNSS_GET_RATE, (byte) gnssRate});
                }
                if (op == 0 || op == CMD.TWEAK_GNSS_GET_GEOS) {
                    reply(new byte[]{(byte) group, CMD.TWEAK_GNSS_GET_GEOS, (byte) gnssGeos});
                }
                if (op == CMD.TWEAK_GNSS_SET_RATE && v.length > 2) {
                    boolean ok = !refuseWrites && Arrays.asList(1, 2, 5, 10, 18).contains((int) v[2]);
                    if (ok) gnssRate = v[2];
                    reply(status(group, op, ok));
                }
                if (op == CMD.TWEAK_GNSS_SET_GEOS && v.length > 2) {
                    int geos = v[2] & 0xFF;
                    // GPS cannot be switched off.
                    boolean ok = !refuseWrites && geos <= 0x0F && (geos & 1) == 1;
                    if (ok) gnssGeos = geos;
                    reply(status(group, op, ok));
                }
                break;
            case CMD.GROUP_TWEAK.TWEAK_GROUP_GSENSOR:
                if (op == 0 || op == CMD.TWEAK_GSENSOR_GET_RATE) {
                    reply(concat(new byte[]{(byte) group, CMD.TWEAK_GSENSOR_GET_RATE}, le(gsensorRate, 2)));
                }
                if (op == CMD.TWEAK_GSENSOR_SET_RATE && v.length > 2) {
                    int rate = readLe(v, 2, v.length - 2);
                    boolean ok = !refuseWrites && Arrays.asList(10, 20, 50, 100).contains(rate);
                    if (ok) gsensorRate = rate;
                    reply(status(group, op, ok));
                }
                break;
            case CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD:
                if (op == CMD.TWEAK_SDCARD_GET_SPACE) {
                    int used = sdInserted ? (int) ((sizeOf(sdCard) + 1023) / 1024) : 0;
                    int total = sdInserted ? sdTotalKb : 0;
                    reply(concat(new byte[]{(byte) group, (byte) op}, concat(le(total, 4), le(total - used, 4))));
                } else if (op == CMD.TWEAK_SDCARD_FORMAT) {
                    format();
                } else if (op == CMD.TWEAK_SDCARD_GET_FAIL_REASON) {
                    reply(new byte[]{(byte) group, (byte) op, (byte) (sdInserted ? sdError : 1)});
                }
                break;
        }
    }

    private void deviceItem(int op) {
        byte[] data;
        switch (op) {
            case CMD.TWEAK_DEVICE_GET_ID:
                data = deviceId;
                break;
            case CMD.TWEAK_DEVICE_GET_HW_VERSION:
                data = hardwareVersion.getBytes(StandardCharsets.US_ASCII);
                break;
            case CMD.TWEAK_DEVICE_GET_FW_VERSION:
                // Sent with its terminating zero.
                data = concat(firmwareVersion.getBytes(StandardCharsets.US_ASCII), new byte[1]);
                break;
            case CMD.TWEAK_DEVICE_GET_FW_NUMBER:
                data = le(firmwareNumber, 4);
                break;
            case CMD.TWEAK_DEVICE_GET_POWER_TIME:
                data = le(powerOnTime, 4);
                break;
            case CMD.TWEAK_DEVICE_GET_TIMEZONE:
                data = new byte[]{(byte) timeZone};
                break;
            default:
                return;
        }
        reply(concat(new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_DEVICE, (byte) op}, data));
    }

    private void proItem(int index) {
        reply(concat(new byte[]{CMD.GROUP_TWEAK.TWEAK_GROUP_PRO, (byte) (index * 2 - 1)},
                concat(le(index, 2), concat(new byte[]{(byte) proEnable[index]}, le(proValidTime[index], 4)))));
    }

    private static byte[] status(int group, int op, boolean ok) {
        return new byte[]{(byte) group, (byte) op, (byte) (ok ? 0 : 1)};
    }

    /** Erases the card one entry at a time, reporting progress as it goes. */
    private void format() {
        byte group = CMD.GROUP_TWEAK.TWEAK_GROUP_SDCARD;
        byte op = CMD.TWEAK_SDCARD_FORMAT;
        if (!sdInserted) {
            reply(new byte[]{group, op, 2});
            return;
        }
        List<File> entries = new ArrayList<>();
        collect(sdCard, entries);
        int total = Math.max(1, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            File f = entries.get(i);
            int done = i + 1;
            main.postDelayed(() -> {
                f.delete();
                reply(concat(new byte[]{group, op, 1}, concat(le(total, 4), le(done, 4))));
            }, 200L * done);
        }
        main.postDelayed(() -> {
            new File(sdCard, "BEAN").mkdirs();
            sdError = 0;
            reply(new byte[]{group, op, 0});
        }, 200L * (entries.size() + 1));
    }

    // ---------------------------------------------------------------- live data (aaa1)

    private void sendLiveData() {
        ByteBuffer p = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        p.put((byte) CMD.GNSS_P1).putDouble(longitude).putDouble(latitude).putShort(altitude).put((byte) fixType);
        send(CMD.UUID_BEAN_REAL, p.array());

        long now = System.currentTimeMillis();
        int used = gpsSats + ((gnssGeos & 2) != 0 ? glonassSats : 0)
                + ((gnssGeos & 4) != 0 ? galileoSats : 0) + ((gnssGeos & 8) != 0 ? beidouSats : 0);
        p = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        p.put((byte) CMD.GNSS_P2).putInt((int) (now / 1000)).putShort((short) (now % 1000))
                .putFloat(speed).putFloat(heading).putFloat(hdop).put((byte) (fixType == 0 ? 0 : used));
        send(CMD.UUID_BEAN_REAL, p.array());

        send(CMD.UUID_BEAN_REAL, new byte[]{CMD.GNSS_P3,
                (byte) (gpsSats + glonassSats + galileoSats + beidouSats), (byte) gpsSats,
                (byte) glonassSats, (byte) galileoSats, (byte) beidouSats});

        p = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        float all = (float) Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        p.put((byte) CMD.GSENSOR).putFloat(accelX).putFloat(accelY).putFloat(accelZ).putFloat(all);
        send(CMD.UUID_BEAN_REAL, p.array());
    }

    // ---------------------------------------------------------------- files (eee1, eee2)

    private void fileCommand(byte[] v) {
        if (v.length == 0) return;
        switch (v[0]) {
            case CMD.FSYNC_OP_INQUIRY:
                send(CMD.UUID_FILE_CMD, concat(new byte[]{CMD.FSYNC_OP_INQUIRY}, le(fileLinesPerPage, 2)));
                break;
            case CMD.FSYNC_OP_SYNC: {
                // {SYNC, 2, first row (2 bytes), path, 0}
                int first = readLe(v, 2, 2);
                String path = cString(v, 4);
                File dir = new File(sdCard, path);
                File[] list = dir.listFiles();
                if (list == null) {
                    send(CMD.UUID_FILE_CMD, new byte[]{CMD.FSYNC_OP_SYNC, 2});
                    return;
                }
                Arrays.sort(list);
                for (int i = first; i < list.length && i < first + fileLinesPerPage; i++) {
                    File f = list[i];
                    byte[] head = f.isDirectory()
                            ? concat(new byte[]{CMD.FSYNC_OP_SYNC}, concat(le(i, 2), new byte[]{0}))
                            : concat(new byte[]{CMD.FSYNC_OP_SYNC}, concat(le(i, 2), concat(new byte[]{1}, le((int) f.length(), 4))));
                    send(CMD.UUID_FILE_CMD, concat(head, f.getName().getBytes(StandardCharsets.UTF_8)));
                }
                send(CMD.UUID_FILE_CMD, new byte[]{CMD.FSYNC_OP_SYNC, 1});
                break;
            }
            case CMD.FSYNC_OP_START: {
                // {START, 2, path, 0}
                File f = new File(sdCard, cString(v, 2));
                try {
                    sending = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
                } catch (IOException e) {
                    sending = new byte[0];
                }
                sendingOffset = 0;
                waitingHeartbeat = false;
                send(CMD.UUID_FILE_CMD, concat(new byte[]{CMD.FSYNC_OP_START}, le(sending.length, 4)));
                break;
            }
            case CMD.FSYNC_OP_SEND:
                if (sending == null) return;
                send(CMD.UUID_FILE_CMD, new byte[]{CMD.FSYNC_OP_SEND, 0});
                sendWindow();
                break;
            case CMD.FSYNC_OP_HEARTBEAT:
                if (sending != null && waitingHeartbeat) sendWindow();
                break;
            case CMD.FSYNC_OP_STOP:
                boolean active = sending != null;
                sending = null;
                send(CMD.UUID_FILE_CMD, new byte[]{CMD.FSYNC_OP_STOP, 0});
                if (active) send(CMD.UUID_FILE_CMD, new byte[]{CMD.FSYNC_OP_TERMINAL, 1});
                break;
        }
    }

    /**
     * Sends up to FILE_WINDOW chunks, one per CHUNK_INTERVAL_MS, then waits for the app's heartbeat
     * or ends the transfer. Chunks still due when the transfer stops or the link drops are not sent.
     */
    private void sendWindow() {
        waitingHeartbeat = false;
        int chunk = mtu - 3;
        byte[] file = sending;
        int n = 0;
        for (; n < FILE_WINDOW && sendingOffset < sending.length; n++) {
            int end = Math.min(sendingOffset + chunk, sending.length);
            byte[] part = Arrays.copyOfRange(sending, sendingOffset, end);
            main.postDelayed(() -> {
                if (sending == file) send(CMD.UUID_FILE_DATA, part);
            }, (n + 1L) * CHUNK_INTERVAL_MS);
            sendingOffset += part.length;
        }
        if (sendingOffset >= sending.length) {
            main.postDelayed(() -> {
                if (sending != file) return;
                sending = null;
                send(CMD.UUID_FILE_CMD, new byte[]{CMD.FSYNC_OP_TERMINAL, 0});
            }, (n + 1L) * CHUNK_INTERVAL_MS);
        } else {
            waitingHeartbeat = true;
        }
    }

    // ---------------------------------------------------------------- firmware (fff1, fff2)

    private void dfuCommand(byte[] v) {
        if (v.length == 0) return;
        switch (v[0]) {
            case CMD.DFU_OP_START:
                // {START, 1, length (4), CRC-32 (4)}
                if (v.length < 10) return;
                dfuLength = readLe(v, 2, 4);
                dfuCrc = readLe(v, 6, 4) & 0xFFFFFFFFL;
                dfuImage = new ByteArrayOutputStream();
                send(CMD.UUID_OTA_CMD, new byte[]{CMD.DFU_OP_START, 0});
                break;
            case CMD.DFU_OP_RECEIVE:
                if (dfuImage != null) send(CMD.UUID_OTA_CMD, new byte[]{CMD.DFU_OP_RECEIVE, 0});
                break;
            case CMD.DFU_OP_ACTIVE: {
                if (dfuImage == null) return;
                byte[] image = dfuImage.toByteArray();
                dfuImage = null;
                CRC32 crc = new CRC32();
                crc.update(image);
                // An image starts with its own length and its firmware number, 4 bytes each.
                if (image.length == dfuLength && crc.getValue() == dfuCrc && image.length >= 8
                        && readLe(image, 0, 4) == image.length) {
                    firmwareImage = image;
                    firmwareNumber = readLe(image, 4, 4);
                    firmwareVersion = "V" + String.join(".", String.valueOf(firmwareNumber).split(""));
                    send(CMD.UUID_OTA_CMD, new byte[]{CMD.DFU_OP_ACTIVE, 0});
                    // The logger restarts into the new firmware.
                    main.postDelayed(this::dropLink, 1000);
                } else {
                    send(CMD.UUID_OTA_CMD, new byte[]{CMD.DFU_OP_TERMINAL, 1});
                }
                break;
            }
        }
    }

    private void dfuData(byte[] v) {
        if (dfuImage == null) return;
        dfuImage.write(v, 0, v.length);
        int got = dfuImage.size();
        // Each block of 1024 bytes, and the last one, is acknowledged.
        if (got % DFU_BLOCK == 0 || got >= dfuLength) {
            send(CMD.UUID_OTA_CMD, new byte[]{CMD.DFU_OP_RECEIVE, 0});
        }
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] le(int value, int bytes) {
        byte[] out = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            out[i] = (byte) (value >>> (8 * i));
        }
        return out;
    }

    private static int readLe(byte[] v, int from, int bytes) {
        int value = 0;
        for (int i = 0; i < bytes && i < 4 && from + i < v.length; i++) {
            value |= (v[from + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static String cString(byte[] v, int from) {
        int end = from;
        while (end < v.length && v[end] != 0) end++;
        return new String(v, from, end - from, StandardCharsets.UTF_8);
    }

    private static long sizeOf(File f) {
        if (f.isFile()) return f.length();
        long size = 0;
        File[] list = f.listFiles();
        if (list != null) {
            for (File c : list) size += sizeOf(c);
        }
        return size;
    }

    /** Files before the folders that hold them, so deleting in order empties each folder first. */
    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File c : list) {
            collect(c, out);
            out.add(c);
        }
    }

    private static void copy(File from, File to) throws IOException {
        File[] list = from.listFiles();
        if (list == null) return;
        for (File c : list) {
            File target = new File(to, c.getName());
            if (c.isDirectory()) {
                target.mkdirs();
                copy(c, target);
            } else {
                Files.copy(c.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

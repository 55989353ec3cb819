/*
 * Keeps the app's in-memory lists of known devices and of recorded data files, and mirrors device
 * changes into the local database and onto the event bus. loadData fills both lists once per
 * process: it reads devices from the device table and scans the private download folder, plus
 * Downloads/SyviLor when storage permission is granted. insert and delete change the device list on
 * the calling thread, post an add or remove event, and hand the database write to a background
 * task. saveFile writes received bytes on a background task, adds the file to the sorted list and
 * posts a download event. The deleteLocalFile overloads remove files from disk and from the list
 * while holding the files lock.
 */
package com.syvilor.syvilor.data;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.hjq.permissions.XXPermissions;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.entity.FileEntity;
import com.syvilor.syvilor.event.DeviceAddEvent;
import com.syvilor.syvilor.event.DeviceRemoveEvent;
import com.syvilor.syvilor.event.FileDeleteEvent;
import com.syvilor.syvilor.event.FileDownloadEvent;
import com.syvilor.syvilor.util.FileUtil;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class SyviLorRepository {
    private static final String TAG = "SyviLorRepository";
    /**
     * Shared, mutable device list; SyviLor equality decides whether insert replaces or appends, and
     * is also what delete, exist and getDeviceByMac match on.
     */
    public static final List<SyviLor> devices = new ArrayList<>();
    /**
     * Known data files, resorted with FileUtil.sortFiles after each save; the save and delete
     * methods change it only while holding this list's monitor.
     */
    public static final List<File> files = new ArrayList<>();
    /**
     * Set by the first loadData call and never reset, so loading happens at most once per process.
     */
    private static AtomicBoolean loaded = new AtomicBoolean(false);

    public static void insert(SyviLor device) {
        // An equal device already present is replaced at the same index and no add event is
        // posted; only a device not yet in the list triggers DeviceAddEvent.
        if (devices.contains(device)) {
            devices.set(devices.indexOf(device), device);
        } else {
            devices.add(device);
            EventBus.getDefault().post(new DeviceAddEvent(device));
        }
        // The database write always runs as a background task, both for new devices and for
        // replaced ones.
        UiUtils.runTask(() -> AppDatabase.getDatabase().deviceLocalDao().insert(device));
    }

    public static void delete(SyviLor device) {
        // remove 返回 true 才表示设备已经在列表中，并删除成功
        boolean wasContained = devices.remove(device);
        if (!wasContained) {
            return;
        }

        // The device is disconnected first only when its mac is the one currently connected; the
        // remove event is posted after that.
        if (device.mac.equals(SdkUtil.instance.getCurrentConnectionMac())) {
            SdkUtil.instance.disconnectBt();
        }
        EventBus.getDefault().post(new DeviceRemoveEvent(device));

        UiUtils.runTask(() -> AppDatabase.getDatabase().deviceLocalDao().delete(device));
    }

    public static void loadData(Context context) {
        // compareAndSet lets exactly one caller through even if several threads call at once; the
        // others return at once without waiting for the first to finish.
        if (!loaded.compareAndSet(false, true)) {
            return;
        }
        // The device query runs on the calling thread, unlike the background writes in insert and
        // delete.
        devices.addAll(AppDatabase.getDatabase().deviceLocalDao().getAll());

        // Private app storage is scanned first and needs no permission.
        final File rootDir = new File(context.getFilesDir().getAbsolutePath() + "/download");
        listFiles(context, rootDir);

        String permission;
        // From Android R on, reading the public Downloads folder needs all-files access; earlier
        // versions check READ_EXTERNAL_STORAGE. Without the permission, the public folder is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = "android.permission.MANAGE_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        if (!XXPermissions.isGranted(context, permission)) {
            sortFiles();
            return;
        }

        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                "/SyviLor");

        listFiles(context, dir);
        sortFiles();
    }

    private static void sortFiles() {
        FileUtil.sortFiles(files);
    }

    public static boolean isLoaded() {
        return loaded.get();
    }

    /**
     * Walks dir recursively and adds every regular file whose lowercased name ends in vbo, nmea,
     * rhf or acc, so "LAP1.VBO" becomes "lap1.vbo" and is kept. dir.listFiles returns null for a
     * missing or unreadable directory, which just ends that branch.
     */
    private static void listFiles(Context context, File dir) {
        Log.d(TAG, "List file in path: " + dir.getAbsolutePath());
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    final String name = f.getName().toLowerCase();
                    if (name.endsWith("vbo") || name.endsWith("nmea") || name.endsWith("rhf") || name.endsWith("acc")) {
                        // The local array shadows the static field, so the field is named through
                        // its class here.
                        SyviLorRepository.files.add(f);
                    }
                } else {
                    listFiles(context, f);
                }
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while the shared list keeps changing.
     */
    public static List<File> getFiles() {
        synchronized (files) {
            return new ArrayList<>(files);
        }
    }

    /**
     * Returns a copy of the device list, for the same reason as getFiles.
     */
    public static List<SyviLor> getAll() {
        return new ArrayList<>(devices);
    }

    public static boolean exist(SyviLor device) {
        return devices.contains(device);
    }

    /**
     * Builds a probe SyviLor from the mac with an empty second argument, then returns the stored
     * element equal to it, not the probe, or null when indexOf finds no match.
     */
    public static SyviLor getDeviceByMac(String mac) {
        SyviLor target = new SyviLor(mac, "");
        int index = devices.indexOf(target);
        if (index < 0) return null;
        return devices.get(index);
    }

    public static void deleteLocalFile(File file) {
        // The disk delete and the list removal happen together under the files lock, and the event
        // is posted only after the lock is released. The list entry is removed even if the file is
        // already gone from disk.
        synchronized (files) {
            if (file.exists()) {
                file.delete();
            }
            files.remove(file);
        }
        EventBus.getDefault().post(new FileDeleteEvent(file));
    }

    public static void deleteLocalFile(FileEntity entity) {
        // Candidate path in private storage: an entity path of "/trip/a.vbo" gives filesDir +
        // "/download/trip/a.vbo".
        String path1 = UiUtils.getContext().getFilesDir().getAbsolutePath() + "/download" + entity.getAbsolutePath();
        String path2 = "";

        String permission = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = "android.permission.MANAGE_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        // path2 is filled only when the permission is granted. Left empty, it matches nothing,
        // because an absolute path is never empty.
        if (PermissionChecker.checkSelfPermission(UiUtils.getContext(), permission) == PermissionChecker.PERMISSION_GRANTED) {
            path2 =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                            "/SyviLor" +
                            entity.getAbsolutePath();
        }

        synchronized (files) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String path = file.getAbsolutePath();
                if (path1.equals(path) || path2.equals(path)) {
                    // The nested call takes the same monitor again, which Java allows. Returning
                    // right away stops the loop over a list that has just shrunk, so only the
                    // first match is deleted.
                    deleteLocalFile(file);
                    return;
                }
            }
        }
    }

    public static void saveFile(FileEntity entity, final byte[] data) {
        UiUtils.runTask(() -> {
            // Without all-files access the file goes directly under the public Downloads folder;
            // with it, the file goes under Downloads/SyviLor. entity.path is appended to whichever
            // base applies.
            String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            String rootPath = basePath + entity.path;
            if (XXPermissions.isGranted(UiUtils.getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                        "/SyviLor";
                rootPath = basePath + entity.path;
            }
            File dir = new File(rootPath);
            try {
                File baseDir = new File(basePath);
                // Refuses an entity path or name that leaves the base once canonicalized. For
                // example, base "/sdcard/Download/SyviLor" with path "/../x" resolves outside the
                // base and is rejected. The folder may equal the base, but the file may not.
                if (!isWithin(baseDir, dir, true) || !isWithin(baseDir, new File(rootPath + "/" + entity.name), false)) {
                    Log.w(TAG, "Invalid file path: " + rootPath + "/" + entity.name);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }

            FileOutputStream fw = null;
            try {
                String fileNameStr = rootPath + "/" + entity.name;
                Log.d(TAG, "Save file: " + fileNameStr);
                fw = new FileOutputStream(fileNameStr);
                fw.write(data);
                fw.flush();
                File targetFile = new File(fileNameStr);
                // A file that is missing after the write counts as a failure and jumps to the
                // catch below, so the list is not updated and no event is posted.
                if (!targetFile.exists()) {
                    throw new IOException("Write file failed");
                }
                // The modification time comes from entity.time, not from the moment of writing.
                targetFile.setLastModified(entity.time);

                // Adding and resorting under one lock means other holders of the lock never see an
                // unsorted list.
                synchronized (files) {
                    files.add(targetFile);
                    sortFiles();
                }
                EventBus.getDefault().post(new FileDownloadEvent(entity, targetFile));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public static void debugSave(Context context) {
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first, and any I/O error
     * during that goes to the caller. A separator is appended before the prefix test so that base
     * "/a/SyviLor" does not accept "/a/SyviLor2/x". allowSame also accepts a target equal to the
     * base.
     */
    private static boolean isWithin(File base, File target, boolean allowSame) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (allowSame && targetPath.equals(basePath)) {
            return true;
        }
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}

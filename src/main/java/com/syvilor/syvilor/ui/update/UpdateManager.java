/*
 * Checks a server for newer firmware for the connected device, downloads the OTA image, and keeps
 * a per-device record of the result in AppConfig as Gson JSON. checkUpdate compares the device
 * firmware number with the server's. When the server's is newer, it reuses a cached image whose
 * tag matches the server's OTA URL and whose file still exists; otherwise it downloads right away
 * or, while isAddingDevice is true, saves the record with hasDownload false for UpdateActivity to
 * download later. Outcomes go out on the LiveEventBus key new_update: true when an update is
 * offered, false otherwise. getUpdateData reads the saved record back for the activities.
 */
package com.syvilor.syvilor.ui.update;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.syvilor.syvilor.SyviLorApp;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.data.ApiUrl;
import com.syvilor.syvilor.data.entity.UpdateData;

import java.io.File;

public class UpdateManager {

    /**
     * Starts true; while true, checkUpdate only records a found update instead of downloading it.
     */
    boolean isAddingDevice = true;
    /**
     * Single shared instance, made on the first getInstance call.
     */
    private static UpdateManager mManager;
    /**
     * Time of the previous checkUpdate call, used to drop calls that come within a second of it.
     */
    long lastTime = 0;

    public static UpdateManager getInstance() {
        if (mManager == null) mManager = new UpdateManager();
        return mManager;
    }

    public void setAddingDevice(boolean addingDevice) {
        isAddingDevice = addingDevice;
        YCBTLog.e("autoDownloadFile:" + addingDevice);
    }

    public void checkUpdate() {

        long now = System.currentTimeMillis();
        boolean intervalPassed = now - lastTime > 1000;
        // lastTime is reset on every call, dropped ones too, so calls 800 ms apart run only the
        // first: each later call is within a second of the one before.
        lastTime = System.currentTimeMillis();
        if (!intervalPassed) return;

        String deviceId = HFBTClient.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("UpdateManager", "device not found");
            LiveEventBus.get("new_update").post(false);
            return;
        }

        Log.e("UpdateManager", "device id:" + deviceId);

        // Asks the update URL for this device id's record; a non-empty reply is parsed as
        // UpdateData JSON.
        OkGo.<String>get(ApiUrl.getUpdateUrl())
                .params("id", deviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("UpdateManager", "onSuccess:" + body);
                        if (TextUtils.isEmpty(body)) {
                            LiveEventBus.get("new_update").post(false);
                            return;
                        }
                        UpdateData updateData = new Gson().fromJson(body, UpdateData.class);
                        int firmwareNumber = HFBTClient.getFirmwareNumber();
                        Log.e("UpdateManager", "FirmwareVersion:" + firmwareNumber);
                        Log.e("UpdateManager", "service FirmwareVersion:" + updateData.getNumber());
                        // An update is offered only when the server's number is strictly higher
                        // than the device firmware number; an equal or lower number clears the
                        // saved record and posts false.
                        if (firmwareNumber < updateData.getNumber()) {
                            //Check if you have downloaded
                            String update = AppConfig.getUpdateData(deviceId);
                            if (!TextUtils.isEmpty(update)) {
                                UpdateData updateCacheData = new Gson().fromJson(update, UpdateData.class);
                                if (updateCacheData != null) {
                                    try {
                                        if (!TextUtils.isEmpty(updateCacheData.getDownloadPath())) {

                                            // The tag is the OTA URL stored by downloadBin, so a
                                            // changed URL or a deleted file forces a new download;
                                            // any exception in this check is printed and the code
                                            // falls through.
                                            if (updateCacheData.getDownloadTag().equals(updateData.getOta())
                                                    && new File(updateCacheData.getDownloadPath()).exists()) {
                                                LiveEventBus.get("new_update").post(true);
                                                return;
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Outside device adding, the image downloads now with no callback, so
                            // the outcome reaches listeners only through new_update; during
                            // adding, the record is saved as not downloaded and UpdateActivity
                            // fetches it later.
                            if (!isAddingDevice) {
                                downloadBin(deviceId, updateData);
                            } else {
                                updateData.setHasDownload(false);
                                AppConfig.setUpdateData(deviceId, new Gson().toJson(updateData));
                                LiveEventBus.get("new_update").post(true);
                            }
                        } else {
                            AppConfig.setUpdateData(deviceId, "");
                            LiveEventBus.get("new_update").post(false);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("UpdateManager", "onError:" + response.message());
                        LiveEventBus.get("new_update").post(false);
                    }
                });
    }

    /**
     * Returns null when no device id is present or no non-empty record is saved; the empty string
     * written when there is no update, or after a finished transfer, counts as none.
     */
    public UpdateData getUpdateData() {
        String deviceId = HFBTClient.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("UpdateManager", "device not found");
            return null;
        }
        String update = AppConfig.getUpdateData(deviceId);
        if (!TextUtils.isEmpty(update)) {
            return new Gson().fromJson(update, UpdateData.class);
        }
        return null;

    }

    /**
     * True for any saved record, including one with hasDownload false whose image is not yet on
     * disk.
     */
    public boolean isUpdateAvailable() {
        return getUpdateData() != null;
    }

    public boolean isAddingDevice() {
        return isAddingDevice;
    }


    /**
     * Without a callback, the result is posted on new_update instead.
     */
    public void downloadBin(String deviceId, UpdateData updateData) {
        downloadBin(deviceId, updateData, null);
    }


    public void downloadBin(String deviceId, UpdateData updateData, DownloadCallback downloadCallback) {
        // The file is saved in getDownloadDir as the version followed by ota.bin, e.g. version 1.2
        // gives 1.2ota.bin.
        OkGo.<File>get(updateData.getOta()).execute(
                new FileCallback(getDownloadDir(), updateData.getVersion() + "ota.bin") {
                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        Log.e("UpdateManager", "downloading filePath:" + progress.filePath
                                + " total:" + progress.totalSize + " current:" + progress.currentSize);
                        // Without a known size (no content length) there is no percent to show.
                        if (downloadCallback != null && progress.totalSize > 0) {
                            // E.g. 512000 of 2048000 bytes gives 0.25 and percent 25; the int cast
                            // truncates, so 99.9% shows as 99.
                            double ratio = progress.currentSize * 1.d / progress.totalSize * 1.d;
                            int percent = (int) (ratio * 100);
                            downloadCallback.downloadProgress(percent);
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("UpdateManager", "download success path:" + response.body().getPath());
                        // Records the file path, tags it with the OTA URL that checkUpdate
                        // compares, marks it downloaded and saves it before notifying, so a
                        // following getUpdateData sees the finished download.
                        updateData.setDownloadPath(response.body().getPath());
                        updateData.setDownloadTag(updateData.getOta());
                        updateData.setHasDownload(true);
                        AppConfig.setUpdateData(deviceId, new Gson().toJson(updateData));
                        // With a callback, only the callback is told; new_update is posted only
                        // when none is given, on success and on error alike.
                        if (downloadCallback != null) {
                            downloadCallback.onSuccess();
                        } else {
                            LiveEventBus.get("new_update").post(true);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (downloadCallback != null) {
                            downloadCallback.onError();
                        } else {
                            LiveEventBus.get("new_update").post(false);
                        }
                    }
                });
    }

    /**
     * Builds the Downloads/syviLor folder inside the app's internal files directory, creating it
     * if absent, and returns its path with a trailing separator for FileCallback.
     */
    private String getDownloadDir() {
        File file = new File(SyviLorApp.app.getFilesDir().getAbsolutePath()
                + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + "syviLor");

        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Reports a download to UpdateActivity: downloadProgress gets whole percents from 0 to 100,
     * and only when the total size is known; then onSuccess or onError follows.
     */
    interface DownloadCallback {
        void downloadProgress(int percent);

        void onSuccess();

        void onError();
    }

}

/*
 * Drives a firmware update screen: when the saved record says the image is not yet downloaded, it
 * fetches it through UpdateManager; it then reads the file into memory and pushes it to the
 * connected device with HFBTClient.syncOTAData. On a fresh download initData runs twice: once to
 * download, and again from the download callback, by which point the saved record marks the image
 * as downloaded. changeStatus switches among the updating, success and failed layouts as download
 * and transfer callbacks arrive. The disconnect action reported through BleAction changes from
 * CLOSE to NONE once the transfer reaches its end.
 */
package com.syvilor.syvilor.ui.update;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.UpdateData;
import com.syvilor.syvilor.databinding.ActivityUpdateBinding;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.SdkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class UpdateActivity extends ViewBindingActivity<ActivityUpdateBinding> implements BLEAttach {

    /**
     * State codes accepted by changeStatus; any other value leaves the layouts as they are.
     */
    public static final int STATE_UPDATING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    public static void show(Context context) {
        Intent intent = new Intent(context, UpdateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reported to BLEAttach callers by BleAction; starts as CLOSE and becomes NONE only after the
     * transfer reports a ratio of exactly 1.0.
     */
    int mBleDisconnectAction = CLOSE;

    @Override
    public int BleAction() {
        return mBleDisconnectAction;
    }

    @Override
    protected void initView() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvFailDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvSuccessDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Shows the progress layout first, so completion or failure on either path can swap it
        // out.
        changeStatus(STATE_UPDATING);
        UpdateManager instance = UpdateManager.getInstance();
        UpdateData updateData = instance.getUpdateData();
        // A record saved by checkUpdate while a device is being added has hasDownload false, so
        // the image is fetched here first.
        if (!updateData.isHasDownload()) {
            String deviceId = HFBTClient.getDeviceId();
            /*下载*/
            binding.progressUpdate.setProgress(0.0F);
            instance.downloadBin(deviceId, updateData, new UpdateManager.DownloadCallback() {
                @Override
                public void downloadProgress(int percent) {
                    binding.progressUpdate.setProgress(percent);
                    binding.tvProgress.setText(percent + "%");
                    binding.textView.setText(getString(R.string.dowloading));
                }

                @Override
                public void onSuccess() {
                    // Resets the bar for the transfer phase and re-enters initData; downloadBin
                    // has already saved the record with hasDownload true and its file path, so the
                    // second pass goes straight to reading the file.
                    binding.progressUpdate.setProgress(0.0F);
                    binding.tvProgress.setText("0%");
                    binding.textView.setText(getString(R.string.device_update_updating1));
                    initData();
                }

                @Override
                public void onError() {
                    changeStatus(STATE_FAILED);
                    binding.textView5.setText(R.string.download_faid);
                }
            });
            return;
        }

        String filePath = updateData.getDownloadPath();
        byte[] otaFileByte = readStream(filePath);
        // A downloaded image that is gone or unreadable fails the update.
        if (otaFileByte == null) {
            changeStatus(STATE_FAILED);
            return;
        }
        Log.e("qob", "otaFileByte " + otaFileByte.length);
        Log.e("qob", "filePath path " + filePath);
        // The response code decides the outcome: 0 is success, 3 carries progress in ratio, and
        // any other code fails; view work is posted with runOnUiThread so it runs on the UI
        // thread.
        HFBTClient.syncOTAData(otaFileByte, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, double ratio, BaseResponse response) {
                if (code == 0) {
                    runOnUiThread(() -> changeStatus(STATE_SUCCESS));
                    Log.e("qob", "syncOTAData OK");
                } else if (code == 3) {
                    Log.e("qob", "syncOTAData " + ratio);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeStatus(STATE_UPDATING);
                            // A ratio from 0 to 1 becomes a whole percent, e.g. 0.456 gives (int)
                            // 45.6 = 45, shown as 45%; the label reads the value back from the
                            // bar.
                            binding.progressUpdate.setProgress((int) (ratio * 100), false);
                            binding.tvProgress.setText((int) binding.progressUpdate.getProgress() + "%");
                            // Only an exact 1.0 finishes: it marks the shutdown in SdkUtil, clears
                            // this device's saved record so getUpdateData returns null afterwards,
                            // and posts false on new_update.
                            if (ratio == 1.0) {
                                SdkUtil.instance.setUpdateShutDown(true);
                                changeStatus(STATE_SUCCESS);
                                mBleDisconnectAction = NONE;
                                AppConfig.setUpdateData(HFBTClient.getDeviceId(), "");
                                LiveEventBus.get("new_update").post(false);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeStatus(STATE_FAILED);

                        }
                    });

                }
            }
        });
    }

    /**
     * Makes exactly one of the three layouts visible for a known state.
     */
    private void changeStatus(int state) {
        if (state == STATE_UPDATING) {
            binding.llUpdating.setVisibility(View.VISIBLE);
            binding.llSuccess.setVisibility(View.GONE);
            binding.llFail.setVisibility(View.GONE);
        } else if (state == STATE_SUCCESS) {
            binding.llUpdating.setVisibility(View.GONE);
            binding.llSuccess.setVisibility(View.VISIBLE);
            binding.llFail.setVisibility(View.GONE);
        } else if (state == STATE_FAILED) {
            binding.llUpdating.setVisibility(View.GONE);
            binding.llSuccess.setVisibility(View.GONE);
            binding.llFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the whole file into memory in 1024-byte chunks; any exception, such as a missing
     * file, is printed and yields null, which initData treats as a failure.
     */
    private byte[] readStream(String filePath) {
        // The stream is closed on a read error too.
        try (InputStream in = new FileInputStream(new File(filePath))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

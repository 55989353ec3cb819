/*
 * Drives a queued transfer of files from a Bluetooth device, one file at a time, and shows each
 * file's progress in a list. `download()` starts the file at `downloadingIndex` through
 * `HFBTClient.syncFileData`, and `onDataResponse` receives its progress and completion. On
 * completion the file is saved, the index is advanced and `downloadTask` is scheduled for the next
 * file. Connection events switch between three panels: connecting, error and download.
 * `downloadTask` only continues when the download panel is visible. `speed`, `lastRatio` and
 * `downloadingIndex` are shared with the adapter, which derives each row's state and ETA from
 * them. A system notification mirrors progress and announces the end, or a lost link.
 */
package com.syvilor.syvilor.ui.airtrans;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Protocol.BleState;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.SyviLorApp;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.databinding.ActivityDownloadBinding;
import com.syvilor.syvilor.databinding.ItemDownloadBinding;
import com.syvilor.syvilor.entity.FileEntity;
import com.syvilor.syvilor.event.ConnectionStatusEvent;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.event.FileDownloadEvent;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.util.AppLifeHelper;
import com.syvilor.syvilor.util.FileUtil;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 下载进度提示界面
 */
public class DownloadActivity extends ViewBindingActivity<ActivityDownloadBinding> implements BleDataResponse<byte[]> {
    /**
     * Intent extra key for the `ArrayList<FileEntity>` queue that `onCreate` reads back into
     * `targets`.
     */
    public static final String TARGETS = "targets";
    private Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<FileEntity> targets;
    private DownloadAdapter adapter;

    /**
     * Posted with a delay between files and after reconnecting. It is skipped while the connecting
     * or error panel is shown, so a pending start cannot fire over those states.
     */
    private Runnable downloadTask = ()->{
        if (binding.llDownload.getVisibility() == View.VISIBLE){
            download();
        }
    };

    /**
     * Uses the application context for the Intent but starts the activity with the caller's
     * context, passing the queue as a parcelable list.
     */
    public static void startDownloadActivity(Context context, ArrayList<FileEntity> targets) {
        Intent intent = new Intent(context.getApplicationContext(), DownloadActivity.class);
        intent.putParcelableArrayListExtra(TARGETS, targets);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // `targets` is used unchecked everywhere after this, so launches are expected to go
        // through `startDownloadActivity`.
        targets = getIntent().getParcelableArrayListExtra(TARGETS);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.addItemDecoration(UiUtils.getDivider(this));
        adapter = new DownloadAdapter();
        binding.rv.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = binding.rv.getItemAnimator();
        // Turning off change animations keeps the frequent `notifyItemChanged` calls from progress
        // updates from cross-fading the row.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        binding.tvCancel.setOnClickListener(view->back(MainActivity.class));
        binding.ivBack.setOnClickListener(view->onBackPressed());
        binding.ivErrorBack.setOnClickListener(view-> back(MainActivity.class));
        binding.tvRetry.setOnClickListener(view-> connect());
        binding.tvCancelConnect.setOnClickListener(view-> back(MainActivity.class));
        // Starts the first file right away, assuming the device captured in `mac` is already
        // connected.
        download();
    }

    /**
     * Fires if no `DeviceConnectionEvent` with status 0 arrives in time. That success event
     * removes it.
     */
    private Runnable connectTimeoutTask = ()->error();

    @Override
    protected void onResume() {
        super.onResume();
        // `mac` was captured when the activity object was built. If the current connection is now
        // to a different device, or to none, it reconnects to that original device.
        if (!mac.equals(SdkUtil.instance.getCurrentConnectionMac())){
            connect();
        }
        SdkUtil.instance.stop();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only while files remain. When the download panel is visible it
        // simply finishes this screen; from the connecting or error panels it goes back to
        // `MainActivity`.
        if (downloadingIndex < targets.size()){
            new SimpleMsgDialog(this)
                    .setMessage(R.string.cancel_download_tip)
                    .setText(DialogInterface.BUTTON_NEGATIVE, R.string.go_back)
                    .setText(DialogInterface.BUTTON_POSITIVE, R.string.cancel_download)
                    .setOnClickListener((dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            if (binding.llDownload.getVisibility() == View.VISIBLE){
                                super.onBackPressed();
                            }else {
                                back(MainActivity.class);
                            }
                        }
                    })
                    .show();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Index into `targets` of the file in transfer. Rows below it are complete, the row equal to
     * it is active, and rows above it are waiting. A value equal to `targets.size()` means
     * everything is done.
     */
    private int downloadingIndex = 0;
    /**
     * Per-callback speed samples in KB/s, capped at 300 and averaged into `speed`. They are not
     * cleared between files.
     */
    private ArrayList<Double> speeds = new ArrayList<>();
    /**
     * Smoothed speed in KB/s. It is reset to 70 before each file, and the ETA divides by it.
     */
    private double speed = 70;
    /**
     * Time of the last accepted progress callback. It both throttles callbacks and gives the
     * interval for the speed calculation.
     */
    private long lastCallback = 0;
    private double lastRatio = 0;

    private void download() {
        // Also flips the app-wide `isDownloading` flag, which the connection handlers check before
        // treating a disconnect as a failed transfer.
        boolean finish = downloadingIndex >= targets.size();
        SyviLorApp.app.isDownloading = !finish;
        if (finish) {
            // Only when the app is in the background does finishing disconnect and post the
            // completion notification. Passing 100 is what routes `showDownloadingNotify` into its
            // finish branch.
            if (AppLifeHelper.isBackGround()){
                // 下载完成，APP出于后台，断开连接
                SdkUtil.instance.disconnectBt(false);
                showDownloadingNotify(100);
            }
        } else {
            // Per-file progress state is reset before starting, so the first callback measures
            // from zero.
            speed = 70;
            lastCallback = System.currentTimeMillis();
            lastRatio = 0;
            // Refreshes the new active row so it switches from "waiting" to showing progress.
            adapter.notifyItemChanged(downloadingIndex);
            HFBTClient.syncFileData(targets.get(downloadingIndex).getAbsolutePath(), this);
        }
    }

    NotificationCompat.Builder builder;
    NotificationManager manager;
    /**
     * Builds a fresh builder each time, with its locals shadowing the fields, and posts under id
     * 0. It therefore replaces the progress notification, with full sound, vibration and a
     * full-screen intent.
     */
    final void notifyFinish(String content){
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            String channelId = "SyviLor";
            // The channel id is shared with `showDownloadingNotify`. Whichever method creates it
            // first fixes its name and settings, because an existing channel is reused as is.
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if(channel==null){
                channel = new NotificationChannel(channelId, "SyviLor",NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(this, channel.getId());
        }else{
            builder = new NotificationCompat.Builder(this);
        }

        Intent intent = new Intent(this,DownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        builder
                .setSmallIcon(R.mipmap.ic_downloading_2) // 设置状态栏内的小图标
                .setDefaults(Notification.DEFAULT_ALL)  // 设置默认音效
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setFullScreenIntent(pi, true)  // 设置在锁屏界面的横幅
                .setContentText(content);
        // Id 0 is the same slot the progress notification and the `manager.cancel(0)` calls use.
        manager.notify(0, builder.build()); // 通过通知管理器来发起通知

        wakeUpAndUnlock(this);  // 点亮屏幕
    }


    /**
     * Creates the builder lazily once and then only updates it. `setOnlyAlertOnce` keeps repeated
     * updates from sounding again.
     */
    final void showDownloadingNotify(int progress) {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if(builder == null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                String channelId = "SyviLor";
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                if(channel==null){
                    channel = new NotificationChannel(channelId, "SyviLor downloading",NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setSound(null, null);
                    manager.createNotificationChannel(channel);
                }
                builder = new NotificationCompat.Builder(this, channel.getId());
            }else{
                builder = new NotificationCompat.Builder(this);
            }

            Intent intent = new Intent(this,DownloadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
            builder
                    .setSmallIcon(R.mipmap.ic_downloading_2) // 设置状态栏内的小图标
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pi)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.dowloading)+progress+"%");
        }
        Log.e(tag(), progress + "%");
        long second = System.currentTimeMillis()/1000;
        // Alternates the small icon every wall-clock second, so updates in even and odd seconds
        // show different frames.
        builder.setSmallIcon(second%2==0 ? R.mipmap.ic_downloading_1 : R.mipmap.ic_downloading_2);
        builder.setOngoing(true);
        // The bar is marked indeterminate, so the percentage shows only in the text.
        builder.setProgress(100, progress, true);
        builder.setContentText(getString(R.string.dowloading)+progress+"%");
        // At 100 the progress entry is removed, and a second later the completion notification
        // takes id 0.
        if (progress >= 100){
            manager.cancel(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyFinish(getString(R.string.transfer_complete));
                }
            }, 1000);
        }else {
            manager.notify(0, builder.build()); // 通过通知管理器来发起通知
        }
    }
    @SuppressLint("InvalidWakeLockTag")
    public void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is not interactive.
        if (!pm.isInteractive()) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            //点亮屏幕
            wl.acquire(600000); //点亮10分钟
            //释放
            wl.release();
        }
    }

    /**
     * Resets the panels to connecting and arms the timeout. For example, a `dlv` duration of 1000
     * ms gives an error after 6000 ms unless the connection succeeds. `downloadingIndex` is not
     * reset, so a successful reconnect resumes at the current file.
     */
    private void connect() {
        binding.llConnecting.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.dlv.startAnim();
        binding.llDownload.setVisibility(View.GONE);
        // The timeout is derived from the animation's duration, six times it.
        handler.postDelayed(connectTimeoutTask, binding.dlv.getDuration() * 6L);
        SdkUtil.instance.connectBt(mac);
    }
    /**
     * Stops the animation and leaves only the error panel visible. The retry button calls
     * `connect` from here.
     */
    private void error() {
        binding.dlv.cancel();
        binding.llError.setVisibility(View.VISIBLE);
        binding.llConnecting.setVisibility(View.GONE);
        binding.llDownload.setVisibility(View.GONE);
    }
    @Subscribe
    public void onConnectionEvent(ConnectionStatusEvent event){
        runOnUiThread(()->{
            // Any state other than connected counts as a drop. It is handled only while a transfer
            // is active, so disconnects after the queue is finished are ignored.
            if (event.status != BleState.Ble_Connected){
                Log.e(tag(), "断开连接");
                if (SyviLorApp.app.isDownloading){
                    error();
                    // Cancels a pending next-file start and stops the current transfer, then
                    // notifies after 1.5 s so the user is warned even when the app is not in
                    // front.
                    handler.removeCallbacks(downloadTask);
                    HFBTClient.stopFileData(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyFinish(getString(R.string.donot_stay_away_device));
                        }
                    }, 1500);
                }
            }
        });
    }

    /**
     * 文件同步器连接事件通知
     */
    @Subscribe
    public void onConnectionEvent(DeviceConnectionEvent event) {
        runOnUiThread(()->{
            // Status 0 means the device link is up. The timeout is cancelled and the download
            // panel is shown first, because `downloadTask` checks that panel's visibility when it
            // runs 500 ms later.
            if (event.statusCode == 0) {
                handler.removeCallbacks(connectTimeoutTask);
                binding.llError.setVisibility(View.GONE);
                binding.llConnecting.setVisibility(View.GONE);
                binding.llDownload.setVisibility(View.VISIBLE);
                handler.postDelayed(downloadTask,500);
            } else {
                Log.e(tag(), "断开连接");
                // Any non-zero status is handled the same way as a Bluetooth state drop.
                if (SyviLorApp.app.isDownloading){
                    error();
                    handler.removeCallbacks(downloadTask);
                    HFBTClient.stopFileData(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyFinish(getString(R.string.donot_stay_away_device));
                        }
                    }, 1500);
                }
            }
        });
    }
    /**
     * Saved files keyed by the entity's absolute path. The share button looks them up here and
     * does nothing for a path with no entry.
     */
    private HashMap<String, File> localFiles = new HashMap<>();
    @Subscribe
    public void onFileDownloaded(FileDownloadEvent event){
        localFiles.put(event.entity.getAbsolutePath(), event.file);
    }

    /**
     * Evaluated during construction, before `onCreate`, so it holds whichever device was connected
     * when the activity was launched.
     */
    private String mac = SdkUtil.instance.getCurrentConnectionMac();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any transfer, drops every pending runnable including the timeout and the delayed
        // notifications, clears the app-wide flag and removes notification id 0.
        HFBTClient.stopFileData(null);
        handler.removeCallbacksAndMessages(null);
        SyviLorApp.app.isDownloading = false;
        if (manager != null){
            manager.cancel(0);
        }
    }

    @Override
    public void onDataResponse(int status, double ratio, BaseResponse<byte[]> response) {
        // Runs on the SDK's callback thread. Callbacks closer than 100 ms to the last accepted one
        // are dropped unless `ratio` is at least 1, so a final callback is never lost to
        // throttling.
        if (System.currentTimeMillis() - lastCallback < 100 && ratio < 1){
            return;
        }
        runOnUiThread(()->{
            //下载任务状态 0：结束，3：数据返回
            if (downloadingIndex >= targets.size()){
                // 异常情况
                return;
            }
            byte[] data = response==null ? null : response.getData();
            FileEntity entity = targets.get(downloadingIndex);
            // Status 0 with a non-empty payload completes the file. The row is refreshed before
            // the index moves, so that row redraws as complete, and the next file starts 500 ms
            // later.
            if (status == 0 && data != null && data.length != 0){
                // 下载完毕
                saveFile(entity, data);
                adapter.notifyItemChanged(downloadingIndex);
                downloadingIndex++;
                handler.postDelayed(downloadTask, 500);
            }else if (status == 3){
                long now = System.currentTimeMillis();
                double interval = (now-lastCallback)/1000.0;
                // An interval under 1 ms is replaced with 10 ms, so a zero interval cannot divide
                // by zero.
                interval = interval < 0.001 ? 0.01 : interval;
                double ratioDiff = ratio-lastRatio;
                double sizeDiff = entity.size * ratioDiff;
                Log.d(tag(), "文件大小："+entity.size+", 比例差: "+ratioDiff+", 体积差："+sizeDiff);
                speed = sizeDiff/1024.0/interval;
                speeds.add(speed);
                Log.d(tag(), "本轮计算速度: "+speed);
                double totalSpeed = 0;
                // Keeps a rolling window of at most 300 samples by dropping the oldest before
                // averaging.
                if (speeds.size() > 300){
                    speeds.remove(0);
                }
                for (int i = 0; i < speeds.size(); i++) {
                    totalSpeed += speeds.get(i);
                }
                Log.d(tag(), "总和： "+totalSpeed+", 个数："+speeds.size());
                speed = totalSpeed/speeds.size();
                lastRatio = ratio;
                adapter.notifyItemChanged(downloadingIndex);
                Log.d(tag(), "Last callback: "+lastCallback+", now: "+now+" , time: "+interval+", delta: "+sizeDiff+", speed: "+speed);
                lastCallback = now;

                // This code already runs on the UI thread, so the nested `runOnUiThread` executes
                // the update immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Truncates, so a ratio of 0.999 shows 99 and does not trigger the finish
                        // branch.
                        showDownloadingNotify((int)(ratio*100));
                    }
                });
            }else {
                // 下载失败
                Log.e(tag(), "文件下载错误码: "+status);
                new Throwable().printStackTrace();
                // Any other status, or status 0 without data, ends the queue on the failed panel.
                failed();
            }
        });
    }

    private void saveFile(FileEntity entity, byte[] data) {
        SyviLorRepository.saveFile(entity, data);
    }

    private void failed() {
        handler.removeCallbacks(downloadTask);
        runOnUiThread(()->{
            // Posted to the UI thread, so it may run after the activity is gone. The destroyed
            // check avoids touching views then.
            if (isDestroyed()){
                return;
            }
            binding.llDownload.setVisibility(View.GONE);
            binding.llFailed.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Each row's look is derived entirely from its position relative to `downloadingIndex`, plus
     * the shared `lastRatio` and `speed`.
     */
    class DownloadAdapter extends RecyclerView.Adapter<DownloadHolder> {

        @Override
        public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemDownloadBinding binding = ItemDownloadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DownloadHolder(binding);
        }

        @Override
        public void onBindViewHolder(DownloadHolder viewHolder, final int position) {
            FileEntity entity = targets.get(position);
            ItemDownloadBinding binding = viewHolder.binding;
            binding.tvName.setText(entity.name);
            binding.ivIcon.setImageResource(getIcon(entity.type));
            // A tortoise is shown at or below 30 KB/s and a rabbit above that.
            binding.ivSpeed.setImageResource(speed <= 30 ? R.drawable.tortoise : R.drawable.rabbit);
            binding.tvStatus.setVisibility(downloadingIndex == position ? View.GONE : View.VISIBLE);
            binding.tvStatus.setText(downloadingIndex > position ? R.string.complete : R.string.waiting);
            // The lambda captures the position at bind time. `cancel` ends with
            // `notifyDataSetChanged`, which rebinds every row so the captured positions stay
            // current.
            binding.ivCancel.setOnClickListener(view -> cancel(view.getContext(), position));
            binding.ivCancel.setVisibility(downloadingIndex > position ? View.GONE : View.VISIBLE);
            binding.progress.setProgress((int) (lastRatio*100));
            binding.progress.setVisibility(position != downloadingIndex ? View.GONE : View.VISIBLE);
            binding.llDownloading.setVisibility(position != downloadingIndex ? View.GONE : View.VISIBLE);
            binding.tvDesc.setText(position != downloadingIndex ? "" : getDesc(entity));
            binding.ivShare.setVisibility(position < downloadingIndex ? View.VISIBLE : View.GONE);
            binding.ivShare.setOnClickListener(view -> {
                Context context = view.getContext();
                File file = localFiles.get(entity.getAbsolutePath());
                if (file == null){
                    return;
                }
                FileUtil.operateFile(context, file);
            });
            binding.getRoot().setOnClickListener(view -> {
                if (position < downloadingIndex){
                    // Tapping a completed row behaves as tapping its share button.
                    binding.ivShare.callOnClick();
                }
            });
        }

        /**
         * ETA is the remaining bytes in KB divided by `speed`. For example, a 2,097,152-byte file
         * at ratio 0.25 and 70 KB/s gives 1536 / 70 ≈ 21.9, truncated to 21 s, shown as "00:21".
         * Percent and speed are formatted to two decimals.
         */
        public String getDesc(FileEntity entity) {
            double percent = lastRatio * 100;
            double length = 1 - lastRatio;
            int second = (int) (entity.size * length / 1024.0 / speed);
            int minute = second / 60;
            second %= 60;
            return UiUtils.getString(R.string.dowload_desc,
                    String.format("%.2f", percent) + "%",
                    (minute<10 ? "0":"")+minute + ":" + (second<10 ? "0":"")+second,
                    String.format("%.2f", speed));
        }
        private void cancel(Context context, int position) {
            new SimpleMsgDialog(context)
                    .setMessage(R.string.cancel_download_tip)
                    .setText(DialogInterface.BUTTON_NEGATIVE, R.string.go_back)
                    .setText(DialogInterface.BUTTON_POSITIVE, R.string.cancel_download)
                    .setOnClickListener((dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            // Completed files are left untouched.
                            if (position < downloadingIndex) {
                                // 已下载
                                return;
                            }
                            FileEntity removed = targets.remove(position);
                            // `downloadingIndex` is not advanced, so after removal the next file
                            // slides into the active slot. Per-file state is reset, and only once
                            // the SDK confirms the stop is that file started, 800 ms later.
                            if (position == downloadingIndex) {
                                // 正在下载
                                handler.removeCallbacks(downloadTask);
                                // Reset to 30, unlike the 70 used in `download()`.
                                speed = 30;
                                lastCallback = System.currentTimeMillis();
                                lastRatio = 0;
                                HFBTClient.stopFileData((code, progress, res) -> {
                                    handler.postDelayed(downloadTask,800);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (manager != null){
                                                manager.cancel(0);
                                            }
                                        }
                                    }, 1500);
                                });
                            } else if (position < downloadingIndex) {
                                // 删除本地文件
                                SyviLorRepository.deleteLocalFile(removed);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (manager != null){
                                            manager.cancel(0);
                                        }
                                    }
                                }, 1500);
                            }
                            // Rebinds every row, since removal shifts all later positions.
                            notifyDataSetChanged();
                        }
                    })
                    .show();
        }


        /**
         * Delegates to `SdkUtil`, which maps the entity's type code to a drawable.
         */
        private int getIcon(int type) {
            return SdkUtil.getIconFromType(type);
        }


        @Override
        public int getItemCount() {
            // Follows `targets` directly, so removals in `cancel` change the count at once.
            return targets.size();
        }

    }

    /**
     * Static holder that just keeps the inflated row binding for `onBindViewHolder`.
     */
    private static class DownloadHolder extends RecyclerView.ViewHolder {
        final ItemDownloadBinding binding;

        public DownloadHolder(ItemDownloadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}

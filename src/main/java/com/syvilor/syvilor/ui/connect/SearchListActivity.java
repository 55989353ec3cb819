/*
 * Lists Bluetooth scan results handed over in the launching intent and keeps adding devices as
 * further DeviceFoundEvent posts arrive while scanning runs. onResume drops any link, clears the
 * tap guard and restarts scanning. onDeviceFound merges each result into the same list the adapter
 * reads, using a stored nickname when the repository knows the device's MAC. Tapping a known
 * device posts a SelectEvent and closes the screen, while tapping an unknown one stops scanning
 * and opens ConnectFromSearchActivity with the caller's "from" value. Any "device_status"
 * LiveEventBus post also closes the screen.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hf.racebtsdk.Bean.ScanDeviceBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivitySearchListBinding;
import com.syvilor.syvilor.databinding.ItemSearchDeviceBinding;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.event.SelectEvent;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchListActivity extends ViewBindingActivity<ActivitySearchListBinding> {

    /**
     * Intent extra key for the initial device list; startSearchListActivity writes it and onCreate
     * reads it.
     */
    private static final String LIST = "list";
    /**
     * The adapter shares this list by reference, so rows are updated by changing this list and
     * then calling notifyDataSetChanged.
     */
    private ArrayList<ScanDeviceBean> devices = new ArrayList<>();
    private SearchDeviceAdapter adapter;
    /**
     * Set once a connect screen has been launched, so further taps on rows are ignored; onResume
     * clears it.
     */
    private boolean jumped = false;

    /**
     * Builds the intent from the application context and stores "from" as given; the adapter later
     * forwards it to the connect screen and falls back to 1 if it is absent.
     */
    public static void startSearchListActivity(Context context,
                                               ArrayList<ScanDeviceBean> devices,
                                               int from) {
        Intent intent = new Intent(context.getApplicationContext(),
                SearchListActivity.class);
        intent.putParcelableArrayListExtra(LIST, devices);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.rv.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(
                ContextCompat.getDrawable(this, R.drawable.line)));

        binding.rv.addItemDecoration(dividerItemDecoration);

        ArrayList<ScanDeviceBean> beans = getIntent().getParcelableArrayListExtra(LIST);

        adapter = new SearchDeviceAdapter(devices);
        binding.rv.setAdapter(adapter);

        // Filling the list after the adapter is attached still shows the rows, because the adapter
        // holds this same list object.
        devices.addAll(beans);
        adapter.notifyDataSetChanged();

        // Whatever string is posted on "device_status", the screen finishes; observing with this
        // activity as owner ties the subscription to its lifecycle.
        LiveEventBus.get("device_status", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the foreground drops any Bluetooth link, re-enables taps and restarts
        // scanning, so the list works again after coming back from a connect attempt.
        SdkUtil.instance.disconnectBt();

        jumped = false;
        SdkUtil.instance.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With EventBus's default delivery the handler runs on the posting thread, so the list change
     * and adapter notification are moved to the UI thread to keep the RecyclerView in step with
     * the list.
     */
    @Subscribe
    public void onDeviceFound(DeviceFoundEvent deviceFoundEvent) {
        runOnUiThread(() -> {
            SyviLor hf = SyviLorRepository.getDeviceByMac(deviceFoundEvent.bean.getDeviceMac());
            // A device saved in the repository is shown under its stored nickname instead of its
            // advertised name.
            if (hf != null) {
                deviceFoundEvent.bean.setDeviceName(hf.getNickName());
            }

            // Matching relies on ScanDeviceBean's equals: a repeat sighting replaces the old entry
            // at the same index, so the row keeps its position and shows the newest bean's values
            // instead of appearing twice.
            if (devices.contains(deviceFoundEvent.bean)) {
                int index = devices.indexOf(deviceFoundEvent.bean);
                devices.set(index, deviceFoundEvent.bean);
            } else {
                devices.add(deviceFoundEvent.bean);
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Wraps an inflated row binding so the adapter can reach the row's views.
     */
    private static class SearchDeviceHolder extends RecyclerView.ViewHolder {

        public final ItemSearchDeviceBinding binding;
        public SearchDeviceHolder(ItemSearchDeviceBinding deviceViewBinding) {
            super(deviceViewBinding.getRoot());
            this.binding = deviceViewBinding;
        }

    }

    /**
     * A non-static inner class, so row clicks can read jumped, call finish and read the activity's
     * intent.
     */
    private class SearchDeviceAdapter extends RecyclerView.Adapter<SearchDeviceHolder> {

        /**
         * The initializer's list is replaced in the constructor, so this field refers to the
         * activity's devices list.
         */
        private List<ScanDeviceBean> devices = new ArrayList<>();

        public SearchDeviceAdapter(ArrayList<ScanDeviceBean> devices) {
            this.devices = devices;
        }

        @Override
        public SearchDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemSearchDeviceBinding binding = ItemSearchDeviceBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new SearchDeviceHolder(binding);
        }

        @Override
        public void onBindViewHolder(SearchDeviceHolder holder, int position) {

            final ScanDeviceBean device = devices.get(position);
            ItemSearchDeviceBinding binding = ItemSearchDeviceBinding.bind(holder.itemView);

            // Shifts RSSI up by 157 and caps it at 127 for the signal view. For example, -90 dBm
            // gives 67, while -20 dBm gives 137 and is capped to 127.
            int myRssi = device.getDeviceRssi() + 157;
            // >= -30 -> 127
            myRssi = Math.min(myRssi, 127);

            binding.signalView.setSignal(myRssi);
            binding.tvName.setText(device.getDeviceName());
            // The text label shows the raw dBm value, not the shifted one.
            binding.tvRssi.setText(UiUtils.getString(R.string.rssi, device.getDeviceRssi()));

            // Tap and long press share this handler; the jumped check turns any activation after
            // the connect screen has launched into a no-op.
            View.OnClickListener onClickListener = v -> {
                Log.d("SearchList", "click item......");
                if (jumped) {
                    return;
                }

                SyviLor hf = new SyviLor(device.getDeviceMac(), device.getDeviceName());
                // A device that is already saved counts as a selection: it is posted as a
                // SelectEvent and the list closes without connecting.
                if (SyviLorRepository.exist(hf)) {
                    EventBus.getDefault().post(new SelectEvent(hf));
                    finish();
                } else {
                    // Scanning stops before the hand-off so it does not keep running during the
                    // connect flow; onResume starts it again if the user comes back.
                    SdkUtil.instance.stop();
                    connect(v.getContext(), new SyviLor(device.getDeviceMac(), device.getDeviceName()));
                }
            };
            View itemView = binding.getRoot();
            itemView.setOnClickListener(onClickListener);
            // A long press runs the same handler and returns true to consume the event.
            itemView.setOnLongClickListener(v -> {
                onClickListener.onClick(v);
                return true;
            });
        }

        /**
         * jumped is set before launching so rapid repeat taps cannot open several connect screens;
         * "from" falls back to 1 when the intent lacks it.
         */
        private void connect(Context context, SyviLor hf) {
            jumped = true;
            ConnectFromSearchActivity.startConnectActivity(context, hf,
                    getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}

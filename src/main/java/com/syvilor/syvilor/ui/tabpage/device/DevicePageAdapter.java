/*
 * Binds each SyviLor in a list owned by DeviceFragment to one page, showing either normal actions
 * or a delete button depending on a single edit flag. The found/connected state is computed fresh
 * on every bind from SdkUtil's last-seen timestamps and BleHelper, so it only changes when the
 * fragment asks for a rebind. Delete, air-transfer and status clicks start dialogs, background
 * deletes or other activities. The adapter never changes the list itself.
 */
package com.syvilor.syvilor.ui.tabpage.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hf.racebtsdk.Gatt.BleHelper;
import com.hf.racebtsdk.HFBTClient;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ItemDevicePageBinding;
import com.syvilor.syvilor.ui.airtrans.LoadAirTransActivity;
import com.syvilor.syvilor.ui.connect.ConnectFlow;
import com.syvilor.syvilor.ui.connect.SDCardErrorActivity;
import com.syvilor.syvilor.ui.device.ConnectActivity;
import com.syvilor.syvilor.ui.device.DeviceStatusDetailActivity;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.util.List;

public class DevicePageAdapter extends RecyclerView.Adapter<DevicePageAdapter.DevicePageHolder> {
    /**
     * The same list instance is held by DeviceFragment, which does all the changes and
     * notifications; this class only reads it.
     */
    private final List<SyviLor> devices;

    /**
     * One flag applies to every page; edit and cancelEdit change it and rebind all pages.
     */
    public Boolean isEditing = false;

    public DevicePageAdapter(List<SyviLor> data) {
        devices = data;
    }

    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    @NonNull
    @Override
    public DevicePageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDevicePageBinding binding =
                ItemDevicePageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DevicePageHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DevicePageHolder holder, int position) {
        SyviLor device = devices.get(position);
        ItemDevicePageBinding binding = holder.binding;
        // In edit mode the air-transfer and status buttons and the status row are hidden, and only
        // delete is shown.
        if (isEditing) {
            binding.tvAirTans.setVisibility(View.GONE);
            binding.tvStatus.setVisibility(View.GONE);
            binding.tvDelete.setVisibility(View.VISIBLE);
            binding.rlStatus.setVisibility(View.GONE);

        } else {
            binding.tvAirTans.setVisibility(View.VISIBLE);
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvDelete.setVisibility(View.GONE);
            binding.rlStatus.setVisibility(View.VISIBLE);
        }
        binding.tvName.setText(device.getNickName());
        // A device counts as found if it was seen during the last 2 seconds
        Long lastSeen = SdkUtil.instance.timeMap.get(device.mac);
        // For example, a device last seen 1500 ms ago counts as found; one seen 2500 ms ago, or
        // never seen, does not.
        boolean isFound = lastSeen != null && System.currentTimeMillis() - lastSeen < 2000;
        boolean isConnected = BleHelper.getHelper().isConnected(device.mac);
        // Connected takes precedence, so exactly one of found, not found and connected is visible.
        binding.tvFound.setVisibility(isFound && !isConnected ? View.VISIBLE : View.GONE);
        binding.tvNotFound.setVisibility(!isFound && !isConnected ? View.VISIBLE : View.GONE);
        binding.llConnected.setVisibility(isConnected ? View.VISIBLE : View.GONE);

        // Listeners are reset on every bind because holders are recycled; each lambda captures the
        // device for this position.
        binding.tvDelete.setOnClickListener((v) -> new SimpleMsgDialog(v.getContext())
                .setMessage(UiUtils.getString(R.string.sure_delete_syvilor, device.getNickName()))
                .setText(DialogInterface.BUTTON_NEGATIVE, R.string.cancel)
                .setText(DialogInterface.BUTTON_POSITIVE, R.string.remove)
                .setOnClickListener((dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The repository delete runs through UiUtils.runTask. The list is left
                        // untouched here.
                        UiUtils.runTask(() -> SyviLorRepository.delete(device));
                    }
                })
                .show());

        binding.tvAirTans.setOnClickListener((v) -> {
            final Context context = v.getContext();
            if (!SdkUtil.isBluetoothEnable(context)) return;
            // For the currently connected device, the SD card status is checked before the
            // air-transfer screen is opened.
            if (device.mac.equals(SdkUtil.instance.getCurrentConnectionMac())) {
                HFBTClient.checkSDStatus((code, s, data) -> {
                    if (code == 0) {
                        Integer status = data.getData();
                        // A null status is treated as 0. A non-zero status or a failing call code
                        // opens SDCardErrorActivity instead.
                        if (status == null) status = 0;
                        if (status == 0) {
                            LoadAirTransActivity.startFromMain(context, device);
                        } else {
                            SDCardErrorActivity.show(context, device, ConnectFlow.FLOW_AIR_TRANS);
                        }
                    } else SDCardErrorActivity.show(context, device, ConnectFlow.FLOW_AIR_TRANS);
                });
            } else {
                // Any other device causes the current connection to be dropped before the
                // air-transfer screen opens for it.
                SdkUtil.instance.disconnectBt();
                LoadAirTransActivity.startFromMain(context, device);
            }
        });

        binding.tvStatus.setOnClickListener((v) -> {
            final Context context = v.getContext();
            if (!SdkUtil.isBluetoothEnable(context)) return;
            // The connected device opens its status details; any other device goes to
            // ConnectActivity.
            if (device.mac.equals(SdkUtil.instance.getCurrentConnectionMac())) {
                DeviceStatusDetailActivity.show(context, device);
            } else {
                ConnectActivity.start(context, device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DevicePageHolder extends RecyclerView.ViewHolder {
        final ItemDevicePageBinding binding;

        public DevicePageHolder(ItemDevicePageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Every page is rebound because the flag changes the layout of all pages; callers also call
     * switchEditMode to update the toolbar.
     */
    public void edit() {
        isEditing = true;
        notifyDataSetChanged();
    }

    public void cancelEdit() {
        isEditing = false;
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return isEditing;
    }
}

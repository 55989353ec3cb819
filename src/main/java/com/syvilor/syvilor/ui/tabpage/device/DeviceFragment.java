/*
 * Shows the saved devices as swipeable pages in a ViewPager2, backed by one list that is shared
 * with DevicePageAdapter. onCreate fills the list from SyviLorRepository and registers for
 * EventBus; the handlers then change the list on the UI thread and send the matching adapter
 * notification. onViewCreated attaches the adapter and sets up the empty state, indicator and
 * toolbar buttons. While the fragment is resumed, a posted runnable rebinds every page every 2
 * seconds so found/connected status stays current. Connection and selection events scroll the
 * pager to the page whose mac matches.
 */
package com.syvilor.syvilor.ui.tabpage.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hf.racebtsdk.Utils.YCBTLog;
import com.syvilor.syvilor.base.BaseFragment;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.FragmentDeviceBinding;
import com.syvilor.syvilor.event.DeviceAddEvent;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.event.DeviceRemoveEvent;
import com.syvilor.syvilor.event.RenameEvent;
import com.syvilor.syvilor.event.SelectEvent;
import com.syvilor.syvilor.ui.connect.SearchActivity;
import com.syvilor.syvilor.ui.update.UpdateManager;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceFragment extends BaseFragment<FragmentDeviceBinding> {
    /**
     * The adapter holds this same instance, so every add, remove or set here must be followed by
     * an adapter notify call.
     */
    private final List<SyviLor> devices = new ArrayList<>();
    private final DevicePageAdapter adapter = new DevicePageAdapter(devices);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the view exists, so the setupViewStatus call inside returns early;
        // onViewCreated repeats it once the binding is ready.
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDeviceRemoved(DeviceRemoveEvent event) {
        // Events can be posted from any thread, so the list change and the adapter notification
        // are both done on the UI thread.
        runOnUIThread(() -> {
            // The position is taken before removal because notifyItemRemoved needs the old index;
            // for example, removing the second of three devices notifies position 1.
            int index = devices.indexOf(event.device);
            if (index < 0) return;
            devices.remove(event.device);
            // Edit mode is left when the last device goes, so a device added later opens without
            // the delete button.
            if (devices.isEmpty()) {
                adapter.cancelEdit();
            }
            adapter.notifyItemRemoved(index);
            setupViewStatus();
        });
    }

    @Subscribe
    public void onDeviceRenamed(RenameEvent event) {
        runOnUIThread(() -> {
            int index = devices.indexOf(event.device);
            if (index < 0) return;
            // The event's object replaces the stored one, so the new nickname is bound even if the
            // stored instance is a different object.
            devices.set(index, event.device);
            adapter.notifyItemChanged(index);
        });
    }

    @Subscribe
    public void onDeviceAdded(DeviceAddEvent event) {
        runOnUIThread(() -> {
            devices.add(event.device);
            // For example, adding a third device moves the pager to position 2.
            binding.vpDev.setCurrentItem(devices.size() - 1);
            adapter.notifyItemInserted(devices.size() - 1);
            setupViewStatus();
        });
    }

    @Subscribe
    public void onDeviceFound(DeviceFoundEvent event) {
        runOnUIThread(() -> {
            // A throwaway SyviLor is built only for the equals lookup; devices that are not already
            // in the list are ignored.
            SyviLor syviLor = new SyviLor(event.bean.getDeviceMac(), event.bean.getDeviceName());
            int index = devices.indexOf(syviLor);
            if (index < 0) return;
            adapter.notifyItemChanged(index);
        });
    }

    @Subscribe
    public void onConnectionChange(DeviceConnectionEvent event) {
        runOnUIThread(() -> {
            // Only status code 0 is acted on. While the add-device flow is active, neither the
            // update check nor the page scroll happens.
            if (event.statusCode == 0) {
                if (UpdateManager.getInstance().isAddingDevice()) return;
                UpdateManager.getInstance().checkUpdate();
                select(event.mac);
            }
        });
    }

    @Subscribe
    public void onDeviceSelected(SelectEvent event) {
        runOnUIThread(() -> {
            select(event.device.mac);
        });
    }

    private void select(String mac) {
        YCBTLog.e("select:" + mac);
        if (TextUtils.isEmpty(mac)) return;
        int index = findDeviceIndexByMac(mac);
        if (index >= 0) {
            binding.vpDev.setCurrentItem(index);
        }
    }

    /**
     * Compares mac strings directly instead of using SyviLor.equals. The first match wins, and -1
     * is returned when nothing matches.
     */
    private int findDeviceIndexByMac(String mac) {
        if (mac == null) return -1;
        int index = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (mac.equals(devices.get(i).mac)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        // The first refresh comes after 1 second and then repeats every 2 seconds. onPause removes
        // the callback, so only one chain runs at a time.
        handler.postDelayed(checkStatus, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(checkStatus);
    }

    // Refreshes the device pages every 2 seconds while the fragment is resumed
    private final Runnable checkStatus = new Runnable() {
        @Override
        public void run() {
            try {
                adapter.notifyDataSetChanged();
                // If notifyDataSetChanged throws, this re-post is skipped and the refresh chain
                // stops until the next onResume.
                handler.postDelayed(this, 2000);
            } catch (Exception ig) {
                ig.printStackTrace();
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.vpDev.setAdapter(adapter);
        UiUtils.stopBlinkChange(binding.vpDev);
        setupViewStatus();
        setupViewEvents();
    }

    private void loadData() {
        devices.addAll(SyviLorRepository.getAll());
        adapter.notifyDataSetChanged();
        setupViewStatus();
    }

    private void setupViewStatus() {
        // The binding can't be used before the view exists, and loadData calls this from onCreate.
        if (getView() == null) return;
        setupIndicator();
        if (devices.isEmpty()) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.llDevice.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.llDevice.setVisibility(View.VISIBLE);
        }
        switchEditMode();
    }

    private void switchEditMode() {
        // With no devices, all toolbar actions are hidden; the empty layout has its own add
        // button, tvAdd.
        if (devices.isEmpty()) {
            binding.ivAdd.setVisibility(View.GONE);
            binding.ivEdit.setVisibility(View.GONE);
            binding.tvDone.setVisibility(View.GONE);
        } else {
            boolean isEdit = adapter.isEditing();
            binding.ivAdd.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            binding.ivEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            binding.tvDone.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
    }

    private void setupIndicator() {
        binding.indicator2.updateIndicatorsCount(adapter.getItemCount());
        // The indicator is re-attached and re-synced on every status update so the dot count
        // follows adds and removes.
        binding.indicator2.attachToViewPager2(binding.vpDev);
        binding.indicator2.onPageSelected(binding.vpDev.getCurrentItem());
    }

    private void setupViewEvents() {
        binding.ivAdd.setOnClickListener(v -> toAddSyviLor());
        binding.tvAdd.setOnClickListener(v -> toAddSyviLor());
        binding.ivEdit.setOnClickListener(v -> {
            adapter.edit();
            switchEditMode();
        });
        binding.tvDone.setOnClickListener(v -> {
            adapter.cancelEdit();
            switchEditMode();
        });
    }

    private void toAddSyviLor() {
        // Nothing happens when Bluetooth is off. The flag set next makes onConnectionChange skip
        // the update check and page selection while a device is being added.
        if (!SdkUtil.isBluetoothEnable(requireContext())) return;
        UpdateManager.getInstance().setAddingDevice(true);
        SearchActivity.startSearchActivity(requireActivity());
    }

}

/*
 * Scans for devices for up to 30 seconds while an animation plays. Found devices are collected
 * from DeviceFoundEvent on the main thread. Three seconds in, the first tick with any device opens
 * SearchListActivity with the list and the flow code, then finishes. If the timer ends with
 * nothing found, the not-found layout replaces the searching one.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hf.racebtsdk.Bean.ScanDeviceBean;
import com.hf.racebtsdk.Gatt.BleHelper;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivitySearchBinding;
import com.syvilor.syvilor.event.DeviceFoundEvent;
import com.syvilor.syvilor.util.CountDownTimerComponent;
import com.syvilor.syvilor.util.SdkUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends ViewBindingActivity<ActivitySearchBinding> {

	/**
	 * Filled only on the UI thread and handed whole to SearchListActivity.
	 */
	private final ArrayList<ScanDeviceBean> devices = new ArrayList<>();

	public static final String ARGUMENT_CONNECT_FROM = "from";

	public static void startSearchActivity(Context ctx) {
		// Flow 1 is a plain connect. The application context is used to build the intent.
		Intent intent = new Intent(ctx.getApplicationContext(), SearchActivity.class);
		intent.putExtra(ARGUMENT_CONNECT_FROM, ConnectFlow.FLOW_ADD);
		ctx.startActivity(intent);
	}
	public static void startSearchActivityForBind(Context ctx) {
		Intent intent = new Intent(ctx.getApplicationContext(), SearchActivity.class);
		// Flow 3 is the bind variant, and it is passed through to the list screen.
		intent.putExtra(ARGUMENT_CONNECT_FROM, ConnectFlow.FLOW_BIND);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		binding.tvCancel.setOnClickListener(v -> finish());
		binding.ivBack.setOnClickListener(v -> finish());
		binding.dlv.startAnim();

		BleHelper.refreshBleAppFromSystem(this, getPackageName());
		BleHelper.releaseAllScanClient();

		doSearch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkUtil.instance.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Subscribe
	public void onDeviceFound(DeviceFoundEvent event) {
		runOnUiThread(() -> {
			// A device already saved in the repository is listed under its stored nickname instead
			// of the scanned name.
			final SyviLor d = SyviLorRepository.getDeviceByMac(event.bean.getDeviceMac());
			if (d != null) {
				event.bean.setDeviceName(d.getNickName());
			}
			// Matching uses ScanDeviceBean.equals. A repeat sighting replaces the entry in place,
			// which keeps its position and avoids duplicates.
			if (devices.contains(event.bean)) {
				devices.set(devices.indexOf(event.bean), event.bean);
			}else {
				devices.add(event.bean);
			}
		});
	}

	private void doSearch() {
		devices.clear();
		CountDownTimerComponent component = new CountDownTimerComponent(getLifecycle());
		component.setTimeInFutureInterval(30 * 1000, 1000L)
				.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {
					@Override
					public void onTick(long millisUntilFinished) {
						// The limit is 27000 ms remaining, so about three seconds have passed
						// before any device can end the search early.
						if (millisUntilFinished < (30 - 3) * 1000) {
							if (!devices.isEmpty()) {
								toSearchList();
							}
						}
					}

					@Override
					public void onFinish() {
						// Reached only if no tick opened the list, so an empty list means the
						// not-found state.
						if (devices.isEmpty()) {
							timeout();
						}else {
							toSearchList();
						}
					}
				}).start();
	}

	private void timeout() {
		binding.llNotFound.setVisibility(View.VISIBLE);
		binding.llSearching.setVisibility(View.GONE);
	}

	private void toSearchList() {
		// The flow code falls back to 1 when the extra is absent.
		int connectionFrom = getIntent().getIntExtra(ARGUMENT_CONNECT_FROM
				, ConnectFlow.FLOW_ADD);
		SearchListActivity.startSearchListActivity(this, devices, connectionFrom);
		finish();
	}
}

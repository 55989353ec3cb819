/*
 * Shows why the device's SD card can't be used and lets the user skip, format, or wait for a fix.
 * onResume asks the device for the card status and registers a plug-state callback that repeats
 * the check, and onPause clears it. checkSdCardStatus turns status 0 into navigation chosen by
 * mFlowFrom. Statuses 1–5 pick a page of the tip pager. The format button is shown only for status
 * 2 and hands off to SDCardFormatActivity with the same target and flow code.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivitySdcardErrorBinding;
import com.syvilor.syvilor.databinding.ItemSdcardTipBinding;
import com.syvilor.syvilor.ui.airtrans.LoadAirTransActivity;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

public class SDCardErrorActivity extends ViewBindingActivity<ActivitySdcardErrorBinding> implements BLEAttach {

	/**
	 * Flow code from the "from" extra, defaulting to 1. SearchActivity sends 1 or 3, and 4 leads
	 * to air transfer. It decides where skip and success go, and whether device_status events
	 * close this screen.
	 */
	int mFlowFrom;
	private static final String ERROR_CODE = "errorCode";

	/**
	 * The target is passed on unchanged to every screen this one opens, and typeFrom becomes
	 * mFlowFrom.
	 */
	public static void show(Context ctx, SyviLor target, int typeFrom){
		Intent intent = new Intent(ctx, SDCardErrorActivity.class);
		intent.putExtra("target", target);
		intent.putExtra("from", typeFrom);
		ctx.startActivity(intent);
	}

	private static class TipHolder extends RecyclerView.ViewHolder {
		public ItemSdcardTipBinding binding;

		public TipHolder(ItemSdcardTipBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	private static class TipAdapter extends RecyclerView.Adapter<TipHolder> {
		/**
		 * Parallel arrays indexed by page position, which is status code minus one. For example,
		 * status 3 gives page 2, the not-compatible icon with check_compat. getItemCount uses
		 * titles.length, so all three arrays must keep the same length.
		 */
		static final int[] icons = {R.drawable.plug_sdcard, R.drawable.sdcard_format_2, R.drawable.sdcard_not_compat, R.drawable.ic_update_failed, R.drawable.ic_update_failed};
		static final int[] titles = {R.string.check_sdcard, R.string.check_sdcard, R.string.check_sdcard, R.string.deviceError, R.string.unknowError};
		static final int[] descriptions = {R.string.insert_sdcard, R.string.check_format, R.string.check_compat, R.string.deviceError, R.string.unknowError};

		@NonNull
		@Override
		public TipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemSdcardTipBinding binding = ItemSdcardTipBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new TipHolder(binding);
		}

		@Override
		public void onBindViewHolder(@NonNull TipHolder holder, int position) {
			holder.binding.ivIcon.setImageResource(icons[position]);
			holder.binding.tvTitle.setText(titles[position]);
			holder.binding.tvDescription.setText(descriptions[position]);
		}

		@Override
		public int getItemCount() {
			return titles.length;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdcard_error);
		TipAdapter adapter = new TipAdapter();
		binding.vpTip.setAdapter(adapter);
		// Swiping is off, so the page changes only when checkSdCardStatus calls setCurrentItem.
		binding.vpTip.setUserInputEnabled(false);
		binding.indicator.setupWithViewPager(binding.vpTip);
		setupIndicator();
		mFlowFrom = getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD);

		binding.ivBack.setOnClickListener(v -> finish());
		binding.tvSkip.setOnClickListener(v -> {
			// In flows 1 and 3, skip moves on to time-zone setup without finishing this screen.
			// Other flows just close it.
			if(mFlowFrom == ConnectFlow.FLOW_ADD || mFlowFrom == ConnectFlow.FLOW_BIND) toSetTimeZone();
			else finish();
		});

		binding.tvFormat.setOnClickListener(v -> new SimpleMsgDialog(v.getContext())
				.setMessage(getString(R.string.format_tips))
				.setText(DialogInterface.BUTTON_NEGATIVE, R.string.format_cancel)
				.setText(DialogInterface.BUTTON_POSITIVE, R.string.format_confirm)
				.setOnClickListener((di, which) -> {
					di.dismiss();
					// Only the confirm button formats. This screen finishes so that the format
					// screen's own status check chooses what comes next.
					if(which == DialogInterface.BUTTON_POSITIVE) {
						YCBTLog.e("确认格式化!");

						SDCardFormatActivity.show(this
								, getIntent().getParcelableExtra("target")
								, mFlowFrom
						);
						finish();
					}
				})
				.show());


		// In flows 1 and 3, any device_status value closes the screen. The observer is bound to
		// this lifecycle.
		if(mFlowFrom == ConnectFlow.FLOW_ADD || mFlowFrom == ConnectFlow.FLOW_BIND) {
			LiveEventBus.get("device_status", String.class).observe(this, new Observer<String>() {
				@Override
				public void onChanged(String s) {
					finish();
				}
			});
		}
	}


	@Override
	protected void onResume() {
		super.onResume();

		// The callback is replaced on every resume and cleared in onPause, so plug changes are
		// tracked only while the screen is visible. Each change triggers a fresh status check.
		HFBTClient.registerSDPluginState(new BleDataResponse() {
			@Override
			public void onDataResponse(int i, double v, BaseResponse resultRes) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (resultRes.getErrcode() == 0) {
							YCBTLog.e("未插入SD卡");
						} else {
							YCBTLog.e("插入SD卡");
						}
					}
				});

				checkSdCardStatus();
			}
		});

		// Checking on every resume re-evaluates the card after the user returns from another
		// screen.
		checkSdCardStatus();
	}

	private void checkSdCardStatus() {

		// The result may arrive off the main thread, so all view work is posted to it. A nonzero
		// code changes nothing on screen.
		HFBTClient.checkSDStatus((code, ratio, response) -> runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (code == 0) {
					Integer data = (Integer) response.getData();
					// A missing payload counts as status 0, which means the card is normal.
					if (data == null) data = 0;
					if (data == 0) {
						// 正常
						YCBTLog.e("SD卡正常");

						// Flows 1 and 3 continue to time-zone setup and close, so a later resume
						// does not check again and open it twice. Flow 4 opens air transfer and
						// closes. Any other flow just closes.
						if (mFlowFrom == ConnectFlow.FLOW_ADD ||
								mFlowFrom == ConnectFlow.FLOW_BIND) {

							toSetTimeZone();
							finish();

						} else if (mFlowFrom == ConnectFlow.FLOW_AIR_TRANS) {

							LoadAirTransActivity.start(SDCardErrorActivity.this
									, getIntent().getParcelableExtra("target")
							);
							finish();

						} else {
							finish();
						}
					} else {

						// The format button is hidden first so that only status 2 shows it again.
						// Values outside 1–5 leave the pager as it was.
						binding.tvFormat.setVisibility(View.GONE);

						switch (data) {
							case 1:
								YCBTLog.e("未插入SD卡");

								// Passing false jumps straight to the page with no scroll
								// animation.
								binding.vpTip.setCurrentItem(0, false);
								binding.vpTip.setVisibility(View.VISIBLE);
								break;
							case 2:

								YCBTLog.e("卡挂载失败，文件系统不兼容");
								binding.vpTip.setCurrentItem(1, false);
								binding.vpTip.setVisibility(View.VISIBLE);
								binding.tvFormat.setVisibility(View.VISIBLE);
								break;
							case 3:
								YCBTLog.e("SD卡不兼容");

								binding.vpTip.setCurrentItem(2, false);
								binding.vpTip.setVisibility(View.VISIBLE);
								break;
							case 4:

								YCBTLog.e("内部错误");
								binding.vpTip.setCurrentItem(3, false);
								binding.vpTip.setVisibility(View.VISIBLE);
								break;
							case 5:
								YCBTLog.e("未知错误");

								binding.vpTip.setCurrentItem(4, false);
								binding.vpTip.setVisibility(View.VISIBLE);
								break;
						}
					}
				}
			}
		}));
	}

	@Override
	protected void onPause() {
		super.onPause();

		HFBTClient.registerSDPluginState(null);
	}

	@Override
	public void onBackPressed() {
		// Both branches end in finish, because exit only calls finish.
		if(mFlowFrom == ConnectFlow.FLOW_SETTING) finish();
		else exit();
	}

	private void exit() {
		finish();
	}

	/**
	 * Opens time-zone setup with the same target and flow; skip leaves this activity on the stack.
	 */
	final void toSetTimeZone() {
		TimezoneActivity.startTimezoneActivity(this
				, getIntent().getParcelableExtra("target")
				, mFlowFrom
		);
	}

	@Override
	public int BleAction() {
		return CLOSE;
	}

	private void setupIndicator() {
		binding.indicator.setIndicatorDrawable(R.drawable.indicator_normal, R.drawable.indicator_selected);
		binding.indicator.setIndicatorGap(UiUtils.dp2px(9.0f));
		int size = UiUtils.getDimensionPixelSize(R.dimen.indicator_size);
		binding.indicator.setIndicatorSize(size, size, size, size);
		// Binds the styled indicator dots to the five tip pages.
		binding.indicator.setupWithViewPager(binding.vpTip);
	}
}

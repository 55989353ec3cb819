/*
 * Formats the device's SD card as soon as the screen is created and shows the progress. It then
 * shows a success or failure state with a done button. The format callback drives the UI through
 * codes 0 (done), 1 (progress) and 2 (failed). A failure is shown after a two-second
 * CountDownTimer, which a later success cancels. Done re-checks the card: a normal card continues
 * the flow, and any other status reopens SDCardErrorActivity.
 */
package com.syvilor.syvilor.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.Observer;

import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.hf.racebtsdk.Utils.YCBTLog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivitySdcardFormatBinding;
import com.syvilor.syvilor.ui.connect.I.BLEAttach;

public class SDCardFormatActivity extends ViewBindingActivity<ActivitySdcardFormatBinding> implements BLEAttach {
	int mFlowFrom;
	/**
	 * Holds the pending failure display. It stays null until the first failure and is cancelled by
	 * a success or a repeated failure.
	 */
	CountDownTimer countDownTimer = null;

	public static void show(Context ctx, SyviLor target, int typeFrom){
		Intent intent = new Intent(ctx, SDCardFormatActivity.class);
		intent.putExtra("target", target);
		intent.putExtra("from", typeFrom);
		ctx.startActivity(intent);
	}

	private static final String ERROR_CODE = "errorCode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdcard_format);
		mFlowFrom = getIntent().getIntExtra("from", ConnectFlow.FLOW_ADD);

		binding.tvDone.setOnClickListener(v -> {
			// The card is re-checked only when the user presses done, not automatically after
			// formatting.
			checkSdCardStatus();
		});

		if(mFlowFrom == ConnectFlow.FLOW_ADD || mFlowFrom == ConnectFlow.FLOW_BIND) {
			LiveEventBus.get("device_status", String.class).observe(this, new Observer<String>() {
				@Override
				public void onChanged(String s) {
					finish();
				}
			});
		}

		// Formatting starts once per onCreate with no confirmation here, because the confirmation
		// dialog lives on the error screen.
		HFBTClient.formatSDcard(new BleDataResponse<Integer>() {
			@Override
			public void onDataResponse(int code, double ratio, BaseResponse<Integer> response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 0) {
							// 成功
							if (countDownTimer != null) countDownTimer.cancel();
							binding.flProgress.setVisibility(View.GONE);
							binding.tvTitle.setText(R.string.formating_title_success);
							binding.ivStatus.setVisibility(View.VISIBLE);
							binding.tvDescription.setVisibility(View.GONE);
							binding.ivStatus.setImageResource(R.drawable.ic_update_success);
							binding.tvDone.setVisibility(View.VISIBLE);
						}
						if (code == 1) {
							// 格式化中
							binding.flProgress.setVisibility(View.VISIBLE);
							// Ratio is treated as a fraction. For example, 0.425 gives a bar value
							// of 42.5 and the text "42%", because the int cast truncates.
							binding.progressFormat.setProgress((float) (ratio * 100));
							binding.tvProgress.setText((int) (ratio * 100) + "%");

						}
						if (code == 2) {
							// 格式化失败
							if (countDownTimer != null) countDownTimer.cancel();

							// The failure state appears two seconds after the code arrives, and
							// onTick does nothing. Any earlier timer is cancelled so that only one
							// is pending.
							countDownTimer = new CountDownTimer(2000L, 1000L) {
								@Override
								public void onTick(long millisUntilFinished) {

								}

								@Override
								public void onFinish() {
									binding.tvTitle.setText(R.string.formating_title_faild);
									binding.tvDescription.setVisibility(View.GONE);
									binding.flProgress.setVisibility(View.GONE);
									binding.ivStatus.setVisibility(View.VISIBLE);
									binding.ivStatus.setImageResource(R.drawable.ic_update_failed);
									binding.tvDone.setVisibility(View.VISIBLE);
								}
							};
							countDownTimer.start();
						}
					}
				});

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Plug changes are only logged here and, unlike on the error screen, trigger no re-check.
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
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

		HFBTClient.registerSDPluginState(null);
	}

	private void checkSdCardStatus() {
		HFBTClient.checkSDStatus((code, ratio, response) -> runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A nonzero code is ignored, and a null payload counts as normal. An abnormal
				// status opens the error screen without finishing this one.
				if (code == 0) {
					Integer data = (Integer) response.getData();
					if (data == null) data = 0;
					if (data == 0) {
						// 正常
						YCBTLog.e("SD卡正常");

						// Flows 1 and 3 go on to time-zone setup and keep this screen open. Other
						// flows close it.
						if (mFlowFrom == ConnectFlow.FLOW_ADD ||
								mFlowFrom == ConnectFlow.FLOW_BIND) {

							toSetTimeZone();

						} else {
							finish();
						}
					} else {
						// 不正常
						SDCardErrorActivity.show(SDCardFormatActivity.this
								, getIntent().getParcelableExtra("target")
								, mFlowFrom
						);
					}
				}
			}
		}));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure shown late would touch the views of a destroyed screen.
		if (countDownTimer != null) countDownTimer.cancel();
		exit();
	}

	@Override
	public void onBackPressed() {
		// Back navigation is ignored on this screen
	}


	private void exit() {
		finish();
	}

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
}

/*
 * Shows a white-text toast with a custom background in the middle of the screen. init must run
 * first, or both show methods throw. Each new toast cancels the last one, so only one is on screen
 * at a time.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.syvilor.syvilor.R;

/**
 * Toast工具类
 */
public class AppToastHelper {

    /**
     * The application context, so a toast never holds on to an activity.
     */
    private static Context mContext;
    private static Toast mLastToast;

    /**
     * Both values are read from dimension resources in init, in pixels.
     */
    private static int mPaddingVertical;
    private static int mPaddingHorizontal;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mPaddingVertical = (int) mContext.getResources().getDimension(R.dimen.dp_22);
        mPaddingHorizontal = (int) mContext.getResources().getDimension(R.dimen.dp_12);
    }

    /**
     * 显示短时间的Toast
     *
     * @param stringId 信息
     */
    public static synchronized void showShort(int stringId) {
        if (mContext != null) {
            showShort(mContext.getString(stringId));
        } else {
            throw new IllegalArgumentException("ToastUtils Context is not init");
        }
    }

    /**
     * 显示短时间的Toast
     *
     * @param message 信息
     */
    public static synchronized void showShort(String message) {
        if (mContext == null) {
            throw new IllegalArgumentException("ToastUtils Context is not init");
        }
        TextView tv = new TextView(mContext);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.bg_toast);
        tv.setShadowLayer(2.75f, 0.f, 0.f, Color.parseColor("#BB000000"));
        // Left and right padding are fixed at 80 px; top and bottom use the dp_12 size held in
        // mPaddingHorizontal.
        tv.setPadding(80, mPaddingHorizontal, 80, mPaddingHorizontal);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);

        tv.setText(message);
        try {
            // Cancelling the last toast first means quick calls replace each other instead of
            // queuing.
            if (mLastToast != null) {
                mLastToast.cancel();
            }
            toast.show();
            mLastToast = toast;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showShort(String), but with a fixed 20 px top and bottom padding and the long
     * duration; the later setDuration overrides the earlier one. It is not synchronized.
     */
    public static void showLongToast(final String message) {
        if (mContext == null) {
            throw new IllegalArgumentException("ToastUtils Context is not init");
        }

        TextView tv = new TextView(mContext);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.bg_toast);
        tv.setShadowLayer(2.75f, 0.f, 0.f, Color.parseColor("#BB000000"));
        tv.setPadding(80, 20, 80, 20);

        Toast toast= new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_LONG);

        tv.setText(message);
        try {
            if (mLastToast != null) {
                mLastToast.cancel();
            }
            toast.show();
            mLastToast = toast;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Wraps an Android CountDownTimer and sends its start, ticks and finish to one listener. A timer
 * must be built, with the two-argument constructor or setTimeInFutureInterval, before start();
 * otherwise start() throws. When built with a Lifecycle it cancels itself on ON_DESTROY.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class CountDownTimerComponent implements LifecycleObserver {

    protected Context mContext;
    CountDownTimer mCountDownTimer;
    private CountDownTimerListener mCountDownTimerListener;

    public CountDownTimerComponent() {

    }

    /**
     * Registers for lifecycle events but builds no timer; call setTimeInFutureInterval before
     * start().
     */
    public CountDownTimerComponent(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * Cancels any earlier timer so it cannot still call the listener, then builds a new one. The
     * listener is read on each tick, so it can be set before or after this call.
     */
    public CountDownTimerComponent setTimeInFutureInterval(long timeInFuture, long interval) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(timeInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onFinish();
                }

            }
        };
        return this;
    }

    /**
     * This constructor does not observe any lifecycle, so the caller must cancel the timer.
     */
    public CountDownTimerComponent(long timeInFuture, long interval) {
        mCountDownTimer = new CountDownTimer(timeInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mCountDownTimerListener != null) {
                    mCountDownTimerListener.onFinish();
                }

            }
        };
    }

    /**
     * Every call restarts from the full duration. Example: with 60000 and 1000, onStart fires,
     * then onTick about once a second from about 60000 down, then onFinish.
     */
    public void start() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimerListener != null) {
            mCountDownTimerListener.onStart();
        }
        mCountDownTimer.start();
    }

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public CountDownTimerListener getCountDownTimerListener() {
        return mCountDownTimerListener;
    }

    public CountDownTimerComponent setCountDownTimerListener(CountDownTimerListener countDownTimerListener) {
        mCountDownTimerListener = countDownTimerListener;

        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public interface CountDownTimerListener {
        void onStart();

        void onTick(long millisUntilFinished);

        /** Callback fired when the time is up. */
        void onFinish();
    }

    /**
     * Gives empty onStart and onTick, so a subclass only has to write onFinish.
     */
    public static abstract class SimpleListener implements CountDownTimerListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }
}

/*
 * Starts a payment with one of several IPay providers and remembers the last one, so the host
 * activity can pass its activity result back through onPayResult. It is also its own
 * LifecycleOwner: each host lifecycle event it observes is copied into its own registry. On create
 * it subscribes, with itself as owner, to the "ali_pay_result" bus event, shows a toast and
 * forwards the result to the callback. It must be added as an observer of a host lifecycle, or
 * that subscription is never made.
 */
package com.syvilor.syvilor.util;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.data.entity.PayOrderData;
import com.syvilor.syvilor.ui.pay.CheckoutCardActivity;
import com.syvilor.syvilor.util.pay.AppAliPay;
import com.syvilor.syvilor.util.pay.AppGooglePay;
import com.syvilor.syvilor.util.pay.AppPayPal;
import com.syvilor.syvilor.util.pay.IPay;

public class AppPayManager implements LifecycleObserver, LifecycleOwner {

    /**
     * Follows the host's lifecycle step by step, through the annotated handlers below.
     */
    private LifecycleRegistry mLifecycle;

    /**
     * Replaced on each payAli, payPal or payGoogle call; payCard leaves it as it was.
     */
    private IPay mPay;

    private PayCallback mCallback;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public AppPayManager(PayCallback callback) {
        mCallback = callback;

        mLifecycle = new LifecycleRegistry(this);
    }

    public void payAli(Activity activity, final PayOrderData data) {
        mPay = new AppAliPay();
        mPay.pay(activity, data);
    }

    public void payPal(Activity activity, PayOrderData data) {
        mPay = new AppPayPal();
        mPay.pay(activity, data);
    }

    public void payGoogle(Activity activity, PayOrderData data) {
        mPay = new AppGooglePay();
        mPay.pay(activity, data);
    }

    /**
     * Card payment opens the checkout screen with the Stripe key and the order's client secret,
     * and sets no provider in mPay.
     */
    public void payCard(Activity mActivity, PayOrderData orderData) {
        CheckoutCardActivity.show(mActivity, IPay.getStripeKey(),
                orderData.getStripeOrderData().getPayInfo().getClientSecret());
    }

    /**
     * The host forwards its activity result here; it is ignored when no provider has been started.
     */
    public void onPayResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mPay != null) {
            mPay.onResult(activity, requestCode, resultCode, data);
        }
    }

    public interface PayCallback {
        void payResult(boolean success);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // The own registry is moved to CREATED before observing, so the bus subscription is bound
        // to a live owner.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        LiveEventBus.get("ali_pay_result", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (isSuccess) {
                    AppToastHelper.showShort(R.string.subscribe_payment_success);
                } else {
                    AppToastHelper.showShort(R.string.subscribe_payment_fail);
                }

                // The toast is always shown; the callback is optional.
                if (mCallback != null) {
                    mCallback.payResult(isSuccess);
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // Moving the registry to DESTROYED ends the owner that the bus subscription is bound to.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public enum PayType {
        /**
         * Each payment type has a fixed numeric code kept in payType.
         */
        ALIPAY(1), PayPal(2), STRIPE(3), APPLE(4), GOOGLE(5);

        public int payType;

        PayType(int type) {
            payType = type;
        }
    }

}

/*
 * Collects card details for a Stripe payment and confirms an existing PaymentIntent whose client
 * secret and publishable key arrive as intent extras. onCreate builds the Stripe client, wires the
 * pay button and subscribes to the "ali_pay_result" bus event. The pay button confirms the payment
 * through Stripe; the outcome comes back through onActivityResult into PaymentResultCallback,
 * which posts true or false to that same event. The observer in onCreate then shows a success
 * toast and closes the screen, or shows a failure toast and stays open so the user can try again.
 */
package com.syvilor.syvilor.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.util.AppToastHelper;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class CheckoutCardActivity extends AppCompatActivity {
    /**
     * Extra names shared by show() and onCreate; both sides must use the same strings or the
     * values read back as null.
     */
    private static final String KEY = "key";
    private static final String SECRET = "secret";

    String key;
    String paymentIntentClientSecret;
    private Stripe stripe;

    /**
     * The caller must supply both values: the key becomes the Stripe publishable key and the
     * secret identifies the PaymentIntent to confirm.
     */
    public static void show(Context context, String key, String secret) {
        Intent intent = new Intent(context, CheckoutCardActivity.class);
        intent.putExtra(KEY, key);
        intent.putExtra(SECRET, secret);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stripe_card_pay_activity);
        // Objects.requireNonNull below throws if the activity was started without the key extra,
        // so launching it other than through show() can crash here.
        key = getIntent().getStringExtra(KEY);
        paymentIntentClientSecret = getIntent().getStringExtra(SECRET);
        stripe = new Stripe(
                getApplicationContext(),
                Objects.requireNonNull(key)
        );

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before the observer is registered, but no payment can finish before the user taps
        // pay, so no result is missed.
        startCheckout();
        // Bound to this activity's lifecycle, so results only reach the UI while the screen is
        // active; a result posted by a callback from another launch of this screen is handled the
        // same way.
        LiveEventBus.get("ali_pay_result", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (isSuccess) {
                    AppToastHelper.showShort(R.string.subscribe_payment_success);
                    finish();
                } else {
                    AppToastHelper.showShort(R.string.subscribe_payment_fail);
                }
            }
        });
    }


    private void startCheckout() {
        final CardInputWidget cardInputWidget = findViewById(R.id.cardInputWidget);
        String card = AppConfig.getLastPayCard();
        if (!TextUtils.isEmpty(card)) {
            cardInputWidget.setCardNumber(card);
        }
        String cvc = AppConfig.getLastCvcCode();
        if (!TextUtils.isEmpty(cvc)) {
            cardInputWidget.setCvcCode(cvc);
        }
        int month = AppConfig.getLastExpireDateMonth();
        int year = AppConfig.getLastExpireDateYear();
        if (month != 0 && year != 0) {
            cardInputWidget.setExpiryDate(month, year);
        }
        final Button payButton = findViewById(R.id.payButton);

        payButton.setOnClickListener((View view) -> {
            // The Stripe widget returns null when the entered card is incomplete or invalid, in
            // which case the tap does nothing.
            PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();
            if (params != null) {
                if (params.getCard$stripe_release() != null) {
                    AppConfig.setLastPayCard(params.getCard$stripe_release().getNumber$stripe_release());
                    AppConfig.setLastExpireDateMonth(params.getCard$stripe_release().getExpiryMonth$stripe_release());
                    AppConfig.setLastExpireDateYear(params.getCard$stripe_release().getExpiryYear$stripe_release());
                    AppConfig.setLastCvcCode(params.getCard$stripe_release().getCvc$stripe_release());
                }
                // Creates the payment method from the card fields and confirms the intent in a
                // single request, keyed by the client secret from the extras.
                ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                        .createWithPaymentMethodCreateParams(params, paymentIntentClientSecret);
                // Stripe may open its own authentication screen here; the final result is
                // delivered back through onActivityResult.
                stripe.confirmPayment(this, confirmParams);
            }
        });
    }

    private void displayAlert(@NonNull String title,
                              @NonNull String message,
                              boolean restartDemo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message);
        if (restartDemo) {
            builder.setPositiveButton("Restart demo", (DialogInterface dialog, int index) -> {
                ((CardInputWidget) findViewById(R.id.cardInputWidget)).clear();
                startCheckout();
            });
        } else {
            builder.setPositiveButton("Ok", null);
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands every activity result to Stripe, which invokes the callback only for requests it
        // started; a fresh callback is created each time.
        stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }

    /**
     * Holds the activity only weakly so a pending Stripe request does not keep a closed screen
     * alive; if the activity is gone the result is dropped.
     */
    private final static class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        @NonNull
        private final WeakReference<CheckoutCardActivity> activityRef;

        PaymentResultCallback(@NonNull CheckoutCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final CheckoutCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            PaymentIntent paymentIntent = result.getIntent();
            StripeIntent.Status status = paymentIntent.getStatus();
            // Only two statuses are reported: Succeeded posts true and RequiresPaymentMethod (card
            // declined) posts false; any other status posts nothing, so the screen shows no
            // message.
            if (status == StripeIntent.Status.Succeeded) {
                LiveEventBus.get("ali_pay_result").post(true);
            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                LiveEventBus.get("ali_pay_result").post(false);
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            final CheckoutCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Network or API errors are treated as a failed payment, producing the failure toast.
            LiveEventBus.get("ali_pay_result").post(false);
        }
    }

}

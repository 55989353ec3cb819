// Stand-in for Stripe's com.stripe.android.view.CardInputWidget (Stripe's Android SDK is not served
// by any registry reachable here): one row with fields for the card number, the expiry date as
// MM/YY and the CVC. getPaymentMethodCreateParams gives the card only when all three are complete
// and valid (number passes the Luhn check, month 1-12 and not yet past, CVC of 3 or 4 digits),
// and null otherwise.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * Builds its three fields as plain EditTexts weighted 2:1:1 in one row. Stripe's widget formats
 * the number and the expiry as they are typed; nothing here reformats input, so
 * getPaymentMethodCreateParams strips the spaces from the number and splits the expiry at the
 * slash itself.
 */
public class CardInputWidget extends LinearLayout {
    private final EditText mNumberView;
    private final EditText mExpiryView;
    private final EditText mCvcView;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mNumberView = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER, 2);
        mExpiryView = addField(context, "MM/YY",
                InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1);
        mCvcView = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER, 1);
    }

    private EditText addField(Context context, String hint, int inputType, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public void setCardNumber(String cardNumber) {
        mNumberView.setText(cardNumber);
    }

    public void setCvcCode(String cvcCode) {
        mCvcView.setText(cvcCode);
    }

    public void setExpiryDate(int month, int year) {
        mExpiryView.setText(String.format(Locale.US, "%02d/%02d", month, year % 100));
    }

    public void clear() {
        mNumberView.setText("");
        mExpiryView.setText("");
        mCvcView.setText("");
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        String number = mNumberView.getText().toString().replace(" ", "");
        String[] expiry = mExpiryView.getText().toString().trim().split("/");
        String cvc = mCvcView.getText().toString().trim();
        if (!isValidNumber(number) || !cvc.matches("\\d{3,4}") || expiry.length != 2
                || !expiry[0].matches("\\d{1,2}") || !expiry[1].matches("\\d{2}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0]);
        int year = 2000 + Integer.parseInt(expiry[1]);
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12
                || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return null;
        }
        return new PaymentMethodCreateParams(
                new PaymentMethodCreateParams.Card(number, month, year, cvc));
    }

    private static boolean isValidNumber(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}

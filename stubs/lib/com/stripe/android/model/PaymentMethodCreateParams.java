// Stand-in for Stripe's com.stripe.android.model.PaymentMethodCreateParams (Stripe's Android SDK
// is not served by any registry reachable here): the card a user entered. The getters keep the
// names the Java side sees in the real library, "$stripe_release" included.
package com.stripe.android.model;

public class PaymentMethodCreateParams {
    private final Card mCard;

    public PaymentMethodCreateParams(Card card) {
        mCard = card;
    }

    public Card getCard$stripe_release() {
        return mCard;
    }

    public static class Card {
        private final String mNumber;
        private final Integer mExpiryMonth;
        private final Integer mExpiryYear;
        private final String mCvc;

        public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            mNumber = number;
            mExpiryMonth = expiryMonth;
            mExpiryYear = expiryYear;
            mCvc = cvc;
        }

        public String getNumber$stripe_release() {
            return mNumber;
        }

        public Integer getExpiryMonth$stripe_release() {
            return mExpiryMonth;
        }

        public Integer getExpiryYear$stripe_release() {
            return mExpiryYear;
        }

        public String getCvc$stripe_release() {
            return mCvc;
        }
    }
}

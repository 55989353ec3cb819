/*
 * Bottom sheet offering payment methods. Each method row forwards its AppPayManager.PayType to the
 * PaySelect listener, and only the close icon dismisses, so the caller decides when to close after
 * a choice. The binding is inflated in onCreateView and must exist before onViewCreated wires the
 * clicks. Which rows appear depends on AppConfig.isChina().
 */
package com.syvilor.syvilor.ui.pro.dialog;

import android.content.Context;
import android.view.View;

import com.ios.dialog.BottomBaseDialog;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.databinding.SubscribePayTypeDialogBinding;
import com.syvilor.syvilor.util.AppPayManager;

public class PayTypeDialog extends BottomBaseDialog<PayTypeDialog> {
    SubscribePayTypeDialogBinding binding;
    PaySelect mPaySelect;

    /**
     * May be set before or after showing, because the listeners read the field at tap time. With
     * no listener set, a method tap does nothing.
     */
    public void setPaySelect(PaySelect paySelect) {
        mPaySelect = paySelect;
    }

    @Override
    public View onCreateView() {
        binding = SubscribePayTypeDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaySelect != null) {
                    mPaySelect.onSelect(AppPayManager.PayType.ALIPAY);
                }
            }
        });
        binding.llPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaySelect != null) {
                    mPaySelect.onSelect(AppPayManager.PayType.PayPal);
                }
            }
        });
        binding.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaySelect != null) {
                    mPaySelect.onSelect(AppPayManager.PayType.STRIPE);
                }
            }
        });
        binding.llGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaySelect != null) {
                    mPaySelect.onSelect(AppPayManager.PayType.GOOGLE);
                }
            }
        });
        // The two groups never show together: Alipay appears only when isChina() is true, while
        // PayPal, card (STRIPE) and Google appear only when it is false.
        binding.llAliPay.setVisibility(AppConfig.isChina() ? View.VISIBLE : View.GONE);
        binding.llPaypal.setVisibility(AppConfig.isChina() ? View.GONE : View.VISIBLE);
        binding.llCard.setVisibility(AppConfig.isChina() ? View.GONE : View.VISIBLE);
        binding.llGoogle.setVisibility(AppConfig.isChina() ? View.GONE : View.VISIBLE);
    }

    /**
     * Callback that receives the chosen payment type. It is invoked once per tap, so repeated taps
     * repeat the call.
     */
    public interface PaySelect {
        void onSelect(AppPayManager.PayType payType);
    }

    public PayTypeDialog(Context context) {
        super(context);
    }

    @Override
    public void setUiBeforeShow() {

    }
}

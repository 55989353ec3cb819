/*
 * Tells the user that an order's package is now active. Its one button runs the listener given
 * to setOnClickListener, then closes the dialog.
 */
package com.syvilor.syvilor.ui.user.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syvilor.syvilor.R;

public class OrderActiveSuccessDialog {
    private final AlertDialog dialog;
    private final View button;

    public OrderActiveSuccessDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_active_success, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        button = view.findViewById(R.id.tv_active_ok);
        button.setOnClickListener(v -> dialog.dismiss());
    }

    public OrderActiveSuccessDialog setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Builds a message dialog from an inflated layout with a title, a message and two text buttons,
 * set up through chained setters and then shown with show. Title visibility and message spacing
 * are decided only inside show, so every setter must be called before it.
 */
package com.syvilor.syvilor.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvilor.syvilor.databinding.DialogSimpleMsgBinding;

public class SimpleMsgDialog {
    private final DialogSimpleMsgBinding binding;
    private final AlertDialog dialog;

    public SimpleMsgDialog(Context context) {
        this.binding = DialogSimpleMsgBinding.inflate(LayoutInflater.from(context));
        this.dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
    }

    @Deprecated
    public SimpleMsgDialog setTitle(int resId) {
        binding.tvTitle.setText(resId);
        return this;
    }

    @Deprecated
    public SimpleMsgDialog setTitle(String msg) {
        binding.tvTitle.setText(msg);
        return this;
    }

    public SimpleMsgDialog setMessage(String msg) {
        binding.tvMsg.setText(msg);
        return this;
    }

    public SimpleMsgDialog setMessage(int resId) {
        binding.tvMsg.setText(resId);
        return this;
    }

    public SimpleMsgDialog setText(int which, int resId) {
        // BUTTON_NEGATIVE selects the left text; any other value, not only BUTTON_POSITIVE,
        // selects the right one.
        TextView view = which == DialogInterface.BUTTON_NEGATIVE ? binding.tvLeft : binding.tvRight;
        view.setText(resId);
        return this;
    }

    public SimpleMsgDialog setText(int which, String msg) {
        TextView view = which == DialogInterface.BUTTON_NEGATIVE ? binding.tvLeft : binding.tvRight;
        view.setText(msg);
        return this;
    }

    public SimpleMsgDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        // Both texts report to the same listener, passing the dialog and a button constant; clicks
        // do not dismiss the dialog, so the listener has to close it.
        binding.tvLeft.setOnClickListener(v -> listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
        binding.tvRight.setOnClickListener(v -> listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        return this;
    }

    public void show() {
        // An empty title is hidden, and the message's top margin then takes its bottom margin's
        // value, giving equal space above and below; when the title shows, the top margin is 0.
        int visibility = TextUtils.isEmpty(binding.tvTitle.getText())? View.GONE: View.VISIBLE;
        binding.tvTitle.setVisibility(visibility);
        ViewGroup.LayoutParams layoutParams = binding.tvMsg.getLayoutParams();
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            margins.topMargin = visibility == View.GONE?margins.bottomMargin:0;
            binding.tvMsg.setLayoutParams(layoutParams);
        }
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}

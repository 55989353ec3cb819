/*
 * Binds subscription rows that show a title, a logo, an expandable description, an optional status
 * or expiry line, and an action button. The public showStatus flag decides whether the status part
 * is shown, and the host handles the action button as a child click. Every visibility is set again
 * on each bind because holders are recycled across items.
 */
package com.syvilor.syvilor.ui.pro.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.util.AppTimeHelper;
import com.syvilor.syvilor.widget.EllipsizeTextView;

public class SubscribeItemAdapter extends BaseQuickAdapter<SubscribeItemData, BaseViewHolder> {
    public SubscribeItemAdapter() {
        super(R.layout.subscribe_item_view);
    }

    /**
     * When false, both the status pill and the expiry line are hidden for every row. It is read
     * only during convert, so a change shows only after the rows are bound again.
     */
    public boolean showStatus;

    @Override
    protected void convert(BaseViewHolder holder, SubscribeItemData item) {
        holder.setText(R.id.tv_title, item.getTitleRes());
        holder.setImageResource(R.id.iv_logo, item.getLogoRes());
        EllipsizeTextView textView = holder.getView(R.id.tv_desc);
        textView.setText(mContext.getString(item.getDescRes()));
        // Replaces any listener left from a previous bind. Each tap flips the description between
        // its expanded and collapsed state.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView.getIsExpanded()) {
                    textView.collapse();
                } else {
                    textView.expand();
                }
            }
        });

        RoundLinearLayout llStatus = holder.getView(R.id.ll_status);
        RoundFrameLayout dotStatus = holder.getView(R.id.dot_status);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvExpireTime = holder.getView(R.id.tv_expire_time);
        // The boolean passed to setGone means visible. Status "1" with forever "1" shows a green
        // "on" pill and hides the expiry line. Status "1" without forever hides the pill and shows
        // only the expiry date, converted from UTC to local time. Any other status shows a red
        // "off" pill.
        if (showStatus) {
            holder.setGone(R.id.ll_status, true);
            holder.setGone(R.id.ll_expire_time, true);
            if ("1".equals(item.getStatus())) {
                if ("1".equals(item.getForever())) {
                    holder.setGone(R.id.ll_status, true);
                    holder.setGone(R.id.ll_expire_time, false);
                    tvStatus.setText(R.string.subscribe_product_on);
                    tvStatus.setTextColor(Color.parseColor("#32D74B"));
                    dotStatus.getDelegate().setBackgroundColor(Color.parseColor("#32D74B"));
                    // The pill background uses the same colour with alpha byte 1A, giving a faint
                    // tint behind the solid dot and text.
                    llStatus.getDelegate().setBackgroundColor(Color.parseColor("#1A32D74B"));
                } else {
                    holder.setGone(R.id.ll_status, false);
                    holder.setGone(R.id.ll_expire_time, true);
                    tvExpireTime.setText(AppTimeHelper.utcDateToLocalDate(item.getETime()));

                }
            } else {
                holder.setGone(R.id.ll_status, true);
                holder.setGone(R.id.ll_expire_time, false);
                tvStatus.setText(R.string.subscribe_product_off);
                tvStatus.setTextColor(Color.parseColor("#FF453A"));
                dotStatus.getDelegate().setBackgroundColor(Color.parseColor("#FF453A"));
                llStatus.getDelegate().setBackgroundColor(Color.parseColor("#1AFF453A"));

            }
        } else {
            holder.setGone(R.id.ll_status, false);
            holder.setGone(R.id.ll_expire_time, false);
        }

        RoundTextView tvAction = holder.getView(R.id.tv_action);
        // Reset to visible first, so a recycled holder that hid the button for a forever item does
        // not stay hidden.
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setTextColor(Color.parseColor("#ffffff"));
        if ("1".equals(item.getStatus())) {
            if (!"1".equals(item.getForever())) {
                tvAction.setText(R.string.subscribe_upgrade);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                tvAction.setVisibility(View.INVISIBLE);
            }
        } else {
            tvAction.setText(R.string.subscribe_upgrade);
        }
        holder.addOnClickListener(R.id.tv_action);
    }
}

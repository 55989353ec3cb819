/*
 * Renders the purchasable plans of one subscription as selectable cards and tracks a single
 * selection by object identity. Tapping a card stores it in mSelectProduct and redraws every row.
 * The previous card then loses its highlight and savings label while the new one gains them.
 * getSelect reads the result, and setSelectProduct can preset it.
 */
package com.syvilor.syvilor.ui.pro.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.widget.RoundConstraintLayout;

public class SubscribeProductAdapter extends BaseQuickAdapter<SubscribeItemData.Product, BaseViewHolder> {
    public SubscribeProductAdapter() {
        super(R.layout.subscribe_product_item_view);
    }

    private SubscribeItemData.Product mSelectProduct;

    @Override
    protected void convert(BaseViewHolder holder, SubscribeItemData.Product item) {
        holder.setText(R.id.tv_title, AppConfig.isChina() ? item.getChineseTimeFrame() : item.getTimeFrame());
        holder.setText(R.id.tv_money, item.getMoney() + AppConfig.getUnit());
        // Savings is 100 minus the discount, e.g. a discount of "80" gives "20". A null or
        // non-numeric discount makes parseInt throw, so the savings text is simply not set for
        // that bind.
        try {
            holder.setText(R.id.tv_save, mContext.getString(R.string.subscribe_product_save, String.valueOf(100 - Integer.parseInt(item.getDiscount()))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView = holder.getView(R.id.tv_origin_money);
        textView.setText(item.getOriginMoney() + AppConfig.getUnit());
        // OR-ing keeps the paint's existing flags while adding strike-through to the original
        // price.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.setVisible(R.id.tv_save, mSelectProduct == item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectProduct = item;
                notifyDataSetChanged();
            }
        });
        RoundConstraintLayout llContent = holder.getView(R.id.ll_content);
        llContent.getDelegate().setBackgroundColor(Color.parseColor((mSelectProduct == item) ? "#0A84FF" : "#333333"));
    }

    public SubscribeItemData.Product getSelect() {
        return mSelectProduct;
    }

    public void setSelectProduct(SubscribeItemData.Product select) {
        mSelectProduct = select;
    }
}

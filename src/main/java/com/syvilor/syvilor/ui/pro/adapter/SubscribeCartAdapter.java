/*
 * Binds one cart row per SubscribeItemData, showing its title, logo, chosen product name, price
 * and a check icon that follows isProductAdd. The adapter only renders. The product label, check
 * icon and delete control are registered as child clicks, so the hosting cart dialog's
 * OnItemChildClickListener decides what each tap does.
 */
package com.syvilor.syvilor.ui.pro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.data.entity.SubscribeItemData;

public class SubscribeCartAdapter extends BaseQuickAdapter<SubscribeItemData, BaseViewHolder> {
    public SubscribeCartAdapter() {
        super(R.layout.subscribe_cart_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeItemData item) {
        holder.setText(R.id.tv_title, item.getTitleRes());
        holder.setImageResource(R.id.iv_check, item.isProductAdd() ? R.mipmap.ic_check_checked : R.mipmap.ic_check_uncheck);
        holder.setImageResource(R.id.iv_logo, item.getLogoRes());
        holder.setText(R.id.tv_product, item.getProduct().getName());
        holder.setText(R.id.tv_money, AppConfig.getUnit() + item.getProduct().getMoney());
        holder.addOnClickListener(R.id.tv_product);
        holder.addOnClickListener(R.id.iv_check);
        holder.addOnClickListener(R.id.tv_delete);
    }
}

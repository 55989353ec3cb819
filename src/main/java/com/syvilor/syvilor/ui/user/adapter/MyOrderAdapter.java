/*
 * Renders the user's orders. Each row looks up the product logo and title by order type, formats
 * the creation date, device, amount and duration, then shows or hides the pay, cancel, activate
 * and done controls from the order's status and active flags. Row views are recycled, so convert
 * first hides the active and expiry blocks before deciding what to show. deleteOrder and getOrder
 * find rows by order number so the screen can act on a button click.
 */
package com.syvilor.syvilor.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.data.entity.OrderData;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.util.AppTimeHelper;

public class MyOrderAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {

    public MyOrderAdapter() {
        super(R.layout.user_order_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        SubscribeItemData.Item product = SubscribeItemData.Item.getItem(item.getType());
        // When the type matches no product, the logo and title views are left untouched.
        if (product != null) {
            helper.setImageResource(R.id.iv_logo, product.logo);
            helper.setText(R.id.tv_product_name, product.title);
        }

        String createDate = mContext.getString(R.string.subscribe_order_date_format, AppTimeHelper.utcDateToLocalDate(item.getCreateTime()));
        helper.setText(R.id.tv_order_date, createDate);
        helper.setText(R.id.tv_device_nick_name, item.getNickname());
        helper.setText(R.id.tv_device_name, "(" + item.getName() + ")");

        helper.setText(R.id.tv_money, AppConfig.getUnit() + item.getTotalAmount());
        // setGone with false hides the view. Both date blocks start hidden and reappear only for
        // an activated, time-limited paid order.
        helper.setGone(R.id.ll_active, false);
        helper.setGone(R.id.ll_expire, false);
        if (item.getForever() == 1) {
            helper.setText(R.id.tv_product, R.string.subscribe_order_permanent);
        } else {
            String product_format = mContext.getString(R.string.subscribe_order_days, item.getDays());
            helper.setText(R.id.tv_product, product_format);
        }

        if ("1".equals(item.getStatus())) {
            //1 未付款
            helper.setGone(R.id.tv_pay, true);
            helper.setGone(R.id.tv_cancel, true);
            helper.setGone(R.id.tv_active, false);
            helper.setGone(R.id.tv_done, false);
        } else if ("2".equals(item.getStatus())) {
            //2 已付款
            helper.setGone(R.id.tv_pay, false);
            helper.setGone(R.id.tv_cancel, false);

            if ("1".equals(item.getActive())) {
                // Permanent orders have no validity window, so only non-forever orders show start
                // and end times, converted from UTC to local.
                if (item.getForever() != 1) {
                    helper.setGone(R.id.ll_active, true);
                    helper.setGone(R.id.ll_expire, true);
                    helper.setText(R.id.tv_start_time, AppTimeHelper.utcDateToLocalDate(item.getSTime()));
                    helper.setText(R.id.tv_end_time, AppTimeHelper.utcDateToLocalDate(item.getETime()));
                }
                helper.setGone(R.id.tv_active, false);
                helper.setGone(R.id.tv_done, true);
            } else {
                helper.setGone(R.id.tv_active, true);
                helper.setGone(R.id.tv_done, false);
            }
        }

        helper.addOnClickListener(R.id.tv_pay, R.id.tv_cancel, R.id.tv_active);
    }

    public void deleteOrder(String orderNo) {
        for (int i = 0; i < getData().size(); i++) {
            // Removes only the first match and stops. The same index is used for the removal
            // notification so the row animates out.
            if (getData().get(i).getOrderNo().equals(orderNo)) {
                getData().remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public OrderData getOrder(String orderNo) {
        for (int i = 0; i < getData().size(); i++) {
            OrderData data = getData().get(i);
            if (data.getOrderNo().equals(orderNo)) {
                return data;
            }
        }
        // Never returns null: an unknown order number yields a fresh, empty OrderData.
        return new OrderData();
    }
}

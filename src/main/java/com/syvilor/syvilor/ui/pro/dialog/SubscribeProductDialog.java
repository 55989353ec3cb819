/*
 * Bottom sheet that shows one SubscribeItemData's products as horizontal selectable cards and
 * hands the chosen product to a ProductSelect callback. The constructor captures the item and its
 * product list, and onViewCreated builds the adapter from them. The add button reads the adapter's
 * current selection. The dialog does not dismiss itself after a pick; the caller's callback does.
 */
package com.syvilor.syvilor.ui.pro.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ios.dialog.BottomBaseDialog;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.databinding.SubscribeProductDialogBinding;
import com.syvilor.syvilor.ui.pro.adapter.SubscribeProductAdapter;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.widget.AppRvSpaceDecorator;

import java.util.List;

public class SubscribeProductDialog extends BottomBaseDialog<SubscribeProductDialog> {
    SubscribeProductDialogBinding binding;

    public SubscribeProductDialog(Context context, SubscribeItemData item) {
        super(context);
        // Tapping outside the sheet cancels it without any product reaching the callback.
        setCanceledOnTouchOutside(true);
        mItem = item;
        mProductList = item.getProductList();
    }

    public void setProductSelect(ProductSelect productSelect) {
        mProductSelect = productSelect;
    }

    SubscribeProductAdapter mProductAdapter;
    ProductSelect mProductSelect;
    List<SubscribeItemData.Product> mProductList;
    SubscribeItemData mItem;

    @Override
    public View onCreateView() {
        binding = SubscribeProductDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        mProductAdapter = new SubscribeProductAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        binding.rvContent.setAdapter(mProductAdapter);
        binding.rvContent.addItemDecoration(new AppRvSpaceDecorator(UiUtils.dp2px(12), UiUtils.dp2px(12), UiUtils.dp2px(10), false));
        mProductAdapter.setNewData(mProductList);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is selected until a card is tapped, because the adapter's selection is
                // not preset here. In that case the user gets a toast and no callback fires.
                if (mProductAdapter.getSelect() == null) {
                    AppToastHelper.showShort(R.string.user_pick_plan);
                    return;
                }
                if (mProductSelect != null) {
                    mProductSelect.onSelect(mProductAdapter.getSelect());
                }
            }
        });
        // The label depends on whether the item already has a product: none gives the upgrade
        // text, and an existing one gives confirm.
        if (mItem.getProduct() == null) {
            binding.tvAdd.setText(R.string.subscribe_upgrade);
        } else {
            binding.tvAdd.setText(R.string.subscribe_confirm);
        }
        binding.tvSubtitle.setText(mItem.getTitleRes());
    }

    @Override
    public void setUiBeforeShow() {

    }

    /**
     * Receives the selected product. It is called on every add tap that has a selection, so a
     * second tap before dismissal calls it again.
     */
    public interface ProductSelect {
        void onSelect(SubscribeItemData.Product product);
    }
}

/*
 * Bottom sheet cart that lists subscription items from DeviceProViewModel. The user can toggle,
 * swap, delete or select all items, and the footer shows the selected total. Every action changes
 * the SubscribeItemData objects or the view model and then calls updateCartView. The cart LiveData
 * observer refreshes the list and the footer, so click handlers never redraw directly. initData
 * hands the adapter the list returned by getAllCartList.
 */
package com.syvilor.syvilor.ui.pro.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.databinding.SubscribeCartDialogBinding;
import com.syvilor.syvilor.ui.pro.DeviceProViewModel;
import com.syvilor.syvilor.ui.pro.adapter.SubscribeCartAdapter;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.widget.AppRvSpaceDecorator;
import com.syvilor.syvilor.widget.BaseBottomSheetDialogFragment;
import com.syvilor.syvilor.widget.SwipeItemLayout;

import java.util.List;

public class SubscribeCartDialog extends BaseBottomSheetDialogFragment<SubscribeCartDialogBinding, DeviceProViewModel> {
    SubscribeCartAdapter mCartAdapter;

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
    }

    @Override
    public void initView() {
        super.initView();
        // mCartAdapter is used by the LiveData observer and by initData, so it must be created
        // before either of them runs.
        mCartAdapter = new SubscribeCartAdapter();
        binding.rvContent.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        binding.rvContent.addItemDecoration(new AppRvSpaceDecorator(UiUtils.dp2px(0), UiUtils.dp2px(68), UiUtils.dp2px(16), true));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvContent.setAdapter(mCartAdapter);
        mCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubscribeItemData subscribeItemData = mCartAdapter.getItem(position);
                if (view.getId() == R.id.tv_product) {
                    // Opens the plan picker for this item. The picked product replaces the item's
                    // product and marks it added. This callback then dismisses the picker, because
                    // the picker never closes itself.
                    SubscribeProductDialog dialog = new SubscribeProductDialog(getActivity(), subscribeItemData);
                    dialog.setProductSelect(new SubscribeProductDialog.ProductSelect() {
                        @Override
                        public void onSelect(SubscribeItemData.Product product) {
                            subscribeItemData.setProductAdd(product, true);
                            mViewModel.updateCartView();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.iv_check) {
                    // Toggles inclusion while keeping the current product.
                    subscribeItemData.setProductAdd(subscribeItemData.getProduct(), !subscribeItemData.isProductAdd());
                    mViewModel.updateCartView();
                } else if (view.getId() == R.id.tv_delete) {
                    // Removal goes through the view model rather than the adapter and is followed
                    // by updateCartView, like every other action.
                    mViewModel.removeSubscribeItemFromCart(subscribeItemData);
                    mViewModel.updateCartView();
                }
            }
        });
        binding.llTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggle: when every item is already selected, all are cleared;
                // otherwise all are marked added. Each item keeps its current product.
                if (mViewModel.isAllCartSelected()) {
                    for (SubscribeItemData item : mViewModel.getAllCartList()) {
                        item.setProductAdd(item.getProduct(), false);
                    }
                } else {
                    for (SubscribeItemData item : mViewModel.getAllCartList()) {
                        item.setProductAdd(item.getProduct(), true);
                    }
                }
                mViewModel.updateCartView();

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it is called in onCreate rather than
        // initView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Class<? extends LifecycleOwner> bindContext() {
        return getActivity().getClass();
    }

    @Override
    protected void initLifeCycles(@NonNull Lifecycle lifecycle) {
        super.initLifeCycles(lifecycle);
        mViewModel.getCartListLiveData().observe(this, new Observer<List<SubscribeItemData>>() {
            @Override
            public void onChanged(List<SubscribeItemData> list) {
                // Refreshes the whole list, since one action may have changed several rows' check
                // state or removed a row.
                mCartAdapter.notifyDataSetChanged();
                updateBottomView();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mCartAdapter.setNewData(mViewModel.getAllCartList());
    }

    @SuppressLint("SetTextI18n")
    private void updateBottomView() {
        // An empty selection shows a fixed 0.00 instead of asking the view model for a sum.
        if (mViewModel.getSelectCartList().size() == 0) {
            binding.tvConfirm.setText(AppConfig.getUnit() + "0.00");
        } else {
            binding.tvConfirm.setText(AppConfig.getUnit() + mViewModel.getSelectedProductMoney());
        }
        // The footer check icon follows isAllCartSelected, the same test the select-all click uses
        // to decide which way to toggle.
        if (mViewModel.isAllCartSelected()) {
            binding.ivCheck.setImageResource(R.mipmap.ic_check_checked);
        } else {
            binding.ivCheck.setImageResource(R.mipmap.ic_check_uncheck);
        }
    }
}

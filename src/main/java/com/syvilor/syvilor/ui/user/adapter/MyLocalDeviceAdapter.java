/*
 * Shows locally known devices with a checkbox icon and keeps a separate selection list alongside
 * the adapter data. Callers change the selection through addSelected, deleteSelected or
 * toggleSelected, and each of these redraws all rows so convert can repaint the check icon from
 * mSelectList. getSelectedList then hands the chosen devices out as an array.
 */
package com.syvilor.syvilor.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.data.entity.SyviLor;

import java.util.ArrayList;
import java.util.List;

public class MyLocalDeviceAdapter extends BaseQuickAdapter<SyviLor, BaseViewHolder> {

    /**
     * Matched with contains and remove, so membership follows SyviLor equality rather than list
     * position.
     */
    private List<SyviLor> mSelectList = new ArrayList<>();

    public MyLocalDeviceAdapter() {
        super(R.layout.user_local_device_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyviLor item) {
        helper.setText(R.id.tv_device_nick_name, item.getNickName());
        helper.setText(R.id.tv_name, item.name);

        if (mSelectList.contains(item)) {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_uncheck);
        }

        helper.addOnClickListener(R.id.iv_check);
    }

    public boolean isSelected(SyviLor device) {
        return mSelectList.contains(device);
    }

    /**
     * Returns the new state: true after selecting every row, false after clearing. With empty data
     * and nothing selected, isAllSelected is already true, so the call clears and returns false.
     */
    public boolean toggleSelected() {
        if (isAllSelected()) {
            mSelectList = new ArrayList<>();
            notifyDataSetChanged();
            return false;
        } else {
            mSelectList = new ArrayList<>();
            mSelectList.addAll(getData());
            notifyDataSetChanged();
            return true;
        }
    }

    public boolean isAllSelected() {
        // Compares counts only, e.g. 3 selected out of 3 rows gives true.
        return mSelectList.size() == getData().size();
    }

    public void addSelected(SyviLor device) {
        if (!mSelectList.contains(device)) {
            mSelectList.add(device);
        }
        notifyDataSetChanged();
    }

    public void deleteSelected(SyviLor device) {
        mSelectList.remove(device);
        notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty array, when nothing is selected, so callers must check before
     * using the result.
     */
    public SyviLor[] getSelectedList() {
        if (mSelectList.size() > 0) {
            SyviLor[] selects = new SyviLor[mSelectList.size()];
            for (int i = 0; i < mSelectList.size(); i++) {
                selects[i] = mSelectList.get(i);
            }
            return selects;
        } else {
            return null;
        }
    }
}

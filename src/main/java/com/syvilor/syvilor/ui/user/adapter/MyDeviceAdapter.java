/*
 * Binds each DeviceData row of a device list into the user_device_item_view layout. Nickname and
 * name go into text views, and each of seven hardware or feature statuses picks between a lit icon
 * and an off icon. Clicks on the row body and on the delete label are registered as child clicks,
 * so the hosting screen handles them through the adapter's item-child listener rather than the
 * plain item listener.
 */
package com.syvilor.syvilor.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.data.entity.DeviceData;

public class MyDeviceAdapter extends BaseQuickAdapter<DeviceData, BaseViewHolder> {

    public MyDeviceAdapter() {
        super(R.layout.user_device_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceData item) {
        helper.setText(R.id.tv_device_nick_name, item.getNickname());
        helper.setText(R.id.tv_name, item.getName());
        // Every status getter's result is dereferenced below without a null check, so each
        // DeviceData handed to this adapter must carry all seven Status objects.
        DeviceData.Status agnss = item.getAgps();
        DeviceData.Status sdcard = item.getSdcard();
        DeviceData.Status gsensor = item.getGsensor();
        DeviceData.Status battery = item.getBattery();
        DeviceData.Status gnss = item.getGnss();
        DeviceData.Status flash = item.getFlash();
        DeviceData.Status fsync = item.getFsync();

        helper.setImageResource(R.id.iv_gnss, gnss.isOn() ? R.mipmap.ic_subscribe_logo_gnss : R.mipmap.ic_subscribe_logo_gnss_off);
        helper.setImageResource(R.id.iv_sdcard, sdcard.isOn() ? R.mipmap.ic_subscribe_logo_sd : R.mipmap.ic_subscribe_logo_sd_off);
        helper.setImageResource(R.id.iv_accelerometer, gsensor.isOn() ? R.mipmap.ic_subscribe_logo_accelerometer : R.mipmap.ic_subscribe_logo_accelerometer_off);
        helper.setImageResource(R.id.iv_battery, battery.isOn() ? R.mipmap.ic_subscribe_logo_battery : R.mipmap.ic_subscribe_logo_battery_off);
        helper.setImageResource(R.id.iv_flash, flash.isOn() ? R.mipmap.ic_subscribe_logo_flash : R.mipmap.ic_subscribe_logo_flash_off);
        helper.setImageResource(R.id.iv_agnss, agnss.isOn() ? R.mipmap.ic_subscribe_logo_agnss : R.mipmap.ic_subscribe_logo_agnss_off);
        helper.setImageResource(R.id.iv_air_trans, fsync.isOn() ? R.mipmap.ic_subscribe_logo_airtrans : R.mipmap.ic_subscribe_logo_airtrans_off);

        helper.addOnClickListener(R.id.rl_content, R.id.tv_delete);
    }

}

/*
 * Declares the operations on bound-device records: batch insert, deleting one or all, listing all,
 * and lookup by device id.
 */
package com.syvilor.syvilor.data.dao;

import com.syvilor.syvilor.data.entity.DeviceData;

import java.util.List;

public interface DeviceBindDao {

    void insert(List<DeviceData> devices);

    void delete(DeviceData device);

    void deleteAll();

    List<DeviceData> getAll();

    DeviceData getDevice(String deviceId);
}

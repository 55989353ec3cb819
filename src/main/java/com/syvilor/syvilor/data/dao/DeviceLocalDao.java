/*
 * Declares the local storage operations for SyviLor devices: insert, delete, list all, a lookup
 * by device id and one by mac.
 */
package com.syvilor.syvilor.data.dao;

import com.syvilor.syvilor.data.entity.SyviLor;

import java.util.List;

public interface DeviceLocalDao {
    void insert(SyviLor device);

    void delete(SyviLor device);

    List<SyviLor> getAll();

    SyviLor get(String deviceId);

    SyviLor getByMac(String mac);
}

/*
 * Callback for GATT events: state codes, characteristic bytes received or written with a type and
 * workId, and scan results.
 */
package com.hf.racebtsdk.Gatt;

import com.hf.racebtsdk.Bean.ScanDeviceBean;

public interface GattBleResponse {

    void bleStateResponse(int code);

    void bleDataResponse(int dataType, byte[] bytes, String workId);

    void bleScanResponse(int dataType, ScanDeviceBean scanDeviceBean);

    void bleOnCharacteristicWrite(int dataType, byte[] bytes, String workId);

}

/*
 * Delivers a scan outcome code together with a ScanDeviceBean.
 */
package com.hf.racebtsdk.Response;

import com.hf.racebtsdk.Bean.ScanDeviceBean;

public interface BleScanResponse {

    void onScanResponse(int code, ScanDeviceBean scanDeviceBean);

}

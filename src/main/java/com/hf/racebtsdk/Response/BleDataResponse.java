/*
 * Reports a result code, a progress value and a typed BaseResponse payload.
 */
package com.hf.racebtsdk.Response;

public interface BleDataResponse<T> {

    void onDataResponse(int code, double progress, BaseResponse<T> resultEntity);

}

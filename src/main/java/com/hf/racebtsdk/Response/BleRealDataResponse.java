/*
 * Delivers a code with a typed BaseResponse for real-time data.
 */
package com.hf.racebtsdk.Response;

public interface BleRealDataResponse<T> {

    void onRealDataResponse(int code, BaseResponse<T> resultEntity);

}

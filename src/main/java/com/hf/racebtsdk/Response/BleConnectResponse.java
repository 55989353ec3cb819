/*
 * Receives one integer code reporting the outcome of a connection.
 */
package com.hf.racebtsdk.Response;

public interface BleConnectResponse {

    void onConnectResponse(int code);

}

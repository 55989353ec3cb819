/*
 * A server reply that carries no data: {"code": ..., "msg": ...}. ApiResponse and ApiListResponse
 * add the data part and share the success code below.
 */
package com.syvilor.syvilor.base.callback;

public class ApiEmptyResponse {

    // The server answers code 0 on success; any other code is a rejection explained by msg.
    public static final int SUCCESS_CODE = 0;

    private int code;
    private String msg;

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public String getMsg() {
        return msg;
    }
}

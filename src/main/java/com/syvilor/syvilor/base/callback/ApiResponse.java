/*
 * A server reply with a data part: {"code": ..., "msg": ..., "data": ...}.
 */
package com.syvilor.syvilor.base.callback;

public class ApiResponse<T> extends ApiEmptyResponse {

    private T data;

    public T getData() {
        return data;
    }
}

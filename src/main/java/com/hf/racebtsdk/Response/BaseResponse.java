/*
 * Result handed to the SDK callbacks: an error code, a message and a typed payload.
 */
package com.hf.racebtsdk.Response;

public class BaseResponse<T> {
    private int errcode;
    private String msg;
    private T data;

    public BaseResponse(int errcode, String msg, T data) {
        this.errcode = errcode;
        this.msg = msg;
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public T getData() {
        return data;
    }
}

/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: the outcome of
 * one request as handed to onSuccess and onError.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private final T mBody;
    private final int mCode;
    private final String mMessage;
    private final Throwable mException;

    public Response(T body, int code, String message, Throwable exception) {
        mBody = body;
        mCode = code;
        mMessage = message;
        mException = exception;
    }

    /** The converted body; null on an error. */
    public T body() {
        return mBody;
    }

    /** The HTTP status code, or -1 when no response arrived. */
    public int code() {
        return mCode;
    }

    /** The HTTP status message, or the exception's text when no response arrived. */
    public String message() {
        if (mMessage == null && mException != null) {
            return mException.toString();
        }
        return mMessage;
    }

    public Throwable getException() {
        return mException;
    }
}

// Stand-in for Google Play services' com.google.android.gms.common.api.ApiException (Play services
// are not served by any registry reachable here): a failed call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}

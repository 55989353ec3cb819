/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: what a request
 * reports to. convertResponse runs on the request's worker thread; every other method is called on
 * the main looper.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {
    /** Turns a response with a status other than 404 or 5xx into the body; a throw means onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }
}

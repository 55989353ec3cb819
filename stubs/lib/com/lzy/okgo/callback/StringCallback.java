/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: a callback whose
 * body is the response text.
 */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}

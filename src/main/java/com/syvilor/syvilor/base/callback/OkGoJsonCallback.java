/*
 * OkGo callback that reads the reply body as JSON with GsonConvert into the type argument the
 * subclass gives (for example ApiResponse<UserData>), and hands the parsed object to
 * onSuccess(T). A body that is empty or not that JSON makes OkGo call onError instead.
 */
package com.syvilor.syvilor.base.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.syvilor.syvilor.util.gson.GsonConvert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class OkGoJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Callers subclass this class directly (anonymously), so the superclass carries T.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("empty response body");
        }
        try {
            T data = GsonConvert.fromJson(body.charStream(), type);
            if (data == null) {
                throw new IllegalStateException("empty response body");
            }
            return data;
        } finally {
            response.close();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    /**
     * Receives the parsed reply; subclasses override it and check the reply's own success flag.
     */
    public void onSuccess(T body) {
    }
}

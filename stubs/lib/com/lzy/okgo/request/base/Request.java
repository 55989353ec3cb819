/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: a request being
 * built (its URL and parameters) and its execution. execute hands the call to the OkHttpClient set
 * on OkGo, on a thread of that client's dispatcher, and answers the callback on the main looper.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    /** In the order they were added; a key given twice keeps its last value. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    /** The OkHttp request for url and params. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * onStart first, then onSuccess or onError, then onFinish, all on the main looper. A 404 or
     * a 5xx status, a failed call or a failed convertResponse ends in onError. A call that timed
     * out is sent again up to OkGo's retry count.
     */
    public void execute(AbsCallback<T> callback) {
        MAIN.post(() -> callback.onStart(this));
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        client.dispatcher().executorService().execute(() -> run(client, callback));
    }

    private void run(OkHttpClient client, AbsCallback<T> callback) {
        int retries = OkGo.getInstance().getRetryCount();
        Response<T> response;
        boolean success = false;
        while (true) {
            try (okhttp3.Response raw = client.newCall(generateRequest()).execute()) {
                if (raw.code() == 404 || raw.code() >= 500) {
                    response = new Response<>(null, raw.code(), raw.message(), null);
                } else {
                    T body = callback.convertResponse(raw);
                    response = new Response<>(body, raw.code(), raw.message(), null);
                    success = true;
                }
                break;
            } catch (SocketTimeoutException e) {
                if (retries-- > 0) {
                    continue;
                }
                response = new Response<>(null, -1, null, e);
                break;
            } catch (Throwable e) {
                response = new Response<>(null, -1, null, e);
                break;
            }
        }
        final Response<T> result = response;
        final boolean ok = success;
        MAIN.post(() -> {
            if (ok) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}

/*
 * Generic fragment base that inflates its view binding by reflection from the subclass's type
 * argument and returns the binding root as the fragment view. It also offers helpers that post
 * work to the main thread or run it on AsyncTask's shared thread pool.
 */
package com.syvilor.syvilor.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Objects;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Calls the binding class's static inflate(LayoutInflater). Any reflection failure is
            // rethrown as a RuntimeException.
            Method method = getVBClass().getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (VB) method.invoke(null, getLayoutInflater());
            return Objects.requireNonNull(binding).getRoot();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Class<VB> getVBClass() {
        // Works only when the concrete fragment directly extends BaseFragment with a concrete
        // argument, such as BaseFragment<HomeBinding>. For a subclass of such a fragment, the
        // superclass is not parameterized and the cast throws.
        ParameterizedType superClass = (ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass());
        return (Class<VB>) superClass.getActualTypeArguments()[0];
    }

    protected void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    protected void runOnSubThread(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}

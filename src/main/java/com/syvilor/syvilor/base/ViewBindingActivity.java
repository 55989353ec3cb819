/*
 * Activity base that inflates its view binding by reflection from the first type argument and sets
 * it as content. It then calls hooks in a fixed order: initArgument, only when an intent exists,
 * then initView, initLife and initData. Subclasses override these hooks rather than onCreate.
 */
package com.syvilor.syvilor.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Objects;

public class ViewBindingActivity<VB extends ViewBinding> extends BaseActivity {
    public VB binding;

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, and BaseActivity may finish the activity here. Binding and hooks still run
        // afterwards.
        super.onCreate(savedInstanceState);
        try {
            Method method = getVBClass().getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (VB) method.invoke(null, getLayoutInflater());
            setContentView(Objects.requireNonNull(binding).getRoot());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (getIntent() != null) {
            // getExtras can be null when the intent carries no extras, so overrides must accept a
            // null Bundle.
            initArgument(getIntent().getExtras());
        }
        initView();
        initLife(getLifecycle());
        initData();
    }

    public Class<VB> getVBClass() {
        // Index 0 is the binding type, both for direct subclasses and for BaseViewModelActivity,
        // whose first argument is also the binding.
        ParameterizedType superClass = (ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass());
        return (Class<VB>) superClass.getActualTypeArguments()[0];
    }

    protected void initArgument(Bundle args) {

    }

    protected void initView() {

    }

    protected void initLife(Lifecycle lifecycle) {

    }

    protected void initData() {

    }

    // The content view comes from the view binding; layout resource ids are ignored.
    @Override
    public void setContentView(int layoutResId) {

    }
}

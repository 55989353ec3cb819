/*
 * A generic base for bottom-sheet dialogs that finds its view-binding and ViewModel classes from
 * the subclass's type arguments by reflection. It inflates the binding and, in onViewCreated, runs
 * the hooks in a fixed order. Loading is lazy: lazyLoad only fires once the view is ready and the
 * fragment is visible. The ViewModel's dialog-action LiveData shows and dismisses a shared loading
 * dialog.
 */
package com.syvilor.syvilor.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ios.dialog.AppLoadingDialog;
import com.syvilor.syvilor.base.viewmodel.BaseViewModel;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Objects;

public abstract class BaseBottomSheetDialogFragment<VB extends ViewBinding, VM extends BaseViewModel> extends BottomSheetDialogFragment {
    protected VM mViewModel;
    protected VB binding;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected View mRoot;
    protected Bundle mBundle;
    private AppLoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The concrete class must extend this class directly with both type arguments; otherwise
        // its generic superclass is not a ParameterizedType and the cast fails.
        Class<VM> vmClass = this.getVMClass();
        /* 如果是Activity所持有的ViewModel，则生命周期一致。 */
        if (Activity.class.isAssignableFrom(this.bindContext())) {
            mViewModel = ViewModelProviders.of(getActivity()).get(vmClass);
        } else { // Fragment
            mViewModel = ViewModelProviders.of(this).get(vmClass);
        }
        // A theme of 0 lets the dialog use its default theme for this style.
        setStyle(STYLE_NORMAL, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // View-binding classes have a static inflate(LayoutInflater), so invoke gets a null
            // receiver. Any reflection failure is rethrown as a RuntimeException.
            Method method = getVBClass().getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (VB) method.invoke(null, this.getLayoutInflater());
            mRoot = binding.getRoot();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated, isInit is false, so this call does nothing.
        this.isCanLoadData();
    }

    /**
     * 是否初始化完毕并可见则可开始加载数据
     */
    private void isCanLoadData() {
        // 视图是否初始化
        if (!isInit) {
            return;
        }
        // isLoad is never reset in this class, so lazyLoad runs at most once, while stopLoad runs
        // every time the fragment becomes invisible after a load.
        if (this.getUserVisibleHint()) {
            if (!isLoad) {
                this.lazyLoad();
                isLoad = true;
            }
        } else {
            if (isLoad) {
                this.stopLoad();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null)
            initArguments(mBundle);
        this.initView();
        this.initLifeCycles(getLifecycle());
        // Setting this after initView lets the check below call lazyLoad before initData runs.
        isInit = true;
        this.isCanLoadData();
        this.initData();
        this.initDialogAction();
    }

    public void initView() {
    }

    protected void initDialogAction() {
        // Observing with the fragment as owner ties the subscription to the fragment's lifecycle.
        mViewModel.getDialogActionMutableLiveData().observe(this, new Observer<BaseViewModel.DialogAction>() {
            @Override
            public void onChanged(BaseViewModel.DialogAction dialogAction) {
                switch (dialogAction) {
                    case SHOW:
                    case SHOW_STICKY:
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new AppLoadingDialog(getActivity());
                            // Only SHOW allows cancelling by touching outside; SHOW_STICKY does
                            // not. The flag is set only when the dialog is created, so a later
                            // action keeps the earlier setting.
                            mLoadingDialog.setCanceledOnTouchOutside(dialogAction == BaseViewModel.DialogAction.SHOW);
                        }
                        mLoadingDialog.show();
                        break;
                    case DISMISS:
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            // Clearing the field means the next SHOW builds a new dialog with that
                            // action's cancel setting.
                            mLoadingDialog = null;
                        }
                        break;
                }

            }
        });
    }

    public void initData() {
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * 停止加载
     */
    protected void stopLoad() {
    }

    protected void initArguments(Bundle bundle) {
    }

    protected void initLifeCycles(Lifecycle lifecycle) {

    }

    /**
     * Override this to return an Activity class to share the activity-scoped ViewModel.
     */
    public Class<? extends LifecycleOwner> bindContext() {
        return this.getClass();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Class<VB> getVBClass() {
        return (Class<VB>) (((ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass())).getActualTypeArguments()[0]);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Class<VM> getVMClass() {
        return (Class<VM>) (((ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass())).getActualTypeArguments()[1]);
    }
}

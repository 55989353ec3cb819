/*
 * Extends the binding activity with a ViewModel whose class is the second type argument. The
 * ViewModel is obtained before the parent onCreate, because that call runs initLife, which
 * observes the ViewModel. initLife maps request states to the refresh indicator and the adapter's
 * load-more state, then wires dialog actions to a loading dialog. Subclasses supply the adapter
 * and refresh layout by overriding getters that return null by default.
 */
package com.syvilor.syvilor.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ios.dialog.AppLoadingDialog;
import com.syvilor.syvilor.base.type.RequestType;
import com.syvilor.syvilor.base.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.util.Objects;

/**
 * MVVM最基础的Activity,提供ViewModel
 */
public class BaseViewModelActivity<VB extends ViewBinding, VM extends BaseViewModel> extends ViewBindingActivity<VB> {
    protected VM mViewModel;
    /**
     * Created on the first SHOW or SHOW_STICKY and cleared on DISMISS.
     */
    private AppLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which calls initLife and would otherwise observe a null
        // ViewModel. ViewModelProviders returns the same instance across configuration changes.
        mViewModel = ViewModelProviders.of(this).get(getVMClass());
        super.onCreate(savedInstanceState);
    }

    /**
     * 绑定当前上下文
     *
     * @return 上下文
     */
    public Class<? extends LifecycleOwner> bindContext() {
        return getClass();
    }

    /**
     * 获取ViewModel
     *
     * @return ViewModelClass
     */
    public Class<VM> getVMClass() {
        ParameterizedType superClass = (ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass());
        // Index 1 because VM is the second type argument. As with the binding class, this works
        // only for a direct subclass with concrete arguments.
        return (Class<VM>) superClass.getActualTypeArguments()[1];
    }


    @CallSuper
    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        //当前请求status
        mViewModel.getRequestTypeMutableLiveData().observe(this, new Observer<RequestType>() {
            @Override
            public void onChanged(RequestType requestType) {
                // A null state is ignored.
                if (requestType == null) return;
                // ERROR and NET_ERROR stop refreshing and mark load-more as failed. SUCCESS stops
                // refreshing and completes load-more. EMPTY only stops refreshing. LOADING starts
                // refreshing. NO_MORE stops refreshing and ends load-more.
                if (requestType == RequestType.TYPE_ERROR) {
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setRefreshing(false);
                    }
                    if (getAdapter() != null) {
                        getAdapter().loadMoreFail();
                    }
                } else if (requestType == RequestType.TYPE_NET_ERROR) {
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setRefreshing(false);
                    }
                    if (getAdapter() != null) {
                        getAdapter().loadMoreFail();
                    }
                } else if (requestType == RequestType.TYPE_SUCCESS) {
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setRefreshing(false);
                    }
                    if (getAdapter() != null) {
                        getAdapter().loadMoreComplete();
                    }
                } else if (requestType == RequestType.TYPE_EMPTY) {
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setRefreshing(false);
                    }
                } else if (requestType == RequestType.TYPE_LOADING) {
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setRefreshing(true);
                    }
                } else if (requestType == RequestType.TYPE_NO_MORE) {
                    if (getRefreshLayout() != null) {
                        getRefreshLayout().setRefreshing(false);
                    }
                    if (getAdapter() != null) {
                        getAdapter().loadMoreEnd();
                    }
                }
            }
        });
        // The dialog observer is registered after the status observer.
        initDialogAction();
    }

    /**
     * 初始化Dialog的行为
     */
    protected void initDialogAction() {
        mViewModel.getDialogActionMutableLiveData().observe(this, new Observer<BaseViewModel.DialogAction>() {
            @Override
            public void onChanged(BaseViewModel.DialogAction dialogAction) {
                switch (dialogAction) {
                    case SHOW:
                    case SHOW_STICKY: {
                        // An existing dialog is reused, so its cancel-on-outside-touch setting
                        // comes from the action that created it. A SHOW followed by SHOW_STICKY
                        // leaves it cancellable by an outside touch.
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new AppLoadingDialog(BaseViewModelActivity.this);
                            mLoadingDialog.setCanceledOnTouchOutside(dialogAction == BaseViewModel.DialogAction.SHOW);
                        }
                        mLoadingDialog.show();
                        break;
                    }
                    case DISMISS: {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            // Cleared so the next show builds a new dialog with the setting of
                            // that action.
                            mLoadingDialog = null;
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * A null return skips every load-more update.
     */
    protected BaseQuickAdapter getAdapter() {
        return null;
    }

    /**
     * A null return leaves any refresh indicator untouched.
     */
    protected SwipeRefreshLayout getRefreshLayout() {
        return null;
    }
}

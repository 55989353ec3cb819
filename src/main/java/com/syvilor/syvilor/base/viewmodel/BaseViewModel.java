/*
 * Base of the app's view models: the loading-dialog action, the request state and the page counter
 * that screens observe (BaseViewModelActivity, BaseBottomSheetDialogFragment).
 */
package com.syvilor.syvilor.base.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvilor.syvilor.base.type.RequestType;

public class BaseViewModel extends ViewModel {

    /**
     * SHOW shows a loading dialog that a touch outside cancels, SHOW_STICKY one that it does not,
     * DISMISS closes it.
     */
    public enum DialogAction {
        SHOW, SHOW_STICKY, DISMISS
    }

    protected MutableLiveData<DialogAction> mDialogActionMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<RequestType> mRequestTypeMutableLiveData = new MutableLiveData<>();
    /**
     * Holds no value until a list request sets its first page.
     */
    protected MutableLiveData<Integer> mPageMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<DialogAction> getDialogActionMutableLiveData() {
        return mDialogActionMutableLiveData;
    }

    public MutableLiveData<RequestType> getRequestTypeMutableLiveData() {
        return mRequestTypeMutableLiveData;
    }
}

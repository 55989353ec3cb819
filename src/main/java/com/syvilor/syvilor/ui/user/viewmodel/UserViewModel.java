/*
 * Wraps the account endpoints (register, email login, third-party login, logout, sending an email
 * code, resetting a password) as OkGo POST requests and turns their replies into UI state. Every
 * call follows one cycle: onStart sets the inherited dialog action to SHOW, and then onSuccess or
 * onError sets it to DISMISS, so a screen observing that action shows a dialog for the whole
 * request. An accepted reply is published to one of the four LiveData fields below. A rejected
 * reply or a transport error only shows a toast and publishes nothing, so observers of these
 * fields only ever see successes.
 */
package com.syvilor.syvilor.ui.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.callback.ApiEmptyResponse;
import com.syvilor.syvilor.base.callback.ApiResponse;
import com.syvilor.syvilor.base.callback.OkGoJsonCallback;
import com.syvilor.syvilor.base.viewmodel.BaseViewModel;
import com.syvilor.syvilor.data.entity.UserData;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppToastHelper;

/**
 * 用户模块ViewModel
 */
public class UserViewModel extends BaseViewModel {

    /**
     * Holds the server message from the last successful registration. LiveData hands its stored
     * value to any observer that subscribes later, so a recreated screen receives the previous
     * success again.
     */
    private MutableLiveData<String> mRegisterLiveData = new MutableLiveData<>();
    /**
     * Written by both login and loginByThird, so an observer gets UserData from either path
     * without knowing which one produced it.
     */
    private MutableLiveData<UserData> mLoginLiveData = new MutableLiveData<>();
    /**
     * Receives the server message after sendCode succeeds; sendCode is its only writer.
     */
    private MutableLiveData<String> mSendEmailLiveData = new MutableLiveData<>();
    /**
     * Receives the server message after resetPwd succeeds; resetPwd is its only writer.
     */
    private MutableLiveData<String> mResetLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getRegisterLiveData() {
        return mRegisterLiveData;
    }

    /**
     * 注册
     *
     * @param email    邮箱
     * @param password 密码
     */
    public void register(String email, String password) {
        // Email and password go out as POST form parameters. The reply is parsed as
        // ApiEmptyResponse, and only its success flag and message are read, so registration yields
        // no user data here.
        OkGo.<ApiEmptyResponse>post("https://api.sample.example/verifyCodeAndRegist")
                .params("email", email)
                .params("password", password)
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        // LiveData.setValue may only be called on the main thread, so these
                        // callbacks must be delivered there; the same holds for every setValue in
                        // this class.
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse apiResponse) {
                        // Dismissing before the branch closes the dialog whether the server
                        // accepted or rejected the request.
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (apiResponse.isSuccess()) {
                            mRegisterLiveData.setValue(apiResponse.getMsg());
                        } else {
                            // A rejected request (isSuccess false) surfaces only as a toast of the
                            // server message, and mRegisterLiveData keeps whatever value it had
                            // before.
                            AppToastHelper.showShort(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiEmptyResponse> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        // No parsed reply is read on this path, so the user sees the fixed network
                        // error string rather than any server text.
                        AppToastHelper.showShort(R.string.app_network_error);
                    }
                });
    }

    public MutableLiveData<UserData> getLoginLiveData() {
        return mLoginLiveData;
    }

    /**
     * 第三方登录或注册
     *
     * @param type         登录类型
     * @param thirdUserId  第三方用户id
     * @param email        邮箱
     * @param userNickName 用户名
     */
    public void loginByThird(int type, String thirdUserId, String email, String userNickName) {
        // The int type is sent together with the third-party id, email and nickname, using the
        // server field names third_user_id and username.
        OkGo.<ApiResponse<UserData>>post("https://api.sample.example/loginByThird")
                .params("type", type)
                .params("third_user_id", thirdUserId)
                .params("email", email)
                .params("username", userNickName)
                .execute(new OkGoJsonCallback<ApiResponse<UserData>>() {
                    @Override
                    public void onStart(Request<ApiResponse<UserData>, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserData> apiResponse) {
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (apiResponse.isSuccess()) {
                            // Only the data part is published; the server message of a successful
                            // login is dropped.
                            mLoginLiveData.setValue(apiResponse.getData());
                        } else {
                            AppToastHelper.showShort(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<UserData>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        AppToastHelper.showShort(R.string.app_network_error);
                    }
                });
    }

    /**
     * 登录
     *
     * @param email    邮箱
     * @param password 密码
     */
    public void login(String email, String password) {
        // Follows the same cycle as loginByThird with email and password only, and writes its
        // result to the same mLoginLiveData.
        OkGo.<ApiResponse<UserData>>post("https://api.sample.example/login")
                .params("email", email)
                .params("password", password)
                .execute(new OkGoJsonCallback<ApiResponse<UserData>>() {
                    @Override
                    public void onStart(Request<ApiResponse<UserData>, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserData> apiResponse) {
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (apiResponse.isSuccess()) {
                            // A new UserData replaces the previous value, so an observer sees each
                            // successful login once, plus the latest one again on resubscribe.
                            mLoginLiveData.setValue(apiResponse.getData());
                        } else {
                            AppToastHelper.showShort(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<UserData>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        AppToastHelper.showShort(R.string.app_network_error);
                    }
                });
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The token is read when the request is built. getAccountInfo() must return a non-null
        // value here, or the call fails before any request is sent.
        OkGo.<ApiEmptyResponse>post("https://api.sample.example/loginOut")
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse apiResponse) {
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        // The local session is cleared without checking isSuccess, so a logout the
                        // server rejects still signs the user out locally.
                        AppAccountHelper.get().logout();
                    }

                    @Override
                    public void onError(Response<ApiEmptyResponse> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        // A network failure also clears the local session, so logout always ends
                        // locally even when the server was not reached. No LiveData of this class
                        // is written on either path.
                        AppAccountHelper.get().logout();
                    }
                });
    }

    public MutableLiveData<String> getSendEmailLiveData() {
        return mSendEmailLiveData;
    }

    public MutableLiveData<String> getResetLiveData() {
        return mResetLiveData;
    }

    /**
     * 发送验证码
     *
     * @param email 邮箱
     */
    public void sendCode(String email) {
        // Only the email is sent. On success its message goes to mSendEmailLiveData, and on
        // rejection it is shown as a toast.
        OkGo.<ApiEmptyResponse>post("https://api.sample.example/sendEmail")
                .params("email", email)
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse apiResponse) {
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (apiResponse.isSuccess()) {
                            // The server message is what the screen receives as confirmation; no
                            // other data is returned from this call.
                            mSendEmailLiveData.setValue(apiResponse.getMsg());
                        } else {
                            AppToastHelper.showShort(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiEmptyResponse> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        AppToastHelper.showShort(R.string.app_network_error);
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param email    邮箱
     * @param code     验证码
     * @param password 密码
     */
    public void resetPwd(String email, String code, String password) {
        // Email, code and new password are sent together in one request. The code is not checked
        // locally, so a wrong code comes back as a rejected reply and shows as the toast below.
        OkGo.<ApiEmptyResponse>post("https://api.sample.example/forgotPwd")
                .params("email", email)
                .params("code", code)
                .params("password", password)
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse apiResponse) {
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (apiResponse.isSuccess()) {
                            // The server message is the only signal the screen gets that the reset
                            // succeeded.
                            mResetLiveData.setValue(apiResponse.getMsg());
                        } else {
                            AppToastHelper.showShort(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiEmptyResponse> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        // As in the other calls, the dialog is dismissed before the toast, so a
                        // failed request never leaves it showing.
                        AppToastHelper.showShort(R.string.app_network_error);
                    }
                });
    }
}

/*
 * Drives the device-management screens. It fetches the account's bound devices from the server,
 * binds selected local devices, unbinds or renames a device, and works out which locally stored
 * devices are not yet bound. The network methods all post through OkGo with the account token,
 * drive the shared loading-dialog and request-type LiveData from BaseViewModel, and report results
 * through this class's own LiveData. loadDeviceList writes the bound-device table and unBindDevice
 * trims it, and loadLocalUnbindDevice compares against that table, so its answer is only as
 * current as the last successful fetch or unbind.
 */
package com.syvilor.syvilor.ui.user.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.callback.ApiEmptyResponse;
import com.syvilor.syvilor.base.callback.ApiListResponse;
import com.syvilor.syvilor.base.callback.OkGoJsonCallback;
import com.syvilor.syvilor.base.type.RequestType;
import com.syvilor.syvilor.base.viewmodel.BaseViewModel;
import com.syvilor.syvilor.data.AppDatabase;
import com.syvilor.syvilor.data.entity.DeviceData;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDeviceViewModel extends BaseViewModel {

    private MutableLiveData<List<DeviceData>> mDeviceListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<SyviLor>> mLocalDeviceListLiveData = new MutableLiveData<>();
    /**
     * The value set here is always an empty string; only the fact that it was set signals a
     * completed bind or unbind.
     */
    private MutableLiveData<String> mBindDeviceLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mUnBindDeviceLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mNameDeviceLiveData = new MutableLiveData<>();

    public MutableLiveData<List<DeviceData>> getDeviceListLiveData() {
        return mDeviceListLiveData;
    }

    public MutableLiveData<List<SyviLor>> getLocalDeviceListLiveData() {
        return mLocalDeviceListLiveData;
    }

    public MutableLiveData<String> getBindDeviceLiveData() {
        return mBindDeviceLiveData;
    }

    public MutableLiveData<String> getUnBindDeviceLiveData() {
        return mUnBindDeviceLiveData;
    }

    public MutableLiveData<String> getNameDeviceLiveData() {
        return mNameDeviceLiveData;
    }

    public void loadDeviceList() {
        String url = "https://api.devicehub.example/deviceList";
        // Requests only page 1 with a page size of 100, so this call returns at most 100 bound
        // devices.
        PostRequest<ApiListResponse<DeviceData>> request = OkGo.<ApiListResponse<DeviceData>>post(url)
                .params("page", "1")
                .params("pagesize", "100")
                .params("token", AppAccountHelper.get().getAccountInfo().getToken());
        request.execute(new OkGoJsonCallback<ApiListResponse<DeviceData>>() {
            @Override
            public void onStart(Request<ApiListResponse<DeviceData>, ? extends Request> request) {
                super.onStart(request);
                // onStart shows the loading dialog, and every terminal path below dismisses it, on
                // success or on error.
                mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
            }

            @Override
            public void onSuccess(ApiListResponse<DeviceData> resultData) {
                super.onSuccess(resultData);

                mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                if (resultData.isSuccess()) {
                    mRequestTypeMutableLiveData.setValue(RequestType.TYPE_SUCCESS);
                    // The fetched list replaces the bound-device table before being published, so
                    // loadLocalUnbindDevice can later compare against it without a network call.
                    AppDatabase.getDatabase().deviceBindDao().deleteAll();
                    AppDatabase.getDatabase().deviceBindDao().insert(resultData.getData().list);
                    mDeviceListLiveData.setValue(resultData.getData().list);
                } else {
                    mRequestTypeMutableLiveData.setValue(RequestType.TYPE_ERROR);
                    AppToastHelper.showShort(resultData.getMsg());
                }
            }

            @Override
            public void onError(Response<ApiListResponse<DeviceData>> response) {
                super.onError(response);
                mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                // Transport failures are reported as TYPE_NET_ERROR. This is distinct from
                // TYPE_ERROR, which is used when the server answers but reports failure.
                mRequestTypeMutableLiveData.setValue(RequestType.TYPE_NET_ERROR);
                AppToastHelper.showShort(R.string.app_network_error);
            }
        });
    }

    /**
     * Accepts any number of devices and sends them in one request as a JSON array of objects with
     * id, nickname and mac; e.g. two devices give a two-element array.
     */
    public void bindDevice(SyviLor... device) {
        String url = "https://api.devicehub.example/addDevice";
        JSONArray deviceArray = new JSONArray();
        String deviceInfo;
        try {
            for (SyviLor syviLor : device) {
                JSONObject object = new JSONObject();
                object.put("id", syviLor.deviceId);
                object.put("nickname", syviLor.getNickName());
                object.put("mac", syviLor.mac);
                deviceArray.put(object);
            }
            // toString(1) indents the JSON by one space per level. If building the array throws,
            // an empty string is sent as device_info instead.
            deviceInfo = deviceArray.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
            deviceInfo = "";
        }

        // The dialog and callback handling follow the same pattern as loadDeviceList, but bind
        // outcomes never set a request type.
        OkGo.<ApiEmptyResponse>post(url)
                .params("device_info", deviceInfo)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse responseData) {
                        super.onSuccess(responseData);

                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (responseData.isSuccess()) {
                            // On success the account helper refetches its device list before
                            // observers are signalled.
                            AppAccountHelper.get().fetchDeviceList();
                            mBindDeviceLiveData.setValue("");
                        } else {
                            AppToastHelper.showShort(responseData.getMsg());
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

    public void unBindDevice(DeviceData device) {
        String url = "https://api.devicehub.example/deleteDevice";
        OkGo.<ApiEmptyResponse>post(url)
                .params("device_id", device.getId())
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {

                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse responseData) {
                        super.onSuccess(responseData);

                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (responseData.isSuccess()) {
                            // The local bound-device row is deleted only after the server
                            // confirms, which makes the device count as unbound again in
                            // loadLocalUnbindDevice.
                            AppDatabase.getDatabase().deviceBindDao().delete(device);
                            mUnBindDeviceLiveData.setValue("");
                        } else {
                            AppToastHelper.showShort(responseData.getMsg());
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

    public void reNameDevice(String id, String nickName) {
        String url = "https://api.devicehub.example/updateDevice";
        OkGo.<ApiEmptyResponse>post(url)
                .params("device_id", id)
                .params("nickname", nickName)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    // These callbacks only defer to the base class, so neither the dialog nor any
                    // LiveData here reacts to a rename.
                    @Override
                    public void onSuccess(ApiEmptyResponse responseData) {
                        super.onSuccess(responseData);
                    }

                    @Override
                    public void onError(Response<ApiEmptyResponse> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取未绑定到账号下的设备列表
     * 1、获取当前账号下已绑定的设备列表
     * 2、获取本地设备列表
     * 3、获取未绑定的设备列表
     */
    public void loadLocalUnbindDevice(Context context) {
        // Reads both tables synchronously on the calling thread and ends with setValue, which
        // LiveData only permits on the main thread.
        List<DeviceData> deviceBinds = AppDatabase.getDatabase().deviceBindDao().getAll();
        List<SyviLor> deviceLocals = AppDatabase.getDatabase().deviceLocalDao().getAll();

        List<SyviLor> deviceLocalUnbinds = new ArrayList<>();
        for (int i = 0; i < deviceLocals.size(); i++) {
            SyviLor deviceLocal = deviceLocals.get(i);
            boolean isExist = false;
            // Each local device is checked against every bound one by case-insensitive ID match.
            // With bound [AB12] and local [ab12, CD34], only CD34 is published.
            for (int j = 0; j < deviceBinds.size(); j++) {
                DeviceData deviceBind = deviceBinds.get(j);
                if (deviceBind.getId().equalsIgnoreCase(deviceLocal.deviceId)) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                deviceLocalUnbinds.add(deviceLocal);
            }
        }

        // An empty list is published when every local device is bound or when none are stored.
        mLocalDeviceListLiveData.setValue(deviceLocalUnbinds);
    }
}

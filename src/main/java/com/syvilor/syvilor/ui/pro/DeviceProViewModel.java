/*
 * Backs the pro feature screens of a device. It fetches the function packages on sale, creates and
 * pays orders, lists, cancels and activates orders, keeps an in-memory cart, and reads or writes
 * package state on the connected device over Bluetooth. Every network call goes through OkGo with
 * the account token and reports results only through LiveData fields, next to the dialog,
 * request-type and page LiveData inherited from BaseViewModel. Device reads first check that the
 * passed SyviLor has the MAC of the current connection. A purchase runs postOrder and then payOrder
 * or payStripeOrder, and the dialog shown when the order is created stays up until the payment
 * request ends.
 */
package com.syvilor.syvilor.ui.pro;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.hf.racebtsdk.Bean.ProInfo;
import com.hf.racebtsdk.HFBTClient;
import com.hf.racebtsdk.Response.BaseResponse;
import com.hf.racebtsdk.Response.BleDataResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.callback.ApiEmptyResponse;
import com.syvilor.syvilor.base.callback.ApiListResponse;
import com.syvilor.syvilor.base.callback.ApiResponse;
import com.syvilor.syvilor.base.callback.OkGoJsonCallback;
import com.syvilor.syvilor.base.type.RequestType;
import com.syvilor.syvilor.base.viewmodel.BaseViewModel;
import com.syvilor.syvilor.data.entity.DeviceHardwareInfo;
import com.syvilor.syvilor.data.entity.OrderData;
import com.syvilor.syvilor.data.entity.PayOrderData;
import com.syvilor.syvilor.data.entity.PayStripeOrderData;
import com.syvilor.syvilor.data.entity.PostOrderData;
import com.syvilor.syvilor.data.entity.ProCommand;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.data.entity.SubscribeItemData;
import com.syvilor.syvilor.util.AppAccountHelper;
import com.syvilor.syvilor.util.AppPayManager;
import com.syvilor.syvilor.util.AppToastHelper;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.gson.GsonConvert;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProViewModel extends BaseViewModel {
    /**
     * Holds the package list for display, fed either by the server list or, as a fallback, by the
     * device's own records.
     */
    private MutableLiveData<List<SubscribeItemData>> mListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<OrderData>> mOrderListLiveData = new MutableLiveData<>();
    /**
     * Receives only the pages after the first, from loadMoreOrderList, so an observer can append
     * them while mOrderListLiveData replaces the whole list.
     */
    private MutableLiveData<List<OrderData>> mMoreOrderListLiveData = new MutableLiveData<>();

    /**
     * Carries the payment payload of both payment paths; payType is set on it in both, so an
     * observer can tell a direct payment result from one that wraps Stripe data.
     */
    private MutableLiveData<PayOrderData> mPayOrderLiveData = new MutableLiveData<>();
    /**
     * Emits the order number of an order the server confirmed as deleted.
     */
    private MutableLiveData<String> mCancelOrderLiveData = new MutableLiveData<>();
    private MutableLiveData<OrderData> mActiveOrderLiveData = new MutableLiveData<>();

    public MutableLiveData<List<SubscribeItemData>> getListLiveData() {
        return mListLiveData;
    }

    public MutableLiveData<List<OrderData>> getOrderListLiveData() {
        return mOrderListLiveData;
    }


    public MutableLiveData<List<OrderData>> getMoreOrderListLiveData() {
        return mMoreOrderListLiveData;
    }

    public MutableLiveData<PayOrderData> getPayOrderLiveData() {
        return mPayOrderLiveData;
    }

    public MutableLiveData<String> getCancelOrderLiveData() {
        return mCancelOrderLiveData;
    }

    public MutableLiveData<OrderData> getActiveOrderLiveData() {
        return mActiveOrderLiveData;
    }

    /**
     * Builds display items straight from records read off the device; loadProductList also calls
     * it as its fallback. Records whose type maps to no known item are dropped, and the result
     * always replaces the list value, as an empty list when nothing matched.
     */
    public void transferHardInfo2SubscribeInfo(ArrayList<DeviceHardwareInfo> infoFromDevice) {
        List<SubscribeItemData> list = new ArrayList<>();
        for (DeviceHardwareInfo deviceHardwareInfo : infoFromDevice) {
            SubscribeItemData.Item item = SubscribeItemData.Item.getItem(deviceHardwareInfo.type);
            if (item == null) {
                continue;
            }

            SubscribeItemData data = new SubscribeItemData();
            data.setLogoRes(item.logo);
            data.setTitleRes(item.title);
            data.setDescRes(item.desc);
            data.setETime(deviceHardwareInfo.eTime);
            data.setForever(deviceHardwareInfo.forever);
            data.setStatus(deviceHardwareInfo.status);
            list.add(data);
        }
        mListLiveData.setValue(list);
    }

    /**
     * Asks the server for the packages sold for a device, with a dialog shown for the request. On
     * success each item gets its logo, title and description resources from its type, and the
     * first device record of the same type overwrites its expiry, forever flag and status, so
     * device state wins over server state. infoFromDevice may be null; then only server data is
     * used, and nothing falls back on failure.
     */
    public void loadProductList(String deviceId, ArrayList<DeviceHardwareInfo> infoFromDevice) {
        OkGo.<ApiResponse<ArrayList<SubscribeItemData>>>post("https://api.vendor.example/goodsList")
                .params("device_id", deviceId)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiResponse<ArrayList<SubscribeItemData>>>() {
                    @Override
                    public void onStart(Request<ApiResponse<ArrayList<SubscribeItemData>>, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.SHOW);

                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<SubscribeItemData>> response) {
                        super.onSuccess(response);
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                        if (response.isSuccess()) {
                            List<SubscribeItemData> list = response.getData();

                            // Items of an unknown type are not removed: continue only skips
                            // decorating them, so they still reach the list without resources or
                            // device state.
                            for (SubscribeItemData ii : list) {
                                SubscribeItemData.Item item = SubscribeItemData.Item.getItem(ii.getType());
                                if(item == null) continue;

                                ii.setLogoRes(item.logo);
                                ii.setTitleRes(item.title);
                                ii.setDescRes(item.desc);

                                if(infoFromDevice != null) {
                                    for (DeviceHardwareInfo deviceHardwareInfo : infoFromDevice) {
                                        if(deviceHardwareInfo.type.equals(ii.getType())) {
                                            ii.setETime(deviceHardwareInfo.eTime);
                                            ii.setForever(deviceHardwareInfo.forever);
                                            ii.setStatus(deviceHardwareInfo.status);
                                            break;
                                        }
                                    }
                                }
                            }

                            mListLiveData.setValue(list);

                        } else {
                            // A server-side failure marks the request as an error and still fills
                            // the list from the device records; the network failure path below
                            // falls back the same way but leaves the request type unchanged.
                            AppToastHelper.showShort(response.getMsg());
                            mRequestTypeMutableLiveData.setValue(RequestType.TYPE_ERROR);
                            if(infoFromDevice != null) {
                                transferHardInfo2SubscribeInfo(infoFromDevice);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<ArrayList<SubscribeItemData>>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        AppToastHelper.showShort(R.string.app_network_error);
                        if(infoFromDevice != null) {
                            transferHardInfo2SubscribeInfo(infoFromDevice);
                        }
                    }


                });
    }

    /**
     * Creates an order and, on success, goes straight on to payOrder with the new order number and
     * the same pay type and amount. The dialog shown here is not dismissed on success; payOrder or
     * payStripeOrder dismisses it when the payment request ends, so one dialog covers both
     * requests.
     */
    public void postOrder(String deviceId, String productId, int payTpe, String money) {
        OkGo.<ApiResponse<PostOrderData>>post("https://api.vendor.example/postOrder")
                .params("device_id", deviceId)
                .params("product_id", productId)
                .params("pay_type", payTpe)
                .params("total_amount", money)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiResponse<PostOrderData>>() {
                    @Override
                    public void onStart(Request<ApiResponse<PostOrderData>, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiResponse<PostOrderData> response) {
                        super.onSuccess(response);
                        if (response.isSuccess()) {
                            // No DISMISS here: the payment request's callbacks close the dialog
                            // opened in onStart above.
                            payOrder(response.getData().getOrderNo(), payTpe, money);

                        } else {
                            AppToastHelper.showShort(response.getMsg());
                            mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PostOrderData>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }

    /**
     * Requests payment data for an existing order. Stripe and Google pay types get a different
     * response shape from the same endpoint, so they are sent to payStripeOrder before any request
     * is built. This request's onStart shows no dialog, so a direct call, not through postOrder,
     * shows none but still sends a DISMISS when it ends.
     */
    public void payOrder(String orderNo, int payTpe, String money) {
        if(payTpe == AppPayManager.PayType.STRIPE.payType || payTpe == AppPayManager.PayType.GOOGLE.payType) {
            payStripeOrder(orderNo, payTpe, money);
            return;
        }
        OkGo.<ApiResponse<PayOrderData>>post("https://api.vendor.example/payOrder")
                .params("order_no", orderNo)
                .params("pay_type", payTpe)
                .params("total_amount", money)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiResponse<PayOrderData>>() {
                    @Override
                    public void onStart(Request<ApiResponse<PayOrderData>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(ApiResponse<PayOrderData> response) {
                        super.onSuccess(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        if (response.isSuccess()) {

                            // The pay type is stamped onto the server object so the observer of
                            // mPayOrderLiveData can tell which payment flow the data belongs to.
                            response.getData().setPayType(payTpe);
                            mPayOrderLiveData.setValue(response.getData());
                        } else {
                            AppToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PayOrderData>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }

    /**
     * Sends the same request as the non-Stripe path, but parses the reply as PayStripeOrderData
     * and wraps it in a new PayOrderData, so both paths publish through the single
     * mPayOrderLiveData.
     */
    public void payStripeOrder(String orderNo, int payTpe, String money) {
        OkGo.<ApiResponse<PayStripeOrderData>>post("https://api.vendor.example/payOrder")
                .params("order_no", orderNo)
                .params("pay_type", payTpe)
                .params("total_amount", money)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiResponse<PayStripeOrderData>>() {
                    @Override
                    public void onStart(Request<ApiResponse<PayStripeOrderData>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(ApiResponse<PayStripeOrderData> response) {
                        super.onSuccess(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        if (response.isSuccess()) {
                            PayOrderData orderData = new PayOrderData();
                            orderData.setStripeOrderData(response.getData());
                            orderData.setPayType(payTpe);
                            mPayOrderLiveData.setValue(orderData);
                        } else {
                            AppToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PayStripeOrderData>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }

    /**
     * Deletes an order on the server with a dialog shown for the duration. The order number is
     * echoed through mCancelOrderLiveData only on success, so observers learn which order is gone;
     * failures show only a toast.
     */
    public void cancelOrder(String orderNo) {
        OkGo.<ApiEmptyResponse>post("https://api.vendor.example/deleteOrder")
                .params("order_no", orderNo)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiEmptyResponse>() {
                    @Override
                    public void onStart(Request<ApiEmptyResponse, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiEmptyResponse response) {
                        super.onSuccess(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);
                        if (response.isSuccess()) {
                            mCancelOrderLiveData.setValue(orderNo);
                        } else {
                            AppToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiEmptyResponse> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }

    /**
     * Asks the server to activate an order's package and publishes the returned order on success;
     * failures only show a toast and leave mActiveOrderLiveData untouched.
     */
    public void activeFunc(String orderNo) {
        OkGo.<ApiResponse<OrderData>>post("https://api.vendor.example/activeAdvance")
                .params("order_no", orderNo)
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .execute(new OkGoJsonCallback<ApiResponse<OrderData>>() {
                    @Override
                    public void onStart(Request<ApiResponse<OrderData>, ? extends Request> request) {
                        super.onStart(request);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.SHOW);
                    }

                    @Override
                    public void onSuccess(ApiResponse<OrderData> response) {
                        super.onSuccess(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);
                        if (response.isSuccess()) {
                            mActiveOrderLiveData.setValue(response.getData());
                        } else {
                            AppToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<OrderData>> response) {
                        super.onError(response);
                        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);

                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }


    /**
     * Reloads the order list from page one, ten orders per page. Unlike loadMoreOrderList, it
     * never reports TYPE_NO_MORE, even when fewer than ten orders come back.
     */
    public void loadOrderList() {
        // Reset before the request is built, because the page parameter is read back from this
        // LiveData and loadMoreOrderList counts on from it.
        mPageMutableLiveData.setValue(1);
        OkGo.<ApiListResponse<OrderData>>post("https://api.vendor.example/orderList")
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .params("page", mPageMutableLiveData.getValue())
                .params("pagesize", "10")
                .execute(new OkGoJsonCallback<ApiListResponse<OrderData>>() {
                    @Override
                    public void onStart(Request<ApiListResponse<OrderData>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(ApiListResponse<OrderData> response) {
                        super.onSuccess(response);

                        if (response.isSuccess()) {
                            mRequestTypeMutableLiveData.setValue(RequestType.TYPE_SUCCESS);
                            mOrderListLiveData.setValue(response.getData().list);
                        } else {
                            mRequestTypeMutableLiveData.setValue(RequestType.TYPE_ERROR);
                            AppToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiListResponse<OrderData>> response) {
                        super.onError(response);
                        mRequestTypeMutableLiveData.setValue(RequestType.TYPE_NET_ERROR);
                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }

    /**
     * Raises the shared page counter before requesting, so after loadOrderList the calls fetch
     * pages 2, 3 and so on; a page that fails lowers it again. The counter must already hold a
     * value, as loadOrderList sets it.
     */
    public void loadMoreOrderList() {
        mPageMutableLiveData.setValue(mPageMutableLiveData.getValue() + 1);
        OkGo.<ApiListResponse<OrderData>>post("https://api.vendor.example/orderList")
                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                .params("page", mPageMutableLiveData.getValue())
                .params("pagesize", "10")
                .execute(new OkGoJsonCallback<ApiListResponse<OrderData>>() {
                    @Override
                    public void onStart(Request<ApiListResponse<OrderData>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(ApiListResponse<OrderData> response) {
                        super.onSuccess(response);

                        if (response.isSuccess()) {
                            // A short page ends paging: with pagesize 10, a reply of 7 orders or a
                            // null list sets TYPE_NO_MORE, while exactly 10 sets TYPE_SUCCESS. The
                            // list is published either way, a null one included.
                            if(response.getData().list == null || response.getData().list.size() < 10) {
                                mRequestTypeMutableLiveData.setValue(RequestType.TYPE_NO_MORE);
                            } else {
                                mRequestTypeMutableLiveData.setValue(RequestType.TYPE_SUCCESS);
                            }
                            mMoreOrderListLiveData.setValue(response.getData().list);
                        } else {
                            // The failed page is asked for again by the next load-more.
                            mPageMutableLiveData.setValue(mPageMutableLiveData.getValue() - 1);
                            mRequestTypeMutableLiveData.setValue(RequestType.TYPE_ERROR);
                            AppToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ApiListResponse<OrderData>> response) {
                        super.onError(response);
                        mPageMutableLiveData.setValue(mPageMutableLiveData.getValue() - 1);
                        mRequestTypeMutableLiveData.setValue(RequestType.TYPE_NET_ERROR);

                        AppToastHelper.showShort(R.string.app_network_error);
                    }


                });
    }

    /**
     * In-memory cart. updateCartView and getAllCartList hand out this same instance, not a copy,
     * so changes made through any of them are shared.
     */
    private List<SubscribeItemData> mCartProductList = new ArrayList<>();

    /**
     * Adds an item once; contains relies on SubscribeItemData's equals, so an item equal to one
     * already in the cart is not added again.
     */
    public void addSubscribeItemToCart(SubscribeItemData data) {
        if(!mCartProductList.contains(data)) {
            mCartProductList.add(data);
        }
    }

    /**
     * Clears the item's chosen product before removing it, so the removed object no longer carries
     * a product wherever it is still referenced.
     */
    public void removeSubscribeItemFromCart(SubscribeItemData data) {
        if(mCartProductList.contains(data)) {
            data.setProduct(null);
            mCartProductList.remove(data);
        }
    }

    private MutableLiveData<List<SubscribeItemData>> mCartListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<SubscribeItemData>> getCartListLiveData() {
        return mCartListLiveData;
    }

    /**
     * Call after changing the cart so observers are notified; the value posted is the cart list
     * instance itself.
     */
    public void updateCartView() {
        mCartListLiveData.setValue(mCartProductList);
    }

    public List<SubscribeItemData> getAllCartList() {
        return mCartProductList;
    }

    /**
     * Returns a new list of the items whose product is marked added; the cart itself is unchanged.
     */
    public List<SubscribeItemData> getSelectCartList() {
        List<SubscribeItemData> list = new ArrayList<>();

        for (SubscribeItemData data : mCartProductList) {
            if (data.isProductAdd()) {
                list.add(data);
            }
        }

        return list;
    }

    public void clearUnselectedCart() {
        // Walks backwards so removing index i does not shift the elements still to be checked; a
        // forward loop would skip the item after each removal.
        for (int i = mCartProductList.size() -1; i >=0; i--) {
            if(!mCartProductList.get(i).isProductAdd()) {
                mCartProductList.remove(i);
            }
        }
    }

    /**
     * Returns true for an empty cart, since the loop then never finds an unselected item.
     */
    public boolean isAllCartSelected() {
        boolean allSelected = true;
        for (SubscribeItemData data : mCartProductList) {
            if (!data.isProductAdd()) {
                allSelected = false;
            }
        }
        return allSelected;
    }

    /**
     * Sums the money strings of the selected products and formats the total with two decimals.
     * Selected prices "9.9" and "19.9" give 29.8, returned as "29.80"; with nothing selected the
     * result is "0.00". Every selected item must have a product whose money parses as a number.
     */
    public String getSelectedProductMoney() {
        double money = 0;
        for (SubscribeItemData data : mCartProductList) {
            if (data.isProductAdd()) {
                money = money + Double.parseDouble(data.getProduct().getMoney());
            }
        }

        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }
    // ========================= 设备相关 ==================================================

    private int mSyncIndex;

    /**
     * Sync progress from syncPro: a percentage up to 100 after each successful write, or -1 when a
     * write fails.
     */
    private MutableLiveData<Integer> mProSyncLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getProSyncLiveData() {
        return mProSyncLiveData;
    }

    /**
     * Commands returned by the server check. It receives a list on every path, an empty one on any
     * failure, so the observer always gets an answer.
     */
    private MutableLiveData<ArrayList<ProCommand>> mProCommandLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<ProCommand>> getProCommandLiveData() {
        return mProCommandLiveData;
    }

    /**
     * Package states read off the device; an empty list means the Bluetooth read failed.
     */
    private MutableLiveData<ArrayList<DeviceHardwareInfo>> mHardwareInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<DeviceHardwareInfo>> getHardwareInfoLiveData() {
        return mHardwareInfoLiveData;
    }

    /**
     * Holds only the gsensor package state, posted by loadDeviceGSensorStatusFormDevice.
     */
    private MutableLiveData<DeviceHardwareInfo> mHardwareGSensorInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<DeviceHardwareInfo> getHardwareGSensorInfoLiveData() {
        return  mHardwareGSensorInfoLiveData;
    }


    //  设备通上网检查是否有激活但未收集的功能包
    public void checkDeviceStatusViaNet(SyviLor syviLor) {
        // Works only when syviLor is the connected device; otherwise an empty command list is
        // posted at once. It reads every package from the device, sends each one's type and expiry
        // to the server with the device power time, and posts the returned commands, in the
        // ProCommand form that syncPro takes.
        String mac = SdkUtil.instance.getCurrentConnectionMac();

        if (syviLor.mac.equals(mac)) {
            HFBTClient.getProInfoList(new BleDataResponse<List<ProInfo>>() {
                @Override
                public void onDataResponse(int resultCode, double process, BaseResponse<List<ProInfo>> response) {
                    if (resultCode != 0) {
                        // The Bluetooth callbacks use postValue, which LiveData allows from any
                        // thread.
                        mProCommandLiveData.postValue(new ArrayList<>());
                    } else {
                        Log.e("devicePro", "resultList:" + GsonConvert.toJson(response.getData()));
                        JSONArray jsonArray = new JSONArray();
                        String abilityInfo = "";
                        try {
                            for (ProInfo proInfo : response.getData()) {
                                JSONObject jsonObject = new JSONObject();
                                SubscribeItemData.Item item = SubscribeItemData.Item.getItem(proInfo.getIndex());
                                if (item == null) continue;
                                jsonObject.put("type", item.type);
                                // A disabled package is reported with e_time 0, an enabled one
                                // with the device's validtime unchanged.
                                if (proInfo.getEnable() == 1) {
                                    jsonObject.put("e_time", proInfo.getValidtime());

                                } else {
                                    jsonObject.put("e_time", 0);
                                }
                                jsonArray.put(jsonObject);
                            }
                            // toString(1) yields indented JSON, which the server receives as the
                            // ability_info text. If building fails, the request still goes out
                            // with abilityInfo at its initial value.
                            abilityInfo = jsonArray.toString(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        OkGo.<ApiResponse<ArrayList<ProCommand>>>post("https://api.vendor.example/checkAdvance")
                                .params("dtime", HFBTClient.getDevicePowerTime())
                                .params("device_id", syviLor.deviceId)
                                .params("ability_info", abilityInfo)
                                .params("token", AppAccountHelper.get().getAccountInfo().getToken())
                                .execute(new OkGoJsonCallback<ApiResponse<ArrayList<ProCommand>>>() {
                                    @Override
                                    public void onStart(Request<ApiResponse<ArrayList<ProCommand>>, ? extends Request> request) {
                                        super.onStart(request);
                                        mDialogActionMutableLiveData.postValue(BaseViewModel.DialogAction.SHOW);
                                    }

                                    @Override
                                    public void onSuccess(ApiResponse<ArrayList<ProCommand>> response) {
                                        super.onSuccess(response);
                                        mDialogActionMutableLiveData.postValue(BaseViewModel.DialogAction.DISMISS);
                                        if (response.isSuccess()) {
                                            // A successful reply without data becomes an empty
                                            // list, so observers never receive null.
                                            if (response.getData() == null) {
                                                mProCommandLiveData.postValue(new ArrayList<>());
                                            } else {
                                                mProCommandLiveData.postValue(response.getData());
                                            }

                                        } else {
                                            mProCommandLiveData.postValue(new ArrayList<>());
                                            AppToastHelper.showShort(response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Response<ApiResponse<ArrayList<ProCommand>>> response) {
                                        super.onError(response);
                                        mProCommandLiveData.postValue(new ArrayList<>());
                                        mDialogActionMutableLiveData.postValue(BaseViewModel.DialogAction.DISMISS);
                                        AppToastHelper.showShort(R.string.app_network_error);
                                    }

                                });
                    }

                }
            });
        } else {
            mProCommandLiveData.postValue(new ArrayList<>());
        }
    }

    // 从设备读取订阅状态
    public void loadDeviceStatusFromDevice(SyviLor syviLor) {
        // Reads package states straight from the connected device and turns them into
        // DeviceHardwareInfo records for mHardwareInfoLiveData. When syviLor is not the connected
        // device, only a long toast is shown and nothing is posted.
        String mac = SdkUtil.instance.getCurrentConnectionMac();

        if (syviLor.mac.equals(mac)) {
            HFBTClient.getProInfoList(new BleDataResponse<List<ProInfo>>() {
                @Override
                public void onDataResponse(int resultCode, double process, BaseResponse<List<ProInfo>> response) {
                    Log.e("devicePro", "resultList:" + GsonConvert.toJson(response.getData()));

                    if (resultCode != 0) {
                        mHardwareInfoLiveData.postValue(new ArrayList<>());
                    } else {
                        ArrayList<DeviceHardwareInfo> deviceHardwareInfos = new ArrayList<>();

                        for(ProInfo proInfo : response.getData()) {
                            DeviceHardwareInfo hardwareInfo = new DeviceHardwareInfo();

                            SubscribeItemData.Item item = SubscribeItemData.Item.getItem(proInfo.getIndex());
                            if (item == null) continue;
                            hardwareInfo.type = item.type;
                            // Status starts as the enable flag in text form and is lowered to "0"
                            // below when a timed package has expired.
                            hardwareInfo.status = String.valueOf(proInfo.getEnable());
                            if (proInfo.getEnable() == 1) {
                                int yearForever = 19951024;
                                // A validtime equal to the constant 19951024 marks the package as
                                // forever, and such entries get no eTime.
                                if (proInfo.getValidtime() == yearForever) {
                                    hardwareInfo.forever = "1";
                                } else {
                                    hardwareInfo.forever = "0";
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    // validtime is taken as seconds. Multiplying by 1000L forces
                                    // long arithmetic, since a seconds value like 1,700,000,000
                                    // times 1000 lies far beyond the int range.
                                    long stamp = proInfo.getValidtime() * 1000L;
                                    // An expired timed package is reported with status "0" even
                                    // though the device flags it enabled; its eTime is still
                                    // filled in.
                                    if (stamp < System.currentTimeMillis()) {
                                        hardwareInfo.status = "0";
                                    }
                                    // Formatted in UTC as yyyy-MM-dd HH:mm:ss, whatever the
                                    // phone's time zone.
                                    String currentTime = df.format(stamp);
                                    hardwareInfo.eTime = currentTime;
                                }
                            } else {
                                // Disabled packages get forever "0" and no eTime.
                                hardwareInfo.forever = "0";
                            }
                            deviceHardwareInfos.add(hardwareInfo);
                        }

                        mHardwareInfoLiveData.postValue(deviceHardwareInfos);

                    }
                }
            });
        } else {
            AppToastHelper.showLongToast("设备已断开连接！");
        }
    }

    /**
     * Shows the dialog first and always dismisses it: in the Bluetooth callback after the read, or
     * at once when syviLor is not the connected device. Only the first entry of type gsensor is
     * posted, with type and status only; if the read fails or no such entry exists,
     * mHardwareGSensorInfoLiveData receives nothing.
     */
    public void loadDeviceGSensorStatusFormDevice(SyviLor syviLor) {
        String mac = SdkUtil.instance.getCurrentConnectionMac();
        // setValue must run on the main thread, so this method must be called from it; the
        // callback below switches to postValue.
        mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.SHOW);
        if (syviLor.mac.equals(mac)) {
            HFBTClient.getProInfoList(new BleDataResponse<List<ProInfo>>() {
                @Override
                public void onDataResponse(int resultCode, double process, BaseResponse<List<ProInfo>> response) {
                    Log.e("devicePro", "resultList:" + GsonConvert.toJson(response.getData()));

                    if (resultCode == 0) {
                        for(ProInfo proInfo : response.getData()) {
                            SubscribeItemData.Item item = SubscribeItemData.Item.getItem(proInfo.getIndex());
                            if(item != null && item.type.equals("gsensor")) {
                                DeviceHardwareInfo hardwareInfo = new DeviceHardwareInfo();

                                hardwareInfo.type = item.type;
                                hardwareInfo.status = String.valueOf(proInfo.getEnable());


                                mHardwareGSensorInfoLiveData.postValue(hardwareInfo);
                                break;
                            }
                        }

                    }
                    mDialogActionMutableLiveData.postValue(BaseViewModel.DialogAction.DISMISS);
                }
            });
        } else {
            mDialogActionMutableLiveData.setValue(BaseViewModel.DialogAction.DISMISS);
        }
    }

    /**
     * Writes server commands to the device one at a time. Each success advances mSyncIndex, posts
     * progress and calls this method again for the next command, so writes never overlap. Start
     * with isReset true, and pass the same non-empty list for the whole run.
     */
    public void syncPro(List<ProCommand> proCommands, boolean isReset) {
        if(isReset) {
            mSyncIndex = 0;
        }
        ProCommand command = proCommands.get(mSyncIndex);
        SubscribeItemData.Item item = SubscribeItemData.Item.getItem(command.getType());
        if (item == null) {
            // A command for a package this app does not know cannot be written, so the run fails.
            mProSyncLiveData.postValue(-1);
            return;
        }
        // Each command goes to the device slot given by its item's typeFromDevice.
        HFBTClient.setProPCODEWithIndex(item.typeFromDevice, command.getCommand(), new BleDataResponse() {
            @Override
            public void onDataResponse(int resultCode, double process, BaseResponse response) {
                if(resultCode == 0) {
                    Log.e("syncPro.....", "success:" + item.type);
                    mSyncIndex++;
                    // Progress counts finished writes: with 3 commands the posts are 33, 66 and
                    // 100, because the int cast truncates 33.3 and 66.6.
                    float precent = mSyncIndex / (proCommands.size() * 1.f);
                    mProSyncLiveData.postValue((int)(precent * 100));
                    if(mSyncIndex < proCommands.size()) {
                        syncPro(proCommands, false);
                    }
                } else {
                    // A failed write stops the chain and posts -1; mSyncIndex still points at the
                    // failed command, so calling again with isReset false retries from there.
                    mProSyncLiveData.postValue(-1);
                }
            }
        });
    }



}

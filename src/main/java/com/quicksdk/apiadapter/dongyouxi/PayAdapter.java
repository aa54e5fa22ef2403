/*
 * Bridges QuickSDK payment requests to the channel's TsGameSDKApi payment call and reports the
 * outcome through QuickSDK's pay notifier. pay keeps the order id and OrderInfo in fields. It
 * reads amount and sign from a JSON string passed as goodsId, adds the logged-in user from
 * UserAdapter and the role data, and starts the channel payment. The channel callbacks then go to
 * paySuccessed, payFailed or payCanceled, which read those stored fields, so they always belong to
 * the most recent pay call.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.TsGameSDKApi;

import org.json.JSONObject;

public class PayAdapter implements IPayAdapter {

    private String TAG = ActivityAdapter.tag;

    private String orderID;
    private OrderInfo orderInfo;

    /**
     * Set to true just before the channel payment starts, and back to false only when building the
     * request throws; the channel callbacks leave it unchanged.
     */
    private boolean atPay;

    /**
     * 是否正在支付
     */
    public boolean isAtPay() {
        return atPay;
    }

    public void setAtPay(boolean atPay) {
        this.atPay = atPay;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo,
                       GameRoleInfo roleInfo) {
    }

    @Override
    public void pay(final Activity activity, String groupId, String goodsId, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay");
        // A null order clears the stored order, so the String variant of payFailed, which
        // tolerates a null orderInfo, reports an empty cp order id rather than the last order's.
        if (null == orderInfo) {
            Log.e(TAG, "pay orderInfo is null error, return");
            this.orderInfo = null;
            payFailed("没有订单信息");
            return;
        }

        // groupId is kept as the order id; when it is empty, getOrderId falls back to the game's
        // cp order id.
        orderID = groupId;
        this.orderInfo = orderInfo;

        // Any exception below is reported and ends in payFailed(Throwable). Examples: goodsId that
        // is not JSON, a missing key, or no login yet, which makes getUserInfo return null.
        try {
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
            // 第三个参数为JSON，包含amount与sign
            Log.d(TAG, "pay: channelOrderID == " + goodsId);
            // goodsId must hold a JSON object with "amount" and "sign" string fields; getString
            // throws JSONException when either key is absent.
            JSONObject jsonObject = new JSONObject(goodsId);
            String amount = jsonObject.getString("amount");
            float amountFloat = Utiles.dealMoneyWithFloat(amount);
            Log.d(TAG, "pay: amount " + amountFloat);
            String sign = jsonObject.getString("sign");

            atPay = true;
            PayParams payParams = new PayParams();
            payParams.extendsinfo = getOrderId();
            payParams.username = UserAdapter.getInstance().getUserInfo(activity).getUserName();
            payParams.token = UserAdapter.getInstance().getUserInfo(activity).getToken();
            Log.d(TAG, "payParams.token=======" + (payParams.token == null ? "null" : "***"));
            // A server id that is not a whole number leaves serverid at whatever PayParams already
            // holds, and the payment still goes ahead.
            try {
                payParams.serverid = Integer.parseInt(roleInfo.getServerID());
            } catch (Exception e) {
            }
            Log.d(TAG, "payParams.serverid=======" + payParams.serverid);
            payParams.amount = amountFloat;
            payParams.role_id = roleInfo.getGameRoleID();
            payParams.role_name = roleInfo.getGameRoleName();
            payParams.product_name = orderInfo.getGoodsName();
            payParams.servername = roleInfo.getServerName();
            payParams.out_trade_no = getOrderId();
            payParams.sign = sign;
            Log.d(TAG, "pay: sign == " + sign);
            Log.d(TAG, "payParams.out_trade_no=======" + payParams.out_trade_no);


            TsGameSDKApi.getInstance().pay(activity, payParams, new PayCallBack() {
                @Override
                public void onPaySuccess(String s) {
                    Log.d(TAG, "onPaySuccess()");
                    paySuccessed();
                }

                @Override
                public void onPayFailure(String s) {
                    Log.d(TAG, "onPayFailure()");
                    payFailed("" + s);
                }

                @Override
                public void onPayCancel() {
                    Log.d(TAG, "onPayCancel()");
                    payCanceled();
                }
            });
        } catch (Exception e) {
            atPay = false;
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    @Override
    public String getPayParams() {
        // Returns the token the channel gave at login, or null before any login.
        return UserAdapter.getInstance().getUserToken();
    }

    public String getGoodsDes() {
        // Prefixes the count unless it is 1: count 3 with name Gem gives "3Gem", count 1 gives
        // "Gem". orderInfo stays null until a pay call sets it.
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        if (TextUtils.isEmpty(this.orderID)) {
            return orderInfo.getCpOrderID();
        }
        return this.orderID;
    }

    public String getCallbackURL() {
        AppConfig.getInstance().getChannelType();
        AppConfig.getInstance().getProductCode();
        return AppConfig.getInstance().getConfigValue("callbackUrl");
    }

    public void paySuccessed() {
        Log.d(TAG, "pay success");
        // orderID here is the raw groupId from pay, which can be empty even when getOrderId
        // substituted the cp order id.
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK
                    .getInstance()
                    .getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID(),
                            orderInfo.getExtrasParams());
        }
    }

    /**
     * Reached only from pay's catch block, after orderInfo has been set, so getCpOrderID has an
     * object to read.
     */
    public void payFailed(Throwable e) {

        Log.e(TAG, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }
    }

    public void payFailed(String message) {
        Log.e(TAG, "pay failed: " + message);
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK
                    .getInstance()
                    .getPayNotifier()
                    .onFailed((orderInfo != null) ? orderInfo.getCpOrderID() : "",
                            (message != null) ? message : "", "");
        }
    }

    public void payCanceled() {
        Log.d(TAG, "pay canceled");
        if (null != QuickSDK.getInstance().getPayNotifier()) {
            QuickSDK.getInstance().getPayNotifier()
                    .onCancel(orderInfo.getCpOrderID());
        }
    }

    /**
     * The holder class is loaded on the first call, so the instance is created then, and class
     * initialization gives every caller the same one.
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }
}

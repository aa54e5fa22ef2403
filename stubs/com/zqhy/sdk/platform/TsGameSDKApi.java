/*
 * Stand-in for the channel SDK, a sign-in and billing service that can't be had. The player
 * accepts the instruction dialog and confirms the exit dialog; init needs appid and appkey; login
 * answers a test account with a new token each time; pay always answers unpaid. A test may put a
 * subclass of its own in instance to answer otherwise.
 */
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;

import java.util.UUID;

public class TsGameSDKApi {
    private static final String TEST_USERNAME = "test_player";
    private static final String TEST_BIRTH_TIME = "2000-01-01";

    protected static TsGameSDKApi instance = new TsGameSDKApi();

    protected ReLoginCallBack reLoginCallBack;

    public static TsGameSDKApi getInstance() {
        return instance;
    }

    public void showInstructionDialog(Activity activity, String appid, String appkey, InstructionCallBack callBack) {
        callBack.onInstructionSuccess();
    }

    public void init(Activity activity, String appid, String appkey, InitCallBack callBack) {
        if (TextUtils.isEmpty(appid)) {
            callBack.onInitFailure("appid is missing");
        } else if (TextUtils.isEmpty(appkey)) {
            callBack.onInitFailure("appkey is missing");
        } else {
            callBack.onInitSuccess();
        }
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        callBack.onLoginSuccess(TEST_USERNAME, UUID.randomUUID().toString(), 1, TEST_BIRTH_TIME, "");
    }

    public void pay(Activity activity, PayParams payParams, PayCallBack callBack) {
        callBack.onPayFailure("unpaid");
    }

    public void exit(Activity activity, int type, ExitCallBack callBack, Object exitAd) {
        callBack.onExit();
    }

    public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
        if (TextUtils.isEmpty(params.getUsername()) || TextUtils.isEmpty(params.getToken())) {
            callBack.reFreshFailure("username and token are needed");
        } else {
            callBack.reFreshOk();
        }
    }
}

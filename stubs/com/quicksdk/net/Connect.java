/*
 * Stand-in for the host game framework's login-verification server, a sign-in service that can't
 * be had. An empty token fails; any other is accepted, and the answer is a new UserInfo with the
 * same UID and user name, the token also as channel token, and no real-name, age or extra.
 * A test may put a subclass of its own in instance to answer otherwise.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {
    protected static Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("-1", "token is empty");
            return;
        }
        UserInfo verified = new UserInfo();
        verified.setUID(userInfo.getUID());
        verified.setUserName(userInfo.getUserName());
        verified.setToken(userInfo.getToken());
        verified.setChannelToken(userInfo.getToken());
        notifier.onSuccess(verified);
    }
}

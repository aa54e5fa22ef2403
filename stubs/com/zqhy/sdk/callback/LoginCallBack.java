/* Stand-in for the channel SDK's login callback. */
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String username, String token, int isAdult, String birthTime, String whCard);

    void onLoginFailure(String message);

    void onLoginCancel();
}

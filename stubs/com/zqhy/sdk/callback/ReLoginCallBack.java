/* Stand-in for the channel SDK's relogin request callback. */
package com.zqhy.sdk.callback;

public interface ReLoginCallBack {
    void onReLogin();
}

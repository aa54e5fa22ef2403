/* Stand-in for the channel SDK's init callback. */
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String message);

    void onInitWarning(String message);
}

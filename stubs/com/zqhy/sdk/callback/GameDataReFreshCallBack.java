/* Stand-in for the channel SDK's game data report callback. */
package com.zqhy.sdk.callback;

public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String message);
}

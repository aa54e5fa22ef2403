/*
 * Stand-in for the host game framework's login notifier, which the game implements and the
 * login-verification server answers through.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}

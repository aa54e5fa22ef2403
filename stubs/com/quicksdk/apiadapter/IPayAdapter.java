/* Stand-in for the host game framework's interface of a channel's pay adapter. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    void pay(Activity activity, String groupId, String goodsId, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();
}

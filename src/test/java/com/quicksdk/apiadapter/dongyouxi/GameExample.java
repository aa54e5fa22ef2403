/*
 * The game's part, since the host framework that loads the adapters can't be had: sets notifiers
 * that print each result, then runs init, login, a role report, pay, logout and exit on the
 * adapters, under Robolectric. Run it with
 * mvn -B test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric's runner supplies the Android classes on the JVM, so an Activity can be built and
 * adapter code that logs or posts to the main looper can run outside a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws InterruptedException {
        // Sends android.util.Log output to the console, so the adapters' log lines appear between
        // the GAME lines in the order they happened.
        ShadowLog.stream = System.out;
        // setup() takes the Activity through create, start and resume, so the adapters get an
        // Activity in the same state a running game would hand them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The notifiers must be in place before init, because the adapters report each result
        // through the notifier they read from QuickSDK at that moment; the calls chain because
        // each setter returns the same QuickSDK instance.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        System.out.println("GAME: init success");
                    }

                    public void onFailed(String message, String trace) {
                        System.out.println("GAME: init failed: " + message);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        System.out.println("GAME: login success: " + userInfo.getUserName());
                    }

                    public void onFailed(String message, String trace) {
                        System.out.println("GAME: login failed: " + message);
                    }

                    public void onCancel() {
                        System.out.println("GAME: login cancelled");
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        System.out.println("GAME: pay success: " + cpOrderID);
                    }

                    public void onFailed(String cpOrderID, String message, String trace) {
                        System.out.println("GAME: pay failed: " + cpOrderID + " " + message);
                    }

                    public void onCancel(String cpOrderID) {
                        System.out.println("GAME: pay cancelled: " + cpOrderID);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        System.out.println("GAME: logout success");
                    }

                    public void onFailed(String message, String trace) {
                        System.out.println("GAME: logout failed: " + message);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() {
                        System.out.println("GAME: exit success");
                    }

                    public void onFailed(String message, String trace) {
                        System.out.println("GAME: exit failed: " + message);
                    }
                });

        SdkAdapter.getInstance().init(activity);
        // SdkAdapterTest shows canLogin turns true about two seconds after a successful init; the
        // loop checks every 100 ms and has no time limit, so if the flag never turns true the test
        // keeps waiting here.
        while (!SdkAdapter.getInstance().canLogin) {
            Thread.sleep(100);
        }
        UserAdapter.getInstance().login(activity);

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("Server 1");
        role.setGameRoleID("r100");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("10");
        // The last argument is isLogout; passing false sends the role as a normal report, which
        // UserAdapterTest shows goes to the channel with op 1 on the first report and op 2 after
        // that.
        UserAdapter.getInstance().setGameRoleInfo(activity, role, false);

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-0001");
        order.setGoodsName("Gem");
        order.setCount(60);
        // An empty groupId makes the cp order id "cp-0001" the trade number, and the goods JSON
        // gives the amount and sign. Only Host's channel can answer paid, so no pay success line
        // is expected here.
        PayAdapter.getInstance().pay(activity, "", "{\"amount\":\"6.00\",\"sign\":\"s1gn\"}", order, role);

        UserAdapter.getInstance().logout(activity);
        // SdkAdapterTest shows exit sends type 1 in portrait and 0 otherwise, and only a confirmed
        // exit reaches the exit notifier.
        SdkAdapter.getInstance().exit(activity);
    }
}

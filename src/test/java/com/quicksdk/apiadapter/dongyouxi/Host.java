/*
 * What the tests put in the game's and the channel's place: notifiers that record each result as
 * a line in events, and a channel and a Connect whose answers a test sets and which record what
 * the adapters send them. Only this test code can make pay answer paid.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.TsGameSDKApi;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

class Host {
    /**
     * Lines take the form "<step> ok|failed|cancel" and then the arguments. Failure lines end in
     * "message|trace", so an empty trace leaves a trailing "|", as in "init failed no network|".
     * Tests compare whole lists, so both the order and the exact text count.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Its constructor sets the inherited static instance to this object, so code that gets the
     * channel through that static reaches this recording object.
     */
    final Channel channel = new Channel();
    /**
     * Like the channel, its constructor replaces Connect's static instance, so login checks
     * against Connect land in Server.login below.
     */
    final Server server = new Server();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    Host() {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        events.add("init ok");
                    }

                    public void onFailed(String message, String trace) {
                        events.add("init failed " + message + "|" + trace);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() {
                        events.add("exit ok");
                    }

                    public void onFailed(String message, String trace) {
                        events.add("exit failed " + message + "|" + trace);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        events.add("logout ok");
                    }

                    public void onFailed(String message, String trace) {
                        events.add("logout failed " + message + "|" + trace);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        events.add("login ok " + userInfo.getUserName());
                    }

                    public void onFailed(String message, String trace) {
                        events.add("login failed " + message + "|" + trace);
                    }

                    public void onCancel() {
                        events.add("login cancel");
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        events.add("switch ok " + userInfo.getUserName());
                    }

                    public void onFailed(String message, String trace) {
                        events.add("switch failed " + message + "|" + trace);
                    }

                    public void onCancel() {
                        events.add("switch cancel");
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // The three fields are joined with "|", e.g. "pay ok g-1|cp-1|extra" for
                        // sdk order g-1, cp order cp-1 and extras "extra".
                        events.add("pay ok " + sdkOrderID + "|" + cpOrderID + "|" + extrasParams);
                    }

                    public void onFailed(String cpOrderID, String message, String trace) {
                        events.add("pay failed " + cpOrderID + "|" + message + "|" + trace);
                    }

                    public void onCancel(String cpOrderID) {
                        events.add("pay cancel " + cpOrderID);
                    }
                });
    }

    /** The channel SDK's stand-in with answers a test sets; null answers are the stand-in's own. */
    static class Channel extends TsGameSDKApi {
        /**
         * When true, the instruction dialog reports a cancel instead of running; SdkAdapterTest
         * expects init then to end on the exit notifier and not on the init notifier.
         */
        boolean declineInstruction;
        /**
         * Any non-null text is passed as-is to onInitFailure, and the channel's own init never
         * runs.
         */
        String initFailure;
        /**
         * "fail" answers onLoginFailure("denied") and "cancel" answers onLoginCancel. Any other
         * value, including null, runs the channel's own login, which logs in as test_player.
         */
        String loginAnswer;
        /**
         * "paid" answers onPaySuccess("paid") and "cancel" answers onPayCancel. Anything else runs
         * the channel's own pay, which PayAdapterTest expects to end as "pay failed <cp>|unpaid|".
         */
        String payAnswer;
        String exitAnswer;
        /**
         * The count goes up before the answer is chosen, so failed and cancelled logins are
         * counted too; UserAdapterTest uses it to see whether a deferred login has reached the
         * channel yet.
         */
        int loginCalls;
        /**
         * This stays null until a pay reaches the channel, so PayAdapterTest can tell that pays
         * which failed in the adapter never got here.
         */
        PayParams payParams;
        final List<GameDataParams> reports = new ArrayList<>();
        /**
         * -1 means exit was never called. The adapter sends 1 in portrait and 0 in landscape, and
         * the type is recorded before either answer path runs.
         */
        int exitType = -1;

        Channel() {
            instance = this;
        }

        /**
         * Fires the relogin callback the channel holds, as if the channel had asked for a new
         * login; SdkAdapterTest expects this to log the user out after init has registered it.
         */
        void reLogin() {
            reLoginCallBack.onReLogin();
        }

        @Override
        public void showInstructionDialog(Activity activity, String appid, String appkey, InstructionCallBack callBack) {
            if (declineInstruction) {
                callBack.onInstructionCancel();
            } else {
                super.showInstructionDialog(activity, appid, appkey, callBack);
            }
        }

        @Override
        public void init(Activity activity, String appid, String appkey, InitCallBack callBack) {
            if (initFailure != null) {
                callBack.onInitFailure(initFailure);
            } else {
                super.init(activity, appid, appkey, callBack);
            }
        }

        @Override
        public void login(Activity activity, LoginCallBack callBack) {
            loginCalls++;
            if ("fail".equals(loginAnswer)) {
                callBack.onLoginFailure("denied");
            } else if ("cancel".equals(loginAnswer)) {
                callBack.onLoginCancel();
            } else {
                super.login(activity, callBack);
            }
        }

        @Override
        public void pay(Activity activity, PayParams payParams, PayCallBack callBack) {
            this.payParams = payParams;
            if ("paid".equals(payAnswer)) {
                callBack.onPaySuccess("paid");
            } else if ("cancel".equals(payAnswer)) {
                callBack.onPayCancel();
            } else {
                super.pay(activity, payParams, callBack);
            }
        }

        @Override
        public void exit(Activity activity, int type, ExitCallBack callBack, Object exitAd) {
            exitType = type;
            if ("cancel".equals(exitAnswer)) {
                callBack.onCancel();
            } else {
                super.exit(activity, type, callBack, exitAd);
            }
        }

        @Override
        public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
            // Each report is recorded in call order before the channel's own handling runs, so
            // reports.get(0) is the first role report the adapter sent.
            reports.add(params);
            super.reFreshGameData(activity, params, callBack);
        }
    }

    /** Connect's stand-in: answers a test's UserInfo or failure, stays silent, or verifies as usual. */
    static class Server extends Connect {
        /**
         * The UserInfo Connect answers with. Its user name is overwritten with the one the adapter
         * sent, so the login notifier still sees the channel's name, while real name, age and
         * extra come from the test.
         */
        UserInfo answer;
        /**
         * This is checked before answer and silent, so a set failure wins. It is passed as the
         * trace, with "1" as the message.
         */
        String failure;
        /**
         * When no failure or answer is set, true makes Connect call no notifier at all, so only
         * what the channel login itself set can be seen.
         */
        boolean silent;

        Server() {
            instance = this;
        }

        @Override
        public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
            if (failure != null) {
                notifier.onFailed("1", failure);
            } else if (answer != null) {
                answer.setUserName(userInfo.getUserName());
                notifier.onSuccess(answer);
            } else if (!silent) {
                super.login(activity, userInfo, notifier);
            }
        }
    }

    /**
     * Builds an answer for Connect. Tests use real name "1" or "0", an age string that may be
     * unreadable or null, and extra as a "yyyy-MM-dd" birth date that the switch-account path
     * reads.
     */
    static UserInfo answer(String realName, String age, String extra) {
        UserInfo userInfo = new UserInfo();
        userInfo.setRealName(realName);
        userInfo.setAge(age);
        userInfo.setExtra(extra);
        return userInfo;
    }
}

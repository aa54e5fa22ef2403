/*
 * Handles login, logout, account switching and role data reports between the channel SDK and
 * QuickSDK. login retries every second until SdkAdapter.canLogin allows it, then opens the channel
 * login. A successful channel login keeps the user name and token and passes them through
 * loginSuccessed to Connect. Connect's answer fills in age and real-name data and reaches the
 * game's login notifier. setGameRoleInfo sends role data to the channel with the stored name and
 * token, marking the first report after each login. PayAdapter reads the user name and channel
 * token from userInfo.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.platform.TsGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

public class UserAdapter implements IUserAdapter {
    /**
     * Replaced with a new object as soon as the channel login succeeds, before Connect answers,
     * and set back to null by logoutSuccessed. PayAdapter.pay dereferences it, so paying while it
     * is null ends in that method's failure path.
     */
    private UserInfo userInfo = null;
    private String tag = ActivityAdapter.tag;
    /**
     * Set by every login call and cleared by the first setGameRoleInfo after it, which picks
     * between op 1 and op 2.
     */
    private boolean enterGame = false;

    /**
     * Taken from the channel login callback and not cleared on logout, so setGameRoleInfo and
     * PayAdapter.getPayParams keep sending the last values.
     */
    private String userName;
    private String userToken;

    /**
     * Runs exactly the same path as login, including the wait for canLogin.
     */
    public void silenceLogin(final Activity activity) {
        login(activity);
    }

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login\t" + SdkAdapter.getInstance().canLogin);
        enterGame = true;
        try {
            // Each retry posts another delayed call, and the chain ends only once canLogin is
            // true. Example: init succeeds at 0 s and login is called at 0.5 s. The retries run at
            // 1.5 s and 2.5 s, and the one at 2.5 s passes because the two-second countdown has
            // ended.
            if (!SdkAdapter.getInstance().canLogin) {
                //初始化后的等待未结束，1秒后重试登录
                Handler handler = new Handler();
                // new Handler() binds to the calling thread's Looper, so login must be called on a
                // thread that has one, and the retry runs on that same thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(activity);
                    }
                }, 1000);

            } else {
                TsGameSDKApi.getInstance().login(activity, new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(String username, String token, int isAdult, String birthTime, String whCard) {
                        // A non-empty birth time marks the channel as having age data and stores
                        // an age derived from it. loginSuccessed may overwrite both values again
                        // when Connect replies.
                        if (!TextUtils.isEmpty(birthTime)) {
                            ExtendAdapter.getInstance().setAdultChannel(true);
                            ExtendAdapter.getInstance().setAgeChannel(ExtendAdapter.getInstance().getAgeFromBirthTime(birthTime));
                        }
                        userName = username;
                        userToken = token;
                        // The channel user name serves as both UID and user name.
                        loginSuccessed(activity, username, username, token);
                    }

                    @Override
                    public void onLoginFailure(String s) {
                        loginFailed("" + s);
                    }

                    @Override
                    public void onLoginCancel() {
                        loginCanceled();
                    }
                });
            }

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(final Activity activity) {
        Log.d(tag, "logout");
        try {
            // Only the floating window is hidden; no channel logout call is made before the logout
            // notifier fires.
            FloatWindowManager.getInstance(activity).hideFloat();
            logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }

    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
                                boolean isLogout) {
        Log.d(tag, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        int op = 0;
        if (enterGame) {
            enterGame = false;//登录后首次上报op为1，之后为2
            op = 1;
        } else {
            op = 2;
        }

        int serverid = 0;
        int gameLevel = 0;

        // Both values share one try block. If the server id is not an integer, the level is never
        // parsed and both stay 0: server id "s1" with level "10" sends 0 and 0. Integer.valueOf
        // also throws on null.
        try {
            serverid = Integer.valueOf(CheckGameRoleInfo.getServerID());
            gameLevel = Integer.valueOf(CheckGameRoleInfo.getGameRoleLevel());
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }

        // isLogout is not read, so the report goes out the same way during a logout, and its
        // result is only logged.
        GameDataParams gameDataParams = new GameDataParams();
        gameDataParams.setUsername(userName);
        gameDataParams.setToken(userToken);
        gameDataParams.setServerid(serverid);
        gameDataParams.setServername(CheckGameRoleInfo.getServerName());
        gameDataParams.setRole_id(CheckGameRoleInfo.getGameRoleID());
        gameDataParams.setRole_name(CheckGameRoleInfo.getGameRoleName());
        gameDataParams.setGame_level(gameLevel);
        gameDataParams.setOp(op);
        TsGameSDKApi.getInstance().reFreshGameData(activity, gameDataParams, new GameDataReFreshCallBack() {
            @Override
            public void reFreshOk() {
                Log.d(tag, "reFreshOk");
            }

            @Override
            public void reFreshFailure(String s) {
                Log.d(tag, "reFreshFailure " + s);
            }
        });


    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // The activity argument is not used; the result is null before login and after logout.
        return userInfo;
    }

    public String getUserToken() {
        return userToken;
    }


    /**
     * uid, nickname and token become UID, name and token of a new UserInfo, which replaces any
     * previous one before Connect is asked to verify it.
     */
    public void loginSuccessed(Activity activity, String uid, String nickname, String token) {
        Log.d(tag, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(nickname);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo,
                new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        Log.d(tag, "arg0.getUID()=======" + userInfo.getUID());
                        Log.d(tag, "arg0.getUserName()=======" + userInfo.getUserName());
                        Log.d(tag, "arg0.getToken()=======" + (userInfo.getToken() == null ? "null" : "***"));
                        Log.d(tag, "arg0.getChannelToken()=======" + (userInfo.getChannelToken() == null ? "null" : "***"));
                        Log.d(tag, "arg0.getRealName()=======" + userInfo.getRealName());
                        Log.d(tag, "arg0.getAge()=======" + userInfo.getAge());
                        Log.d(tag, "arg0.getExtra()=======" + userInfo.getExtra());
                        // Real-name status counts as verified only when the returned value is
                        // exactly "1".
                        boolean realNameVerifyFlag = TextUtils.isEmpty(userInfo.getRealName()) ? false : userInfo.getRealName().equals("1");
                        String age = userInfo.getAge();
                        int constantAge = 0;
                        // Age falls back to 0 for an empty or non-numeric value: "17" stores 17,
                        // "abc" stores 0.
                        if (!TextUtils.isEmpty(age)) {
                            try {
                                constantAge = Integer.valueOf(age);
                            } catch (Exception e) {

                            }
                        }
                        // The callback parameter shadows the field, so UserAdapter.this writes age
                        // and real-name data into the object built above, while the notifier gets
                        // the object Connect returned.
                        UserAdapter.this.userInfo.setAge("" + constantAge);
                        UserAdapter.this.userInfo.setRealName(userInfo.getRealName());
                        ExtendAdapter.getInstance().setAdultChannel(realNameVerifyFlag);
                        ExtendAdapter.getInstance().setAgeChannel(constantAge);
                        if (null != QuickSDK.getInstance().getLoginNotifier()) {
                            QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // errCode is dropped; errMsg goes into both the prefixed message and the
                        // second argument.
                        if (null != QuickSDK.getInstance().getLoginNotifier()) {
                            QuickSDK
                                    .getInstance()
                                    .getLoginNotifier()
                                    .onFailed(
                                            "登录失败:"
                                                    + errMsg,
                                            "" + errMsg);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != QuickSDK.getInstance().getLoginNotifier()) {
                            QuickSDK.getInstance().getLoginNotifier().onCancel();
                        }
                    }
                });
    }

    public void loginFailed(Throwable e) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (null != QuickSDK.getInstance().getLoginNotifier()) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void loginFailed(String e) {
        Log.e(tag, "login failed content：" + e);
        if (null != QuickSDK.getInstance().getLoginNotifier()) {
            QuickSDK.getInstance().getLoginNotifier().onFailed((e != null) ? e : "", "");
        }
    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if (null != QuickSDK.getInstance().getLoginNotifier()) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * Same flow as loginSuccessed, but results go to the switch-account notifier and age is
     * computed from a different field.
     */
    public void switchAccountSuccessed(Activity activity, final String uid, String nickname, String token) {
        Log.d(tag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(nickname);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo,
                new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        Log.d(tag, "arg0.getUID()=======" + userInfo.getUID());
                        Log.d(tag, "arg0.getUserName()=======" + userInfo.getUserName());
                        Log.d(tag, "arg0.getToken()=======" + (userInfo.getToken() == null ? "null" : "***"));
                        Log.d(tag, "arg0.getChannelToken()=======" + (userInfo.getChannelToken() == null ? "null" : "***"));
                        Log.d(tag, "arg0.getRealName()=======" + userInfo.getRealName());
                        Log.d(tag, "arg0.getAge()=======" + userInfo.getAge());
                        Log.d(tag, "arg0.getExtra()=======" + userInfo.getExtra());
                        boolean realNameVerifyFlag = TextUtils.isEmpty(userInfo.getRealName()) ? false : userInfo.getRealName().equals("1");
                        String extra = userInfo.getExtra();
                        int constantAge = 0;
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                // The extra field is read as a birth time; an empty value or a
                                // parse failure leaves age at 0.
                                constantAge = AgeUtils.getAgeFromBirthTime(extra);
                            } catch (Exception e) {

                            }
                        }
                        // The stored age is cut down to two values: a computed 20 stores "18" and
                        // 15 stores "0". ExtendAdapter still receives the full age.
                        UserAdapter.this.userInfo.setAge("" + (constantAge >= 18 ? 18 : 0));
                        UserAdapter.this.userInfo.setRealName(userInfo.getRealName());
                        ExtendAdapter.getInstance().setAdultChannel(realNameVerifyFlag);
                        ExtendAdapter.getInstance().setAgeChannel(constantAge);
                        if (null != QuickSDK.getInstance().getSwitchAccountNotifier()) {
                            QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (null != QuickSDK.getInstance().getSwitchAccountNotifier()) {
                            QuickSDK.getInstance().getSwitchAccountNotifier()
                                    .onFailed("登录失败:" + errMsg, "" + errMsg);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != QuickSDK.getInstance().getSwitchAccountNotifier()) {
                            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
                        }
                    }
                });
    }

    public void switchAccountFailed(String e) {
        Log.e(tag, "switchAccount failed content：" + e);
        if (null != QuickSDK.getInstance().getSwitchAccountNotifier()) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed((e != null) ? e : "", "");
        }
    }

    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");
        if (null != QuickSDK.getInstance().getSwitchAccountNotifier()) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        // Only userInfo is cleared; userName, userToken and enterGame keep their values.
        userInfo = null;
        if (null != QuickSDK.getInstance().getLogoutNotifier()) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (null != QuickSDK.getInstance().getLogoutNotifier()) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void logoutFailed(String e) {
        Log.e(tag, "logout failed content：" + e);
        if (null != QuickSDK.getInstance().getLogoutNotifier()) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed((e != null) ? e : "", "");
        }
    }

    /**
     * The holder class creates the single instance on the first call, and every caller gets that
     * same one.
     */
    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }
}

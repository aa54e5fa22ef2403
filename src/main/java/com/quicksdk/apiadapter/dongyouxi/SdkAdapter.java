/*
 * Runs the channel SDK's startup and exit flow and reports results to QuickSDK's init and exit
 * notifiers. init first shows the channel's instruction dialog, and only when the player accepts
 * does channelInit call the channel init. A successful init starts a two-second background
 * countdown that sets canLogin, which UserAdapter.login polls before it lets a login through. exit
 * opens the channel's exit dialog and reports only a confirmed exit. printThrowableInfo is shared
 * with the other adapters for logging exceptions.
 */
package com.quicksdk.apiadapter.dongyouxi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.platform.TsGameSDKApi;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    private static String TAG = ActivityAdapter.tag;

    /**
     * Never changed in this class, so isShowExitDialog always answers true.
     */
    private boolean channelHasExitDialog = true;

    /**
     * Written by the timer thread and read by UserAdapter.login; false until about two seconds
     * after channel init succeeds.
     */
    public boolean canLogin = false;

    /**
     * Counts up from 0 and is never reset, so a second timer call after the first one finished
     * would not wait again.
     */
    private int waitTime = 0;//初始化成功后已等待的秒数

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            String appid = AppConfig.getInstance().getConfigValue("appid");
            String appkey = AppConfig.getInstance().getConfigValue("appkey");
            TsGameSDKApi.getInstance().showInstructionDialog(activity, appid, appkey, new InstructionCallBack() {
                @Override
                public void onInstructionSuccess() {
                    channelInit(activity);
                }

                @Override
                public void onInstructionFailure(String s) {
                    initFailed(s);
                }

                @Override
                public void onInstructionCancel() {
                    // Declining the instruction dialog is reported as a finished exit rather than
                    // an init failure, and channel init never runs.
                    exitSuccessed();
                }
            });

            float num = 1;
            float roundedNumber = Math.round(num * 100) / 100f;
            Log.d(TAG, "init: num == " + num);
            Log.d(TAG, "init: roundedNumber == " + roundedNumber);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    private void channelInit(final Activity activity) {
        Log.d(TAG, "channelInit");
        try {
            String appid = AppConfig.getInstance().getConfigValue("appid");
            String appkey = AppConfig.getInstance().getConfigValue("appkey");
            Log.d(TAG, "appid=======" + appid);
            Log.d(TAG, "appkey=======" + (appkey == null ? "null" : "***"));
            // The init call takes the same appid and appkey already used for the instruction
            // dialog; both are read from the QuickSDK config again here.
            TsGameSDKApi.getInstance().init(activity, appid, appkey, new InitCallBack() {
                @Override
                public void onInitSuccess() {
                    initSuccessed();
                    // initSuccessed fires before canLogin turns true, so a login the game starts
                    // right away goes into UserAdapter.login's one-second retry loop.
                    timer(2);//等待2秒后才允许登录
                }


                @Override
                public void onInitFailure(String s) {
                    initFailed("" + s);
                }

                @Override
                public void onInitWarning(String s) {
                }
            });
            // A channel relogin request is handled as a logout: UserAdapter drops its user info
            // and fires the logout notifier.
            TsGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                @Override
                public void onReLogin() {
                    UserAdapter.getInstance().logoutSuccessed();
                }
            });

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    /**
     * With seconds = 2 the loop runs twice, sleeping 1000 ms each time, so canLogin turns true about
     * two seconds after start. An interrupted sleep is logged and the loop just counts on, which
     * shortens the wait.
     */
    private void timer(final int seconds) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (waitTime < seconds) {
                    waitTime++;
                    Log.d(TAG, "waitTime == " + waitTime);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                }
                canLogin = true;

            }
        });
        thread.start();
    }

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try {
            int type;
            // Only the exact SCREEN_ORIENTATION_PORTRAIT value gives type 1; any other requested
            // orientation, including unspecified or sensor portrait, gives 0.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                type = 1;
            } else {
                type = 0;
            }

            TsGameSDKApi.getInstance().exit(activity, type, new ExitCallBack() {
                @Override
                public void onExit() {
                    exitSuccessed();
                }

                // Cancel and continue-game close the dialog without any notifier call, so the game
                // keeps running and hears nothing.
                @Override
                public void onCancel() {

                }

                @Override
                public void onContinueGame() {

                }
            }, null);

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        return "4";
    }

    @Override
    public String getChannelSdkVersion() {
        return "4.2.1-261008";
    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * getMessage can be null and is passed to the notifier as is; the String variant below turns
     * null into an empty string instead.
     */
    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed");
        printThrowableInfo(e);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initFailed(String s) {
        Log.e(TAG, "init failed:" + s);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onFailed((s != null) ? s : "", "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(e);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitFailed(String s) {
        Log.e(TAG, "exit failed :" + s);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed((s != null) ? s : "", "");
        }
    }

    /**
     * Writes the full stack trace, causes included, into one string so it reaches the log as a
     * single error entry between two marker lines.
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String errMsg = sw.toString();
        Log.e(TAG, errMsg);
        Log.e(TAG, "====printThrowableInfo end====");
    }

    /**
     * Same holder idiom as the other adapters: the single instance is created on the first call.
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }


    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

}

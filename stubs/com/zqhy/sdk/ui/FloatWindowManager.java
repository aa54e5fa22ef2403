/* Stand-in for the channel SDK's floating window, which this stand-in never shows. */
package com.zqhy.sdk.ui;

import android.content.Context;
import android.util.Log;

public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();

    public static FloatWindowManager getInstance(Context context) {
        return instance;
    }

    public void hideFloat() {
        Log.d("FloatWindowManager", "hideFloat");
    }
}

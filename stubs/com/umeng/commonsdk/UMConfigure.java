package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics set-up, which no registry here serves: it logs the app key, the
 * package and the channel that it is given.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty here. Umeng's turns its SDK logging on or off.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + appKey + " for " + context.getPackageName() + " channel " + channel);
    }

    public static void setProcessEvent(boolean enabled) {
    }
}

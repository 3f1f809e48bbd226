/*
 * Process-wide logger that writes each message at debug level through Android's Log under the
 * caller's tag.
 */
package com.adsdk.mobile.ads.core.common.log;

import android.util.Log;

public final class SdkLogger {

    private static final SdkLogger instance = new SdkLogger();

    public static SdkLogger getInstance() {
        return instance;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}

package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent, which no registry here serves: a custom event is logged
 * with its id and attributes.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * Empty here. Umeng's agent sets the page collection mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Log.d("MobclickAgent", eventId + " " + attributes);
    }
}

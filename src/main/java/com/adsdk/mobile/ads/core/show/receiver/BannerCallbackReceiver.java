/*
 * Holds the one receiver for banner show events, created on first getInstance; it keeps the shared
 * event handling unchanged.
 */
package com.adsdk.mobile.ads.core.show.receiver;

import android.annotation.SuppressLint;

import com.adsdk.mobile.ads.core.callback.AdShowListener;

/**
 * Singleton broadcast receiver for banner show events.
 */
final class BannerCallbackReceiver extends AdCallbackReceiver<AdShowListener>
{
    private BannerCallbackReceiver()
    {
        // Kind "banner" gives the action <package>.mpg.banner.callback; the tag heads each of its
        // log lines.
        super("banner", "BannerAdCallbackReceiver");
    }

    public static BannerCallbackReceiver getInstance()
    {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder
    {
        @SuppressLint("StaticFieldLeak")
        private static final BannerCallbackReceiver instance = new BannerCallbackReceiver();
    }
}

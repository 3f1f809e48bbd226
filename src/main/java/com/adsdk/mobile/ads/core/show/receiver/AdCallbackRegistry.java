/*
 * Static entry points that wire the three callback receiver singletons: registerAll attaches each
 * receiver to a context so it can get broadcasts, and each register*Callback method swaps the
 * listener that receiver forwards events to.
 */
package com.adsdk.mobile.ads.core.show.receiver;

import android.content.Context;

import com.adsdk.mobile.ads.core.callback.AdShowListener;

public final class AdCallbackRegistry {

    public static void registerAll(Context context) {
        VideoCallbackReceiver.getInstance().register(context);
        InterstitialCallbackReceiver.getInstance().register(context);
        BannerCallbackReceiver.getInstance().register(context);
    }

    /**
     * Replaces any earlier video listener, since the receiver keeps only one.
     */
    public static void registerAdCallback(AdShowListener.VideoAdListener callback) {
        VideoCallbackReceiver.getInstance().setListener(callback);
    }

    public static void registerInterstitialCallback(AdShowListener listener) {
        InterstitialCallbackReceiver.getInstance().setListener(listener);
    }

    public static void registerBannerCallback(AdShowListener listener) {
        BannerCallbackReceiver.getInstance().setListener(listener);
    }
}

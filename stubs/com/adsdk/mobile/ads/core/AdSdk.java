package com.adsdk.mobile.ads.core;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.callback.InitCallback;
import com.adsdk.mobile.ads.core.show.receiver.AdCallbackRegistry;

/**
 * Stand-in for the ad service, which is not rebuilt here. It plays a blank ad: its events go by
 * broadcast to the app's own package, as the receivers take them (1 show, 5 close, 7 reward).
 */
public class AdSdk {

    private static final AdSdk instance = new AdSdk();

    private Application application;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdSdk getInstance() {
        return instance;
    }

    public void init(Application application, String appId, InitCallback callback) {
        this.application = application;
        AdCallbackRegistry.registerAll(application);
        callback.onSuccess();
    }

    public boolean isAdTypeSupported(int type) {
        return application != null;
    }

    /**
     * Shows at once; reward and close follow after three seconds. A close that comes earlier, as
     * when the player shuts the ad, ends it first. A new show drops the last one's pending events.
     */
    public void showVideoAd(int id, AdShowListener.VideoAdListener listener) {
        AdCallbackRegistry.registerAdCallback(listener);
        handler.removeCallbacksAndMessages(null);
        send("video", 1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send("video", 7);
                send("video", 5);
            }
        }, 3000);
    }

    /**
     * Id 0 hides the banner.
     */
    public void showAd(int id, AdShowListener listener) {
        AdCallbackRegistry.registerBannerCallback(listener);
        send("banner", id == 0 ? 5 : 1);
    }

    private void send(String kind, int event) {
        String packageName = application.getPackageName();
        Intent intent = new Intent(String.format("%s.mpg.%s.callback", packageName, kind));
        intent.setPackage(packageName);
        intent.putExtra("callback_event", event);
        application.sendBroadcast(intent);
    }
}

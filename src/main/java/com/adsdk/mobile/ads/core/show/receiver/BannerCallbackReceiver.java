package com.adsdk.mobile.ads.core.show.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.common.log.SdkLogger;

/**
 * Singleton broadcast receiver for banner show events, delivered by broadcast on an action scoped
 * to the app package.
 */
final class BannerCallbackReceiver extends BroadcastReceiver
{
    private AdShowListener listener;

    private BannerCallbackReceiver()
    {
    }

    public static BannerCallbackReceiver getInstance()
    {
        return InstanceHolder.instance;
    }

    public void setListener(AdShowListener listener)
    {
        this.listener = listener;
    }

    public void register(Context context)
    {
        if (context != null)
        {
            IntentFilter filter = new IntentFilter(String.format("%s.mpg.banner.callback", context.getPackageName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            }
            else
            {
                context.registerReceiver(this, filter);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int event = intent.getIntExtra("callback_event", 0);

        // Event codes: 1 show, 3 show failed, 5 close, 6 click; others are ignored
        switch (event)
        {

            case 1:
                SdkLogger.getInstance().log("BannerAdCallbackReceiver", "onShow");
                if (listener != null)
                    listener.onShow();
                break;

            // Show-failed and close are terminal, as for the interstitial.
            case 3:
                String error = intent.getStringExtra("callback_extra");
                SdkLogger.getInstance().log("BannerAdCallbackReceiver", String.format("onShowFail %1s", error));
                if (listener != null)
                    listener.onShowFailed(30008, error);
                listener = null;
                break;

            case 5:
                SdkLogger.getInstance().log("BannerAdCallbackReceiver", "onAdClose");
                if (listener != null)
                    listener.onClose();
                listener = null;
                break;

            case 6:
                SdkLogger.getInstance().log("BannerAdCallbackReceiver", "onAdClick");
                if (listener != null)
                    listener.onClick();
                break;
        }
    }

    private static class InstanceHolder
    {
        @SuppressLint("StaticFieldLeak")
        private static final BannerCallbackReceiver instance = new BannerCallbackReceiver();
    }
}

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
 * Singleton broadcast receiver for video show events, delivered by broadcast on an action scoped
 * to the app package.
 */
final class VideoCallbackReceiver extends BroadcastReceiver
{
    private AdShowListener.VideoAdListener listener;

    // Whether the ad that is showing has rewarded, reported by onAdClose.
    private boolean rewarded;

    private VideoCallbackReceiver()
    {
    }

    public static VideoCallbackReceiver getInstance()
    {
        return InstanceHolder.instance;
    }

    public void setListener(AdShowListener.VideoAdListener listener)
    {
        this.listener = listener;
    }

    public void register(Context context)
    {
        if (context != null)
        {
            IntentFilter filter = new IntentFilter(String.format("%s.mpg.video.callback", context.getPackageName()));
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

        // Event codes: 1 show, 3 show failed, 5 close, 6 click, 7 reward, 8 skip; others are ignored
        switch (event)
        {

            case 1:
                SdkLogger.getInstance().log("VideoAdCallbackReceiver", "onShow");
                rewarded = false;
                if (listener != null)
                    listener.onShow();
                break;

            // Show-failed and close are terminal, as for the interstitial.
            case 3:
                String error = intent.getStringExtra("callback_extra");
                SdkLogger.getInstance().log("VideoAdCallbackReceiver", String.format("onShowFail %1s", error));
                if (listener != null)
                    listener.onShowFailed(30008, error);
                listener = null;
                break;

            case 5:
                SdkLogger.getInstance().log("VideoAdCallbackReceiver", "onAdClose");
                if (listener != null)
                {
                    listener.onAdClose(rewarded);
                    listener.onClose();
                }
                listener = null;
                break;

            case 6:
                SdkLogger.getInstance().log("VideoAdCallbackReceiver", "onAdClick");
                if (listener != null)
                    listener.onClick();
                break;

            case 7:
                SdkLogger.getInstance().log("VideoAdCallbackReceiver", "onReward");
                rewarded = true;
                if (listener != null)
                    listener.onReward();
                break;

            case 8:
                SdkLogger.getInstance().log("VideoAdCallbackReceiver", "onSkip");
                if (listener != null)
                    listener.onSkip();
                break;
        }
    }

    private static class InstanceHolder
    {
        @SuppressLint("StaticFieldLeak")
        private static final VideoCallbackReceiver instance = new VideoCallbackReceiver();
    }
}

/*
 * Keeps the one receiver for video show events and extends the shared codes with reward and skip.
 * A flag records whether a reward came since the last show, and a close passes it to onAdClose
 * before onClose.
 */
package com.adsdk.mobile.ads.core.show.receiver;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.common.log.SdkLogger;

/**
 * Singleton broadcast receiver for video show events; adds 7 reward and 8 skip to the shared
 * codes.
 */
final class VideoCallbackReceiver extends AdCallbackReceiver<AdShowListener.VideoAdListener>
{
    // Whether the ad that is showing has rewarded, reported by onAdClose.
    private boolean rewarded;

    private VideoCallbackReceiver()
    {
        super("video", "VideoAdCallbackReceiver");
    }

    public static VideoCallbackReceiver getInstance()
    {
        return InstanceHolder.instance;
    }

    @Override
    void onEvent(int event, Intent intent)
    {
        switch (event)
        {

            case 1:
                // Cleared on each show so that a reward from an earlier ad is not reported for
                // this one.
                rewarded = false;
                super.onEvent(event, intent);
                break;

            case 7:
                SdkLogger.getInstance().log(tag, "onReward");
                // Set even when no listener is registered, so the flag follows the events rather
                // than the deliveries.
                rewarded = true;
                if (listener != null)
                    listener.onReward();
                break;

            case 8:
                SdkLogger.getInstance().log(tag, "onSkip");
                if (listener != null)
                    listener.onSkip();
                break;

            default:
                // Codes 3, 5 and 6 and any unknown code go to the shared handler, which ignores
                // the unknown ones.
                super.onEvent(event, intent);
        }
    }

    @Override
    void notifyClose(AdShowListener.VideoAdListener listener)
    {
        // rewarded is not reset on close; it keeps its value until the next show event.
        listener.onAdClose(rewarded);
        listener.onClose();
    }

    private static class InstanceHolder
    {
        @SuppressLint("StaticFieldLeak")
        private static final VideoCallbackReceiver instance = new VideoCallbackReceiver();
    }
}

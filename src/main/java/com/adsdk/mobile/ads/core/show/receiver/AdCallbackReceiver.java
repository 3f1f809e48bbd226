package com.adsdk.mobile.ads.core.show.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.common.log.SdkLogger;

/**
 * Shared part of the video and banner receivers: events come by broadcast on an action scoped to
 * the app package, "<package>.mpg.<kind>.callback", and the codes that every ad has go to the
 * listener as for the interstitial: 1 show, 3 show failed, 5 close, 6 click; others are ignored.
 */
abstract class AdCallbackReceiver<L extends AdShowListener> extends BroadcastReceiver
{
    private final String kind;

    final String tag;

    L listener;

    AdCallbackReceiver(String kind, String tag)
    {
        this.kind = kind;
        this.tag = tag;
    }

    /**
     * Replaces any earlier listener. The receiver is shared, so only the latest ad's listener gets
     * events.
     */
    public void setListener(L listener)
    {
        this.listener = listener;
    }

    public void register(Context context)
    {
        // A null context registers nothing and reports no error, so no event reaches the listener.
        if (context != null)
        {
            // For example, package org.cocos2dx.javascript and kind video give
            // org.cocos2dx.javascript.mpg.video.callback.
            IntentFilter filter = new IntentFilter(String.format("%s.mpg.%s.callback", context.getPackageName(), kind));
            // From Android 13 the export flag can be given, and apps targeting Android 14 must
            // give it or registration throws. Not exported keeps other apps' broadcasts out.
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
        // A broadcast without callback_event reads as 0, which no case takes, so it is ignored.
        onEvent(intent.getIntExtra("callback_event", 0), intent);
    }

    void onEvent(int event, Intent intent)
    {
        switch (event)
        {

            case 1:
                SdkLogger.getInstance().log(tag, "onShow");
                if (listener != null)
                    listener.onShow();
                break;

            // Show-failed and close are terminal: the listener is cleared afterwards.
            case 3:
                String error = intent.getStringExtra("callback_extra");
                SdkLogger.getInstance().log(tag, String.format("onShowFail %1s", error));
                if (listener != null)
                    listener.onShowFailed(30008, error);
                // Cleared even when no listener was set, so later events of this ad reach nobody
                // until setListener is called again.
                listener = null;
                break;

            case 5:
                SdkLogger.getInstance().log(tag, "onAdClose");
                if (listener != null)
                    notifyClose(listener);
                listener = null;
                break;

            case 6:
                SdkLogger.getInstance().log(tag, "onAdClick");
                if (listener != null)
                    listener.onClick();
                break;
        }
    }

    /**
     * Hook so a subclass can report more at close. It runs only while a listener is set.
     */
    void notifyClose(L listener)
    {
        listener.onClose();
    }
}

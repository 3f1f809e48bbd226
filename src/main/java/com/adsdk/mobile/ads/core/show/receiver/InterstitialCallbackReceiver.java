/*
 * Receives interstitial ad events as broadcasts and forwards them to a single listener. One shared
 * instance, created through the holder class, is registered for an action built from the package
 * name, and setListener points it at the current listener. onReceive reads an integer event code
 * from the intent, logs it and calls the matching listener method. Show-failed and close end the
 * ad, so they also drop the listener and later events reach nobody until setListener is called
 * again.
 */
package com.adsdk.mobile.ads.core.show.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.common.log.SdkLogger;

final class InterstitialCallbackReceiver extends BroadcastReceiver
{
    private AdShowListener listener;


    private InterstitialCallbackReceiver()
    {
    }

    private IntentFilter buildFilter(String packageName)
    {
        // For package com.example.game the action is com.example.game.mpg.interstitial.callback,
        // so senders must build the action the same way.
        return new IntentFilter(String.format("%s.mpg.interstitial.callback", packageName));
    }

    public static InterstitialCallbackReceiver getInstance()
    {
        return InstanceHolder.instance;
    }

    public void setListener(AdShowListener listener)
    {
        this.listener = listener;
    }

    private void clearListener()
    {
        listener = null;
    }

    public void register(Context context)
    {
        if (context != null)
        {
            IntentFilter filter = buildFilter(context.getPackageName());
            // From API 33 a receiver registered at runtime must declare its export status;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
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
        // A missing extra yields 0, which matches no case and is ignored.
        int event = intent.getIntExtra("callback_event", 0);

        // Event codes: 1 show, 3 show failed, 5 close, 6 click; others are ignored
        switch (event)
        {

            case 1:
                SdkLogger.getInstance().log("InterstitialAdCallbackReceiver", "onShow");
                if (listener != null)
                    listener.onShow();
                break;

            case 3:
                // The error text is null if the sender omitted the extra; it is passed on as it
                // is, with the fixed code 30008.
                String error = intent.getStringExtra("callback_extra");
                SdkLogger.getInstance().log("InterstitialAdCallbackReceiver", String.format("onShowFail %1s", error));
                if (listener != null)
                    listener.onShowFailed(30008, error);
                clearListener();
                break;

            case 5:
                SdkLogger.getInstance().log("InterstitialAdCallbackReceiver", "onAdClose");
                if (listener != null)
                    listener.onClose();
                clearListener();
                break;

            case 6:
                SdkLogger.getInstance().log("InterstitialAdCallbackReceiver", "onAdClick");
                if (listener != null)
                    listener.onClick();
                break;
        }

    }

    private static class InstanceHolder
    {
        @SuppressLint("StaticFieldLeak")
        private static final InterstitialCallbackReceiver instance = new InterstitialCallbackReceiver();
    }
}

/*
 * Game-side ad helper built on the ad SDK singleton: initAd starts the SDK once, and the show
 * methods pass fixed placement ids with anonymous listeners. Reward video results reach the Cocos
 * script layer through GameUtils.sendEventToCocos as a map whose msg_id tells whether the reward
 * was earned or the show failed. The reward flag is static state written by onReward and read then
 * reset by onClose, so only one reward video should run at a time. Interstitial and banner
 * listeners only log or do nothing.
 */
package org.cocos2dx.javascript.Game;

import android.app.Application;
import android.util.Log;

import com.adsdk.mobile.ads.core.AdSdk;
import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.callback.InitCallback;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingUtils {

    private static AdvertisingUtils mInstace = null;

    public AdvertisingUtils() {
    }

    public static AdvertisingUtils getInstance() {
        if (mInstace == null) {
            mInstace = new AdvertisingUtils();
        }
        return mInstace;
    }

    /**
     * Set only in onSuccess, so a failed init leaves it false and the next initAd call retries;
     * calls made while init is still pending also start another init.
     */
    public static boolean isInitAd = false;

    public static void initAd(Application application) {
        if (isInitAd) {
            return;
        }
        Log.v("GAMEUTILS", "广告sdk初始");
        AdSdk.getInstance().init(application, "YOUR_AD_APP_ID", new InitCallback() {

            @Override
            public void onFailed(int code, String msg) {
                Log.e("GAMEUTILS", "广告sdk初始失败:" + String.format("onInitFailed: code: %1d,  msg: %2s", code, msg));

            }

            @Override
            public void onSuccess() {
                Log.v("GAMEUTILS", "广告sdk初始成功");
                isInitAd = true;
                // Type codes 1 and 3 are only checked and logged; nothing else depends on the
                // result.
                boolean hasRewardVideo = AdSdk.getInstance().isAdTypeSupported(1);
                if (hasRewardVideo) {
                    Log.v("GAMEUTILS", "支持激励");
                }
                boolean hasInterstitial = AdSdk.getInstance().isAdTypeSupported(3);
                if (hasInterstitial) {
                    Log.v("GAMEUTILS", "支持插屏");
                }
            }
        });
    }


    public static void loadRewardVideoAd(int type) {

    }

    /**
     * True once the SDK reports a reward for the current video; onClose consumes it.
     */
    public static boolean RewardVerify = false;

    public static void showRewardVideoAd() {
        Log.d("GAMEUTILS", "showAd");
        // GameUtils.init must have run first, since the close and fail callbacks call
        // sendEventToCocos, which uses the stored activity.
        AdSdk.getInstance().showVideoAd(999000000, new AdShowListener.VideoAdListener() {

            @Override
            public void onShow() {
                Log.d("GAMEUTILS", "onAdShow");

            }

            @Override
            public void onAdClose(Boolean isReward) {
            }

            @Override
            public void onClick() {
                Log.d("GAMEUTILS", "onAdClick");

            }

            @Override
            public void onSkip() {
                Log.d("GAMEUTILS", "onAdClickSkip");

            }

            @Override
            public void onReward() {
                RewardVerify = true;
                Log.d("GAMEUTILS", "onAdReward");
            }

            @Override
            public void onClose() {
                Map map = new HashMap();
                // Example: onReward then onClose sends {msg_id: LOOK_VIDEO_FINISH}; closing
                // without onReward sends LOOK_VIDEO_UNFINISH.
                if (RewardVerify) {
                    Log.e("GAMEUTILS", "播放完激励广告");
                    map.put("msg_id", "LOOK_VIDEO_FINISH");
                } else {
                    Log.e("GAMEUTILS", "激励广告未播放完成");
                    map.put("msg_id", "LOOK_VIDEO_UNFINISH");
                }
                GameUtils.sendEventToCocos(map);
                // Reset after sending so the next video starts without a reward.
                RewardVerify = false;
            }

            @Override
            public void onShowFailed(int error, String msg) {
                Map map = new HashMap();
                // A failed show sends VIDEO_FINISH_UNLOAD and leaves RewardVerify unchanged.
                map.put("msg_id", "VIDEO_FINISH_UNLOAD");
                GameUtils.sendEventToCocos(map);
                Log.d("GAMEUTILS", "onAdShowFailed： " + error + msg);
            }
        });

    }

    public static void sendReward() {


    }

    public static void showInterstitialAd() {
        Log.d("GAMEUTILS", "showInterstitialAd");
        // Uses the video-ad entry point with its own placement id; no result is sent to the script
        // layer.
        AdSdk.getInstance().showVideoAd(999000001, new AdShowListener.VideoAdListener() {

            @Override
            public void onShowFailed(int error, String msg) {
                Log.d("GAMEUTILSInterstitialAd", "onAdShowFailed： " + msg);
            }

            @Override
            public void onShow() {

                Log.d("GAMEUTILSInterstitialAd", "onAdShow");
            }

            @Override
            public void onClick() {

                Log.d("GAMEUTILSInterstitialAd", "onAdClick");
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onAdClose(Boolean isReward) {

                Log.d("GAMEUTILSInterstitialAd", "onAdClose");
            }

            @Override
            public void onSkip() {
                Log.d("GAMEUTILSInterstitialAd", "onAdClickSkip");

            }

            @Override
            public void onReward() {
                Log.d("GAMEUTILSInterstitialAd", "onAdReward");
            }
        });
    }


    public static void showBannerAd(boolean isshow) {

        int adId = 999000002;
        // isshow true passes placement 999000002 to showAd; false passes 0 instead.
        if (!isshow) {
            adId = 0;

        }
        Log.d("GAMEUTILS", "showBannerAd" + isshow + adId);
        AdSdk.getInstance().showAd(adId, new AdShowListener() {

            @Override
            public void onShowFailed(int error, String msg) {
                Log.d("GAMEUTILS", "onAdShowFailedBannerAd" + error + msg);
            }

            @Override
            public void onShow() {
                Log.d("GAMEUTILS", "onshowBannerAd");
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }
        });
    }

}

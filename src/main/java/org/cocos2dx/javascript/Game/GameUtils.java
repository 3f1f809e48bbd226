/*
 * Bridge between the Cocos JavaScript layer and Android: static methods called from script reach
 * ads, analytics, the clipboard, the launch intent and screen orientation, and results go back as
 * JSON passed to cc.global.asInfoCB. Every path that touches the activity relies on mAppActivity,
 * which init must set first. sendEventToCocos runs the script on the GL thread, while orientation
 * changes run on the UI thread.
 */
package org.cocos2dx.javascript.Game;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class GameUtils {

    /**
     * Shared by all static methods; stays null until init runs, and using them earlier throws
     * NullPointerException.
     */
    public static AppActivity mAppActivity;
    private static GameUtils mInstace = null;

    public static GameUtils getInstance() {
        if (mInstace == null) {
            mInstace = new GameUtils();
        }
        return mInstace;
    }



    public void init(AppActivity appActivity) {

        mAppActivity = appActivity;

    }

    public void gameInit(String json) {

        Log.v("GAMEUTILS", "游戏初始化");

    }

    public static void sendEventToCocos(final Map map) {
        // Example: {msg_id=GET_CHANNEL, Channel=100000} becomes
        // cc.global.asInfoCB({"msg_id":"GET_CHANNEL","Channel":"100000"}); key order follows the
        // HashMap and may vary.
        JSONObject sendmap = new JSONObject(map);
        final String script = "cc.global.asInfoCB(" + sendmap + ")";
        // The script engine is driven from the GL thread, so evaluation is posted there rather
        // than run on the caller's thread.
        mAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                Log.v("GAMEUTILS", "开始数据传送:" + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
                Log.v("GAMEUTILS", "数据传送完毕:" + script);
            }
        });
    }


    /**
     * Only logs; loading is not forwarded to AdvertisingUtils.
     */
    public static void loadRewardVideoAd(String json) {
        Log.v("GAMEUTILS", "加载穿山甲激励视频：" + json);
    }

    public static void showRewardVideoAd(String json) {
        Log.v("GAMEUTILS", "播放穿山甲激励视频：");

        AdvertisingUtils.showRewardVideoAd();
    }

    public static void showInterstitialAd(String json) {
        AdvertisingUtils.showInterstitialAd();
    }


    public static void onEvent(String eventId, String data) {
        UmManger.onEvent(eventId, data);
    }

    public static void Channel() {
        Map map = new HashMap();
        map.put("msg_id", "GET_CHANNEL");
        map.put("Channel", "100000");
        sendEventToCocos(map);
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void getCopyText() {
        ClipboardManager clip = (ClipboardManager) mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = clip.getPrimaryClip();
        // Text of every item is joined with no separator; an empty or missing clip sends an empty
        // string.
        StringBuilder clipTip = new StringBuilder();
        if (mClipData != null && mClipData.getItemCount() > 0) {
            for (int i = 0; i < mClipData.getItemCount(); i++) {
                ClipData.Item item = mClipData.getItemAt(i);
                // Non-text items (e.g. a URI or intent) have no text
                CharSequence text = item.getText();
                if (text != null) {
                    clipTip.append(text.toString());
                }
            }
        }
        Map map = new HashMap();
        map.put("msg_id", "GET_SYSTEM_TEXT");
        map.put("text", clipTip.toString());
        sendEventToCocos(map);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyTextToSystem(String data) {
        ClipboardManager clip = (ClipboardManager) mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with data as plain text.
        ClipData mClipData = ClipData.newPlainText("Label", data);
        clip.setPrimaryClip(mClipData);
    }



    public static void checkWebToApp(String json) {
        Intent intent = mAppActivity.getIntent();
        Log.v("GAMEUTILS", "传送:" + intent.getData());
        Map map = new HashMap();
        map.put("msg_id", "WEB_TO_APP");
        Uri uri;
        // getQueryParameter may return null; the key is still added, so the map then has two
        // entries.
        if ((uri = intent.getData()) != null) {
            map.put("user_id", uri.getQueryParameter("user_id"));
        }
        // Only msg_id present means the launch intent carried no data URI, and the script gets
        // code -1.
        if (map.size() <= 1) {
            map.put("code", -1);
        }
        sendEventToCocos(map);
        // Clearing the data makes later calls report code -1 until a new intent sets it.
        intent.setData(null);
    }

    public static void setGameDirection(final String direction) {
        Log.v("GAMEUTILS", "屏幕方向改变：" + direction);
        // Orientation is changed on the UI thread; direction must be non-null since equals is
        // called on it.
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentOrientation = mAppActivity.getResources().getConfiguration().orientation;
                // Anything other than "landscape" falls back to portrait
                int orientation = direction.equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (currentOrientation != orientation) {
                    mAppActivity.setRequestedOrientation(orientation);
                }
            }
        });
    }

}

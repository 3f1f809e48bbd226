/*
 * Wraps the Umeng analytics library: init stores the activity and configures the library, and
 * onEvent reports custom events against that activity, so init must run before any event.
 */
package org.cocos2dx.javascript.Game;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;


public class UmManger {
    private static UmManger mInstace = null;
    public static AppActivity mAppActivity;

    public static UmManger getInstance() {
        if (mInstace == null) {
            mInstace = new UmManger();
        }
        return mInstace;
    }


    public void init(AppActivity appActivity) {
        mAppActivity = appActivity;
        Log.e("GAMEUTILS","初始yomeng");
        UMConfigure.setLogEnabled(true);
        // Passes a fixed channel string and no push secret.
        UMConfigure.init(mAppActivity, "YOUR_UMENG_APP_KEY", "233", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        Log.e("GAMEUTILS","初始完成");
    }

    /**
     * Sends the custom event eventId with data under the attribute "info".
     */
    public static void onEvent(String eventId, String data) {
        Log.e("GAMEUTILS","自定义事件"+eventId);
        Map<String, Object> map = new HashMap<>();
        // data is stored as it is, including null, since HashMap allows null values.
        map.put("info", data);
        MobclickAgent.onEventObject(mAppActivity, eventId, map);
        Log.e("GAMEUTILS","自定义事件完成"+eventId);
    }


}

package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.Game.AdvertisingUtils;
import org.cocos2dx.javascript.Game.GameUtils;
import org.cocos2dx.javascript.Game.UmManger;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up the JS bridge, Umeng analytics and the ad SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the engine activity is set up before the helpers are given this activity.
        super.onCreate(savedInstanceState);
        GameUtils.getInstance().init(this);
        UmManger.getInstance().init(this);
        AdvertisingUtils.initAd(getApplication());
    }
}

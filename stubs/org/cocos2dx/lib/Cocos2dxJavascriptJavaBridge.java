package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x JS bridge, which is not rebuilt here. There is no JS engine, so the
 * script it is given is logged.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJsBridge", script);
    }
}

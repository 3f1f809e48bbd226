/*
 * Launches AppActivity under Robolectric and drives each bridge entry, checking what reaches the
 * JS bridge, the clipboard, the orientation, analytics and the ad receivers. Output is read from
 * Robolectric's captured logs: scripts sent to the bridge are logged under the Cocos2dxJsBridge
 * tag and parsed back into JSON, and other effects are matched by tag and message. Ad events are
 * injected as package-scoped broadcasts. The main looper is idled so that posted work and
 * receivers run before the assertions, and delayed ad events are reached by advancing its clock
 * three seconds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.adsdk.mobile.ads.core.callback.AdShowListener;
import com.adsdk.mobile.ads.core.show.receiver.AdCallbackRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Game.AdvertisingUtils;
import org.cocos2dx.javascript.Game.GameUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job as the game script starts it, on AppActivity as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Recreated for each test by start(); a test that needs a different launch intent replaces it
     * through launch().
     */
    private AppActivity activity;

    @Before
    public void start() {
        // Each test has a new application, whose receivers the ad SDK must register again.
        AdvertisingUtils.isInitAd = false;
        // setup() drives create, start and resume, so the set-up in onCreate has run before each
        // test body.
        activity = launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Names AppActivity explicitly so that any intent, including an ACTION_VIEW with a data URI,
     * opens this activity.
     */
    private AppActivity launch(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), AppActivity.class.getName());
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /**
     * Runs every task already due on the main looper, including posted runnables and pending
     * broadcast deliveries, without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that reached the JS bridge, as the objects handed to cc.global.asInfoCB. */
    private static List<JSONObject> scripts() throws Exception {
        // Idles first so that scripts posted to the UI thread have been logged before they are
        // read.
        idle();
        List<JSONObject> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJsBridge")) {
            // Each logged script must be one call of cc.global.asInfoCB; the text between the
            // prefix and the final parenthesis is parsed as JSON, so
            // cc.global.asInfoCB({"msg_id":"GET_CHANNEL"}) yields that object.
            assertTrue(item.msg, item.msg.startsWith("cc.global.asInfoCB(") && item.msg.endsWith(")"));
            sent.add(new JSONObject(item.msg.substring("cc.global.asInfoCB(".length(), item.msg.length() - 1)));
        }
        return sent;
    }

    private static JSONObject onlyScript() throws Exception {
        List<JSONObject> sent = scripts();
        // Fails with the whole list in the message when no script, or more than one, was sent.
        assertEquals(sent.toString(), 1, sent.size());
        return sent.get(0);
    }

    /**
     * Only an exact message match counts; a prefix or substring does not.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private void broadcast(String kind, int event, String extra) {
        // Builds the action the receivers filter on, e.g.
        // org.cocos2dx.javascript.mpg.video.callback; setting the package limits delivery to this
        // app.
        Intent intent = new Intent(activity.getPackageName() + ".mpg." + kind + ".callback");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("callback_event", event);
        // The extra is read only for code 3, where it becomes the failure message.
        intent.putExtra("callback_extra", extra);
        activity.sendBroadcast(intent);
        // Idling delivers the broadcast to the receiver before the method returns.
        idle();
    }

    @Test
    public void startSetsUpBridgeAnalyticsAndAds() {
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertTrue(GameUtils.mAppActivity == activity);
        assertTrue(AdvertisingUtils.isInitAd);
        assertTrue(logged("GAMEUTILS", "支持激励"));
        assertTrue(logged("GAMEUTILS", "支持插屏"));
        // Channel 233 is the one handed to analytics set-up; it differs from the 100000 that
        // Channel reports to the script.
        assertTrue(logged("UMConfigure", "init YOUR_UMENG_APP_KEY for org.cocos2dx.javascript channel 233"));
    }

    @Test
    public void channel() throws Exception {
        GameUtils.Channel();
        // Channel answers through the bridge rather than by return value, so the single sent
        // script is inspected.
        JSONObject sent = onlyScript();
        assertEquals("GET_CHANNEL", sent.getString("msg_id"));
        assertEquals("100000", sent.getString("Channel"));
    }

    @Test
    public void webToAppSendsUserIdOfLaunchUriThenClearsIt() throws Exception {
        // Relaunches with a deep link whose query value 42 is expected back under user_id.
        activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("cocosgame://open?user_id=42")));
        GameUtils.checkWebToApp("{}");
        JSONObject sent = onlyScript();
        assertEquals("WEB_TO_APP", sent.getString("msg_id"));
        assertEquals("42", sent.getString("user_id"));
        // After the report, the activity's intent carries no data URI.
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void webToAppWithoutUriSendsCodeMinusOne() throws Exception {
        // The default launch has no data URI, which is reported as code -1 instead of a user_id.
        GameUtils.checkWebToApp("{}");
        JSONObject sent = onlyScript();
        assertEquals("WEB_TO_APP", sent.getString("msg_id"));
        assertEquals(-1, sent.getInt("code"));
    }

    @Test
    public void copyTextGoesToClipboard() {
        GameUtils.copyTextToSystem("invite 7");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 7", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clipboardTextItemsAreJoined() throws Exception {
        ClipData data = ClipData.newPlainText("Label", "ab");
        // The middle item holds only a URI and no text, so it adds nothing; the text items join
        // with no separator, ab + cd giving abcd.
        data.addItem(new ClipData.Item(Uri.parse("content://x")));
        data.addItem(new ClipData.Item("cd"));
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(data);
        GameUtils.getCopyText();
        JSONObject sent = onlyScript();
        assertEquals("GET_SYSTEM_TEXT", sent.getString("msg_id"));
        assertEquals("abcd", sent.getString("text"));
    }

    @Test
    public void emptyClipboardSendsEmptyText() throws Exception {
        // Nothing was copied in this fresh application, yet a script with empty text is still
        // sent.
        GameUtils.getCopyText();
        assertEquals("", onlyScript().getString("text"));
    }

    @Test
    public void gameDirectionIsRequestedUntilScreenHasTurned() {
        GameUtils.setGameDirection("landscape");
        idle();
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, requested while the screen configuration is still
        // portrait.
        assertEquals(0, activity.getRequestedOrientation());

        // Still portrait on screen, so portrait is not requested again ...
        GameUtils.setGameDirection("portrait");
        idle();
        assertEquals(0, activity.getRequestedOrientation());
        // ... until the screen has turned.
        RuntimeEnvironment.setQualifiers("+land");
        GameUtils.setGameDirection("portrait");
        idle();
        assertEquals(1, activity.getRequestedOrientation());
    }

    @Test
    public void analyticsEventReachesUmeng() {
        // The second argument reaches analytics as the attribute info, so the map prints as
        // {info=5}.
        GameUtils.onEvent("level_up", "5");
        assertTrue(logged("MobclickAgent", "level_up {info=5}"));
    }

    @Test
    public void rewardVideoPlayedThroughIsFinished() throws Exception {
        GameUtils.showRewardVideoAd("{}");
        // AdSdk sends show at once but posts reward and close for 3000 ms later, so no script has
        // been sent yet.
        assertTrue(scripts().isEmpty());
        // Advancing three seconds fires the delayed reward (7) and then close (5); because the
        // reward came first, the close reports finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("LOOK_VIDEO_FINISH", onlyScript().getString("msg_id"));
        assertFalse(AdvertisingUtils.RewardVerify);
    }

    @Test
    public void rewardVideoClosedBeforeRewardIsUnfinished() throws Exception {
        GameUtils.showRewardVideoAd("{}");
        // A close (5) before the reward clears the receiver's listener, so the reward and close
        // that arrive three seconds later reach no listener and no second script is sent.
        broadcast("video", 5, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("LOOK_VIDEO_UNFINISH", onlyScript().getString("msg_id"));
    }

    @Test
    public void rewardVideoShowFailedIsUnloaded() throws Exception {
        GameUtils.showRewardVideoAd("{}");
        // Show-failed also clears the listener; it is passed on as code 30008 with the broadcast
        // extra, which GAMEUTILS logs joined with no space.
        broadcast("video", 3, "no fill");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("VIDEO_FINISH_UNLOAD", onlyScript().getString("msg_id"));
        assertTrue(logged("GAMEUTILS", "onAdShowFailed： 30008no fill"));
    }

    @Test
    public void interstitialIsLoggedAndSendsNothing() throws Exception {
        GameUtils.showInterstitialAd("{}");
        // Unlike the reward video, the interstitial's events are only logged; scripts() idles
        // again at the end and still finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("GAMEUTILSInterstitialAd", "onAdShow"));
        assertTrue(logged("GAMEUTILSInterstitialAd", "onAdReward"));
        assertTrue(logged("GAMEUTILSInterstitialAd", "onAdClose"));
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void bannerShowsAndHides() {
        AdvertisingUtils.showBannerAd(true);
        idle();
        // The logged line joins the flag with the id used: 999000002 to show, 0 to hide.
        assertTrue(logged("GAMEUTILS", "showBannerAdtrue999000002"));
        assertTrue(logged("GAMEUTILS", "onshowBannerAd"));
        // Hiding uses id 0, which AdSdk.showAd turns into close (5) instead of show (1), so the
        // banner receiver logs onAdClose.
        AdvertisingUtils.showBannerAd(false);
        idle();
        assertTrue(logged("GAMEUTILS", "showBannerAdfalse0"));
        assertTrue(logged("BannerAdCallbackReceiver", "onAdClose"));
    }

    @Test
    public void videoEventsReachListenerUntilClose() {
        final List<String> calls = new ArrayList<>();
        // Registered without showing an ad, so only the broadcasts below drive this listener.
        AdCallbackRegistry.registerAdCallback(new AdShowListener.VideoAdListener() {
            public void onShow() { calls.add("show"); }
            public void onShowFailed(int error, String msg) { calls.add("failed " + msg); }
            public void onClick() { calls.add("click"); }
            public void onClose() { calls.add("close"); }
            public void onAdClose(Boolean isReward) { calls.add("adClose " + isReward); }
            public void onSkip() { calls.add("skip"); }
            public void onReward() { calls.add("reward"); }
        });
        // Trace: 1 show, 6 click, 8 skip, 7 reward sets the flag, 9 matches no case and is
        // dropped, 5 gives adClose true then close and clears the listener, and the final 1
        // reaches no listener.
        for (int event : new int[] {1, 6, 8, 7, 9, 5, 1}) {
            broadcast("video", event, null);
        }
        assertEquals(List.of("show", "click", "skip", "reward", "adClose true", "close"), calls);
    }

    @Test
    public void bannerFailureReachesListenerOnce() {
        final List<String> calls = new ArrayList<>();
        AdCallbackRegistry.registerBannerCallback(new AdShowListener() {
            public void onShow() { calls.add("show"); }
            public void onShowFailed(int error, String msg) { calls.add("failed " + error + " " + msg); }
            public void onClick() { calls.add("click"); }
            public void onClose() { calls.add("close"); }
        });
        // 3 passes the extra as the message with the fixed code 30008 and clears the listener, so
        // the 5 that follows calls nothing.
        for (int event : new int[] {1, 6, 3, 5}) {
            broadcast("banner", event, "timeout");
        }
        assertEquals(List.of("show", "click", "failed 30008 timeout"), calls);
    }

    @Test
    public void interstitialReceiverLogsKnownEventsAndDropsOthers() {
        // Code 2 is not a handled code and leaves no log line; the other four are logged once
        // each, in broadcast order.
        for (int event : new int[] {1, 6, 3, 5, 2}) {
            broadcast("interstitial", event, "no fill");
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAdCallbackReceiver")) {
            logged.add(item.msg);
        }
        assertEquals(List.of("onShow", "onAdClick", "onShowFail no fill", "onAdClose"), logged);
    }
}

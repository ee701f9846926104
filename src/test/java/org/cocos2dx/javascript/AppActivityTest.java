/*
 * Robolectric tests of AppActivity covering its GL view setup, the forwarding of lifecycle
 * callbacks to plug-ins, SDK init, TapTap sign-in with anti-addiction, analytics events, and the
 * TopOn ad flow driven by its static script-facing methods. What the activity sends to script is
 * read from Cocos2dxJavascriptJavaBridge.evaluated, and plug-in calls are read from
 * RecordingPlugin.calls. Both lists are static and are cleared before each launch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;
import com.tencent.bugly.agent.GameAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Debug is on so that load results toast. %s is the rewarded unit id, and an empty id makes
     * every load fail. cacheFailReloadTimes 2 allows two retries after the first failure.
     */
    private static final String TOPON_JSON = "{\"debug\":true,\"TOPON_AD\":{\"appId\":\"a1\",\"appKey\":\"k1\","
            + "\"rewardedAdUnitId\":\"%s\",\"cacheNum\":1,\"cacheFailReloadTimes\":2}}";

    private ActivityController<AppActivity> controller;
    /**
     * A static list shared across tests, which is why launch clears it first.
     */
    private final List<String> script = Cocos2dxJavascriptJavaBridge.evaluated;

    @Before
    public void launch() {
        script.clear();
        RecordingPlugin.calls.clear();
        // setup runs create, start and resume, so the plug-ins are already loaded and initialised
        // when each test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long loadErrors() {
        return ShadowLog.getLogsForTag("IOAd").stream().filter(log -> log.msg.startsWith("init rewarded ad error")).count();
    }

    @Test
    public void startBuildsTheFocusedGlViewAndHandsItToThePlugins() {
        Cocos2dxGLSurfaceView view = controller.get().getGLSurfaceView();
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        // Expected EGL config as name:value pairs read by reflection: 5-6-5 colour bits, no alpha,
        // 16-bit depth and 8-bit stencil.
        for (String size : Arrays.asList("mRedSize:5", "mGreenSize:6", "mBlueSize:5", "mAlphaSize:0", "mDepthSize:16", "mStencilSize:8")) {
            String[] nameAndValue = size.split(":");
            assertEquals(size, Integer.parseInt(nameAndValue[1]), (int) ReflectionHelpers.getField(chooser, nameAndValue[0]));
        }
        assertTrue(view.isFocused());
        assertSame(view, RecordingPlugin.view);
        // Plug-ins get the view before init. Lifecycle calls follow, so only the first two entries
        // are checked.
        assertEquals(Arrays.asList("setGLSurfaceView", "init"), RecordingPlugin.calls.subList(0, 2));
        assertTrue(UMConfigure.preInitialized);
    }

    @Test
    public void lifecycleCallbacksReachThePluginsInOrder() {
        // Cleared so that only the calls made after launch are compared.
        RecordingPlugin.calls.clear();
        Activity activity = controller.get();
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().restart().restoreInstanceState(state).resume();
        controller.newIntent(new Intent());
        controller.configurationChange(new Configuration());
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 1);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // The expected order has onRestart, then onStart, then onRestoreInstanceState, and each
        // event reaches the plug-ins exactly once.
        assertEquals(Arrays.asList("onSaveInstanceState", "onPause", "onStop", "onRestart", "onStart",
                "onRestoreInstanceState", "onResume", "onNewIntent", "onConfigurationChanged", "onActivityResult",
                "onBackPressed", "onPause", "onStop", "onDestroy"), RecordingPlugin.calls);
    }

    @Test
    public void initSdkSetsUpAdsAnalyticsAndCrashReporting() {
        // Reset so the test sees isInit go from false to true through initSdk.
        ReflectionHelpers.setStaticField(AppActivity.class, "isInitSDK", false);
        assertFalse(AppActivity.isInit());
        AppActivity.initSdk();
        assertTrue(AppActivity.isInit());
        assertTrue(UMConfigure.initialized);
        assertEquals("YOUR_BUGLY_APP_ID", GameAgent.appId);
    }

    @Test
    public void signInLetsThePlayerInAndAStoredTokenSkipsTheSignIn() {
        AppActivity.loginTap("client-a");
        idle();
        assertTrue(AntiAddictionUIKit.inGame);
        AccessToken token = TapLoginHelper.getCurrentAccessToken();

        // With a token already stored, a second sign-in leaves the game at once and re-enters only
        // after the looper runs. It keeps the same token and tells script nothing.
        AppActivity.loginTap("client-a");
        assertFalse(AntiAddictionUIKit.inGame);
        idle();
        assertTrue(AntiAddictionUIKit.inGame);
        assertSame(token, TapLoginHelper.getCurrentAccessToken());
        assertEquals(Collections.emptyList(), script);
    }

    @Test
    public void failedSignInTellsScript() {
        // A sign-in with an empty client id fails and is reported to script with code 5.
        AppActivity.loginTap("");
        idle();
        assertEquals(Collections.singletonList("IOSDK.onLoginFailed(5)"), script);
    }

    @Test
    public void antiAddictionRefusalTellsScriptAndSwitchAccountSignsInAgain() {
        AppActivity.loginTap("client-b");
        idle();
        AccessToken token = TapLoginHelper.getCurrentAccessToken();

        // Anti-addiction result 9002 is reported to script as login failure 11.
        AntiAddictionUIKit.callback.onCallback(9002, null);
        assertEquals(Collections.singletonList("IOSDK.onLoginFailed(11)"), script);

        // Result 1001 signs in again, so the token changes and the player is back in game.
        AntiAddictionUIKit.callback.onCallback(1001, null);
        idle();
        assertNotSame(token, TapLoginHelper.getCurrentAccessToken());
        assertTrue(AntiAddictionUIKit.inGame);
    }

    @Test
    public void submitSendsTheEventWithItsValuesAsText() {
        // The events list is shared across tests, so indexing from its size before the call
        // isolates this test's events.
        int sent = MobclickAgent.events.size();
        // EVENT_DATA values are sent as strings, so 3 arrives as "3". A call without EVENT_DATA
        // sends an empty map.
        AppActivity.submit("{\"EVENT_ID\":\"level_up\",\"EVENT_DATA\":{\"level\":3}}");
        Map.Entry<String, Map<String, Object>> event = MobclickAgent.events.get(sent);
        assertEquals("level_up", event.getKey());
        assertEquals(Collections.singletonMap("level", "3"), event.getValue());

        AppActivity.submit("{\"EVENT_ID\":\"level_up\"}");
        assertEquals(Collections.emptyMap(), MobclickAgent.events.get(sent + 1).getValue());
    }

    @Test
    public void exitSdkTellsScript() {
        AppActivity.exitSDK();
        assertEquals(Collections.singletonList("IOSDK.onExitGame()"), script);
    }

    @Test
    public void loadedAdIsShownWithRewardThenCloseAndTheNextOneLoads() {
        AppActivity.initSdk();
        AppActivity.loadAd(String.format(TOPON_JSON, "r1"));
        idle();
        // The success toast appears because TOPON_JSON turns debug on.
        assertEquals("Rewarded ad loaded type:TOPON_AD", ShadowToast.getTextOfLatestToast());

        AppActivity.showAD("rewarded");
        idle();
        AppActivity.showAD("rewarded");
        idle();
        // Each close starts the next load, so after idling the second show plays a fresh ad and
        // the valid/close pair repeats.
        assertEquals(Arrays.asList("IOSDK.onAdValid()", "IOSDK.onAdClose()", "IOSDK.onAdValid()", "IOSDK.onAdClose()"), script);
    }

    @Test
    public void failedLoadIsRetriedAndShowAdReportsNoAd() {
        AppActivity.initSdk();
        AppActivity.loadAd(String.format(TOPON_JSON, ""));
        idle();
        // The first load plus two retries gives 3 errors.
        assertEquals(3, loadErrors());

        AppActivity.showAD("rewarded");
        idle();
        // The show finds no ad and script gets the platform's no-ad code 1. The load started by
        // the failed show adds a fourth error.
        assertEquals(Collections.singletonList("IOSDK.onAdFailed(1)"), script);
        assertEquals(4, loadErrors());
    }

    @Test
    public void malformedLoadAdJsonLoadsNothing() {
        AppActivity.initSdk();
        // Unterminated JSON loads nothing, and the show reports no ad without any idling.
        AppActivity.loadAd("{\"TOPON_AD\":{\"rewardedAdUnitId\":\"r1\"");
        idle();
        AppActivity.showAD("rewarded");
        assertEquals(Collections.singletonList("IOSDK.onAdFailed(1)"), script);
    }
}

/*
 * Robolectric tests of IOAdPlatform through its GDT and TT channels. Each test registers channels,
 * loads one of them through the JSON given to loadAd, and drains the main looper. It then calls
 * showAd and compares the recorded show events and load counts. Successful loads are counted
 * through the loaded listener and failed loads through IOAd log lines. The singleton platform is
 * initialised again in every test, and init clears the earlier channels.
 */
package com.selbedex.ioad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.type.AdSubType;
import com.selbedex.ioad.type.ChannelType;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IOAdPlatformTest {

    /**
     * Event order of one full play that earns its reward.
     */
    private static final List<String> SHOWN = Arrays.asList("start", "reward", "close");

    private final List<String> events = new ArrayList<>();
    /**
     * Incremented by the loaded listener, once for each ad that finishes loading in this test.
     */
    private int loaded;

    private final IIOAdShowListener showListener = new IIOAdShowListener() {
        @Override
        public void startShowCallback() {
            events.add("start");
        }

        @Override
        public void closeAdCallback() {
            events.add("close");
        }

        @Override
        public void callback() {
            events.add("reward");
        }

        @Override
        public void onTouchAd(int clickType) {
            events.add("touch");
        }

        @Override
        public void errorAdCallback(int errorCode) {
            events.add("error" + errorCode);
        }

        @Override
        public void onSkip() {
            events.add("skip");
        }
    };

    /**
     * Runs queued main-looper tasks so that callbacks posted to the main thread complete before
     * the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long loadErrors() {
        // Counts failed loads by the log line written on each failure, so retries show up in the
        // count.
        return ShadowLog.getLogsForTag("IOAd").stream().filter(log -> log.msg.startsWith("init rewarded ad error")).count();
    }

    /**
     * Registers the channels, then loads the one named with the given unit and cacheNum slots.
     */
    private void load(List<ChannelType> channels, ChannelType loadedChannel, String unitId, int cacheNum) throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IOAdPlatform.getInstance().init(activity, new IOAdParams(), new IIOAdListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode) {
            }
        }, channels, channelType -> loaded++);
        JSONObject params = new JSONObject().put("appId", "app").put("rewardedAdUnitId", unitId)
                .put("cacheNum", cacheNum).put("cacheFailReloadTimes", 2);
        // Only loadedChannel gets params. Any other registered channel has no object under its
        // name, so loadAd skips it and it never loads.
        IOAdPlatform.getInstance().loadAd(new JSONObject().put("debug", false).put(loadedChannel.name(), params));
        idle();
    }

    private void show() {
        // Cleared so that each show's events are checked on their own.
        events.clear();
        IOAdPlatform.getInstance().showAd(showListener, AdSubType.REWARDED, "space");
        idle();
    }

    private void slotsLoadShowAndReloadAfterClose(ChannelType channel) throws JSONException {
        load(Collections.singletonList(channel), channel, "unit", 2);
        // With cacheNum 2, two ads load, giving two onLoaded calls.
        assertEquals(2, loaded);
        show();
        assertEquals(SHOWN, events);
        // Closing the shown ad starts one more load, which raises the count to 3.
        assertEquals(3, loaded);
    }

    private void failedLoadIsRetriedThenShowAdLoadsOnce(ChannelType channel) throws JSONException {
        // An empty unit id makes every load fail. With one slot and cacheFailReloadTimes 2, that
        // is 3 logged errors.
        load(Collections.singletonList(channel), channel, "", 1);
        assertEquals(3, loadErrors());
        show();
        // No channel had an ad, so the platform itself reports NO_AD_ERROR_CODE.
        assertEquals(Collections.singletonList("error" + IOAdPlatform.NO_AD_ERROR_CODE), events);
        // A count of 4 means the failed show started exactly one more load and no retries followed
        // it.
        assertEquals(4, loadErrors());
    }

    @Test
    public void gdtSlotsLoadShowAndReloadAfterClose() throws JSONException {
        slotsLoadShowAndReloadAfterClose(ChannelType.GDT_AD);
    }

    @Test
    public void ttSlotsLoadShowAndReloadAfterClose() throws JSONException {
        slotsLoadShowAndReloadAfterClose(ChannelType.TT_AD);
    }

    @Test
    public void gdtFailedLoadIsRetriedThenShowAdLoadsOnce() throws JSONException {
        failedLoadIsRetriedThenShowAdLoadsOnce(ChannelType.GDT_AD);
    }

    @Test
    public void ttFailedLoadIsRetriedThenShowAdLoadsOnce() throws JSONException {
        failedLoadIsRetriedThenShowAdLoadsOnce(ChannelType.TT_AD);
    }

    @Test
    public void gdtExpiredAdIsReloadedInsteadOfShown() throws JSONException {
        load(Collections.singletonList(ChannelType.GDT_AD), ChannelType.GDT_AD, "unit", 1);
        // Moving the clock past the ad's lifetime makes the loaded ad unusable. The first show
        // reports no ad and triggers a reload, which brings the count to 2; the next show then
        // plays.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RewardVideoAD.LIFETIME_MS + 1));
        show();
        assertEquals(Collections.singletonList("error" + IOAdPlatform.NO_AD_ERROR_CODE), events);
        assertEquals(2, loaded);
        show();
        assertEquals(SHOWN, events);
    }

    @Test
    public void showAdFallsThroughToTheNextChannelWithAnAd() throws JSONException {
        // GDT is registered first but gets no params, so showAd falls through it to TT, and the
        // full event list shows that the second channel played.
        load(Arrays.asList(ChannelType.GDT_AD, ChannelType.TT_AD), ChannelType.TT_AD, "unit", 1);
        show();
        assertEquals(SHOWN, events);
    }
}

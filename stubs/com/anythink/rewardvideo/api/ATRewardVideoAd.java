/*
 * Stand-in for the TopOn ad SDK's rewarded video, which caches its ad itself: no ad network here.
 * An empty placement id is refused as the network would; any other placement loads an ad that is
 * ready until shown. Showing plays it through: start, reward, end, close. Callbacks come later, on
 * the main thread.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
                    return;
                }
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(adInfo);
                listener.onReward(adInfo);
                listener.onRewardedVideoAdPlayEnd(adInfo);
                listener.onRewardedVideoAdClosed(adInfo);
            }
        });
    }
}

/*
 * Stand-in for the GDT ad SDK's rewarded video: no ad network here. An empty unit id is refused
 * as the network would; any other unit loads and caches an ad that stays valid for LIFETIME_MS.
 * Showing plays it through: show, expose, reward, complete, close. Callbacks come later, on the
 * main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class RewardVideoAD {

    public static final long LIFETIME_MS = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private long loadedAt;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    listener.onError(new AdError(4001, "unit id is empty"));
                    return;
                }
                loadedAt = SystemClock.elapsedRealtime();
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public VideoAdValidity checkValidity() {
        return SystemClock.elapsedRealtime() - loadedAt > LIFETIME_MS ? VideoAdValidity.OVERDUE : VideoAdValidity.VALID;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward(new HashMap<String, Object>());
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}

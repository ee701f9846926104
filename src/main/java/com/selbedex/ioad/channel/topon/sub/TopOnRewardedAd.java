/*
 * Wraps one TopOn rewarded video unit. init stores the activity and the loaded listener. loadAd
 * builds the ATRewardVideoAd, attaches a listener and starts a load. showAd plays the ad if it is
 * ready. The listener passes SDK events on to the loaded listener and to the IIOAdShowListener
 * from the latest showAd, retries failed loads up to cacheFailReloadTimes, and loads again after
 * each close. init must come before loadAd, which uses the stored context; a showAd before any
 * loadAd only reports showFailed.
 */
package com.selbedex.ioad.channel.topon.sub;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.service.IOAdManager;
import com.selbedex.ioad.type.ChannelType;
import com.selbedex.ioad.utils.ResourceUtils;

/**
 * One ATRewardVideoAd for the unit; TopOn keeps its own cache, so there are no slots here.
 */
public class TopOnRewardedAd {

    private Activity context;
    private IIOAdLoadedListener adLoadedListener;
    private IIOAdShowListener showListener;

    private ATRewardVideoAd rewardVideoAd;
    /**
     * Retries spent since the last successful load or the last loadAd call, compared against
     * cacheFailReloadTimes.
     */
    private int reloadTimes;

    private void toast(String text) {
        if (IOAdManager.getInstance().getIOAdConfig().isDebug()) {
            // Debug is set by IOAdPlatform.loadAd from the JSON "debug" flag, so toasts appear
            // only when the caller asks for them.
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化
     * @param activity activity
     * @param adLoadedListener adLoadedListener
     */
    public void init(Activity activity, IIOAdLoadedListener adLoadedListener) {
        context = activity;
        this.adLoadedListener = adLoadedListener;
    }

    /**
     * 加载广告
     * @param channelParams 渠道参数
     */
    public void loadAd(final IOAdChannelParams channelParams) {
        // A new loadAd starts a fresh retry budget and replaces any earlier ad object together
        // with its listener.
        reloadTimes = 0;
        rewardVideoAd = new ATRewardVideoAd(context, channelParams.getRewardedAdUnitId());
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // A success refills the budget, so a failing reload after a close or a show gets
                // the full retry count again.
                reloadTimes = 0;
                Log.d("IOAd", "init rewarded ad suc");
                toast(ResourceUtils.getString(context, "R.string.a_rewarded_ad_load_success") + " type:" + ChannelType.TOPON_AD);
                adLoadedListener.onLoaded(ChannelType.TOPON_AD);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d("IOAd", "init rewarded ad error type:" + ChannelType.TOPON_AD + " " + adError.getFullErrorInfo());
                toast(ResourceUtils.getString(context, "R.string.a_rewarded_ad_load_failed") + " type:" + ChannelType.TOPON_AD
                        + " " + adError.getFullErrorInfo());
                // 尝试重新加载
                if (reloadTimes < channelParams.getCacheFailReloadTimes()) {
                    // With cacheFailReloadTimes 2, an unloadable unit fails three times (the first
                    // load plus two retries). It then stays failed until showAd or a close calls
                    // load again.
                    reloadTimes++;
                    rewardVideoAd.load();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                // showListener is whichever one the most recent showAd stored, so play events go
                // to that caller.
                showListener.startShowCallback();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.d("IOAd", "onRewardedVideoAdPlayFailed " + adError.getFullErrorInfo());
                // A play failure is reported with code 5, distinct from the platform's no-ad code
                // 1.
                showListener.errorAdCallback(5);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                showListener.closeAdCallback();
                // The shown ad is used up; load the next one.
                rewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                // A click reports this channel's id, which is 3 for TOPON_AD.
                showListener.onTouchAd(ChannelType.TOPON_AD.getChannelId());
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                showListener.callback();
            }
        });
        rewardVideoAd.load();
    }

    /**
     * 显示Ad: without a ready ad, reports showFailed and starts a new load.
     * @param showSelectListener 显示选择监听器
     * @param adShowListener 显示监听器
     */
    public void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener) {
        showListener = adShowListener;
        // The null check covers a showAd that comes before any loadAd.
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            // showSuccess is called before show, so the platform sees the flag when this method
            // returns and stops at this channel.
            showSelectListener.showSuccess();
            rewardVideoAd.show(context);
            return;
        }
        // With no ad ready, the platform moves on to the next channel. The load below gives a
        // later show a chance, but it does not reset reloadTimes.
        showSelectListener.showFailed();
        if (rewardVideoAd != null) {
            rewardVideoAd.load();
        }
    }
}

/*
 * Keeps a fixed number of TT rewarded video ads preloaded in parallel slots and plays the first
 * ready one on request. After init creates the SDK loader, loadAd sizes four parallel lists by the
 * cache count and starts one request per slot. SDK callbacks then move each slot between loading,
 * failed and ready by updating its flags; a slot is ready only once its video is cached and
 * neither flag is set. showAd must follow loadAd and plays a ready slot. Closing or skipping an ad
 * reloads the same slot, and load errors retry up to a configured limit.
 */
package com.selbedex.ioad.channel.ttad.sub;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.service.IOAdManager;
import com.selbedex.ioad.type.ChannelType;
import com.selbedex.ioad.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * TT rewarded ad
 * 
 */
public class TTAdRewardedAd {

    /**
     * Activity used to create the SDK loader, to post work to the UI thread, to show toasts and to
     * host video playback.
     */
    private Activity context;

    /**
     * Told the channel type each time any slot finishes caching its video.
     */
    private IIOAdLoadedListener adLoadedListener;

    /**
     * Receives show, click, close, skip, reward and error events; it is replaced on every showAd
     * call, so events from any slot go to the listener from the latest call.
     */
    private IIOAdShowListener showListener;

    /**
     * Created in init and used by loadRewardedAd, so init must run before loadAd.
     */
    private TTAdNative mTTAdNative;

    private IOAdChannelParams channelParams;

    /**
     * Slot i holds the most recently received ad, or null until the first ad arrives; a slot keeps
     * its old ad while a reload is in flight.
     */
    private ArrayList<TTRewardVideoAd> rewardedAdList;

    /**
     * Per slot, true from request start until the video is cached or the request fails, so showAd
     * skips the slot meanwhile.
     */
    private ArrayList<Boolean> isLoadingList;

    /**
     * Set on a request error and cleared when a new request starts or an ad arrives.
     */
    private ArrayList<Boolean> loadFailedList;

    /**
     * Automatic retries used after errors for each slot, reset to zero on a successful load and
     * capped by getCacheFailReloadTimes in tryReload.
     */
    private ArrayList<Integer> reloadTimesList;

    /**
     * init
     * 
     * @param context
     */
    public void init(Activity context, IIOAdLoadedListener adLoadedListener) {
        this.context = context;
        this.adLoadedListener = adLoadedListener;

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * load rewarded video ad
     */
    public void loadAd(IOAdChannelParams channelParams) {
        this.channelParams = channelParams;
        // The constructor argument only reserves capacity; the lists stay empty until
        // loadAllRewardedAd adds one entry per slot, so get(i) before that would throw.
        rewardedAdList = new ArrayList<>(channelParams.getCacheNum());
        isLoadingList = new ArrayList<>(channelParams.getCacheNum());
        loadFailedList = new ArrayList<>(channelParams.getCacheNum());
        reloadTimesList = new ArrayList<>(channelParams.getCacheNum());
        loadAllRewardedAd();
    }

    /**
     * load all rewarded ad
     */
    private void loadAllRewardedAd() {
        // Each slot gets its entries before its request starts because loadRewardedAd reads and
        // sets them by index.
        for (int i = 0; i < channelParams.getCacheNum(); i++) {
            rewardedAdList.add(i, null);
            reloadTimesList.add(i, 0);
            isLoadingList.add(i, false);
            loadFailedList.add(i, false);
            loadRewardedAd(i);
        }
    }

    /**
     * load ad, index means rewardedAdList index(ad cache)
     */
    private void loadRewardedAd(final int index) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips a slot whose request is already in flight, so a close or a showAd retry
                // cannot start a second request for it; the check and set run on the UI thread one
                // after the other.
                if (isLoadingList.get(index)) return;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(channelParams.getRewardedAdUnitId())
                        .build();

                isLoadingList.set(index, true);
                // Clearing the failed flag keeps showAd from triggering another reload of this
                // slot while this request runs.
                loadFailedList.set(index, false);
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        isLoadingList.set(index, false);
                        loadFailedList.set(index, true);
                        Log.d("IOAd", "init rewarded ad error code:" + code + " msg:" + message);

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (IOAdManager.getInstance().getIOAdConfig().isDebug()) {
                                    Toast.makeText(context,
                                            ResourceUtils.getString(context,
                                                    "R.string.a_rewarded_ad_load_failed") + " type:"
                                                    + ChannelType.TT_AD + " " + message,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Whether to retry is decided by tryReload from this slot's count; the
                        // failed flag stays set until a retry starts.
                        tryReload(index);
                    }

                    //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
                    @Override
                    public void onRewardVideoCached() {
                        // Clearing both flags makes the slot ready for showAd, and the retry count
                        // starts over.
                        isLoadingList.set(index, false);
                        loadFailedList.set(index, false);
                        reloadTimesList.set(index, 0);
                        Log.d("IOAd", "init rewarded ad suc");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (IOAdManager.getInstance().getIOAdConfig().isDebug()) {
                                        Toast.makeText(context,
                                                ResourceUtils.getString(context,
                                                        "R.string.a_rewarded_ad_load_success")
                                                        + " type:"
                                                        + ChannelType.TT_AD,
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    // Called once per cached slot, so with several slots the
                                    // listener may hear about this channel more than once.
                                    adLoadedListener.onLoaded(ChannelType.TT_AD);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        rewardedAdList.set(index, ad);
                        // The loading flag stays true after the ad object arrives so showAd does
                        // not pick a slot whose video is not cached yet.
                        isLoadingList.set(index, true);
                        loadFailedList.set(index, false);
                        reloadTimesList.set(index, 0);
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                showListener.startShowCallback();
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                showListener.onTouchAd(ChannelType.TT_AD.getChannelId());
                            }

                            @Override
                            public void onAdClose() {
                                showListener.closeAdCallback();
                                // Reloading after close refills this slot for the next show.
                                loadRewardedAd(index);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                                showListener.errorAdCallback(5);
                            }

                            @Override
                            public void onSkippedVideo() {
                                showListener.onSkip();
                                // Skipping also refills the slot.
                                loadRewardedAd(index);
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                // A verified reward triggers the success callback; an unverified
                                // one reports error code 4.
                                if (rewardVerify) {
                                    showListener.callback();
                                } else {
                                    showListener.errorAdCallback(4);
                                }
                            }
                        });
                        //设置下载的回调
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * show rewarded ad
     */
    public void showAd(IIOAdShowSelectListener listener, IIOAdShowListener showListener) {
        // Stored before choosing a slot so events from the played ad reach this listener.
        this.showListener = showListener;
        // Without loadAd, channelParams is null and the call falls straight through to showFailed.
        if (channelParams != null) {
            for (int i = 0; i < channelParams.getCacheNum(); i++) {
                // Busy or failed slots are skipped, but a failed slot that has used all its
                // automatic retries gets one more request here. Example with a limit of 2: the
                // first request and two retries fail, the count is 2 and tryReload stops; the next
                // showAd sees 2 >= 2 and requests again, and the count stays 2 until a load
                // succeeds.
                if (isLoadingList.get(i) || loadFailedList.get(i)) {
                    if (loadFailedList.get(i)) {
                        if (reloadTimesList.get(i) >= channelParams.getCacheFailReloadTimes()) {
                            loadRewardedAd(i);
                        }
                    }
                    continue;
                }

                // showSuccess is reported before playback is posted, so a later playback exception
                // reaches showListener as error code 3 instead.
                listener.showSuccess();
                show(i);
                return;
            }
        }

        listener.showFailed();
    }

    /**
     * index is ad cache index
     */
    private void show(final int index) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception here, including from a slot that still holds null, is reported
                    // as error code 3.
                    rewardedAdList.get(index).showRewardVideoAd(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    showListener.errorAdCallback(3);
                }
            }
        });
    }

    /**
     * try reload
     */
    private void tryReload(final int index) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example with a limit of 2: the first error moves the count from 0 to 1 and
                // retries, the second from 1 to 2 and retries, and the third finds 2 not below 2
                // and leaves the slot failed for showAd to retry.
                if (reloadTimesList.get(index) < channelParams.getCacheFailReloadTimes()) {
                    reloadTimesList.set(index, reloadTimesList.get(index) + 1);
                    loadRewardedAd(index);
                }
            }
        });
    }
}

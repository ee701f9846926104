/*
 * Keeps a pool of rewarded-video ads and shows the first one that is ready. After init, loadAd
 * sizes the slot lists and starts a load for each slot. Each load builds a RewardVideoAD on the UI
 * thread with a listener bound to its slot index, and that listener's callbacks set the slot's
 * flags. A successful cache clears the flags and notifies the loaded listener. A load error marks
 * the slot failed and retries it a limited number of times. Closing an ad reloads its slot. Each
 * showAd call replaces showListener, so show, reward, click and close events from any slot go to
 * the listener from the latest showAd.
 */
package com.selbedex.ioad.channel.gdtad.sub;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.service.IOAdManager;
import com.selbedex.ioad.type.ChannelType;
import com.selbedex.ioad.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps getCacheNum() ad slots in four parallel lists, all indexed by slot. A slot is loading,
 * failed, or ready when neither flag is set and its ad has not been shown.
 */
public class GDTRewardedAd {

    private Activity context;
    private IOAdChannelParams channelParams;
    private IIOAdLoadedListener adLoadedListener;
    /**
     * Set only by showAd and read by the ad callbacks, so it holds whichever listener was passed
     * most recently.
     */
    private IIOAdShowListener showListener;

    private ArrayList<RewardVideoAD> rewardedAdList;
    /**
     * Counts reload attempts since the slot last cached successfully, and onVideoCached resets it
     * to 0.
     */
    private ArrayList<Integer> reloadTimesList;
    private ArrayList<Boolean> isLoadingList;
    private ArrayList<Boolean> loadFailedList;

    private void loadAllRewardedAd() {
        for (int i = 0; i < channelParams.getCacheNum(); ++i) {
            // The lists are new and empty, so add(i, ...) with i equal to the current size
            // appends. Each slot needs its entries before loadRewardedAd runs, because that method
            // calls set(index), which would throw on a missing index.
            rewardedAdList.add(i, null);
            reloadTimesList.add(i, 0);
            isLoadingList.add(i, false);
            loadFailedList.add(i, false);
            loadRewardedAd(i);
        }
    }

    private void loadRewardedAd(int index) {
        // runOnUiThread runs the block at once when already on the UI thread, and otherwise posts
        // it.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener captures index, so every callback updates only its own slot, even
                // after the slot's ad object is replaced by a reload.
                RewardVideoAD rewardVideoAD = new RewardVideoAD(context, channelParams.getRewardedAdUnitId(), new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Log.d("IOAd", "onADLoad");
                    }

                    @Override
                    public void onVideoCached() {
                        // A cached video marks the slot ready, with neither flag set, and gives
                        // the slot a fresh retry budget.
                        isLoadingList.set(index, false);
                        loadFailedList.set(index, false);
                        reloadTimesList.set(index, 0);
                        Log.d("IOAd", "init rewarded ad suc");

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions from the toast or from onLoaded are printed and not
                                // passed to the SDK callback.
                                try {
                                    if (IOAdManager.getInstance().getIOAdConfig().isDebug()) {
                                        Toast.makeText(context,  ResourceUtils.getString(context, "R.string.a_rewarded_ad_load_success") + " type:" + ChannelType.GDT_AD, Toast.LENGTH_SHORT).show();
                                    }
                                    adLoadedListener.onLoaded(ChannelType.GDT_AD);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onADShow() {
                        Log.d("IOAd", "onADShow");
                        showListener.startShowCallback();
                    }

                    @Override
                    public void onADExpose() {
                        Log.d("IOAd", "onADExpose");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        Log.d("IOAd", "onReward");
                        // onReward is the point where the reward callback fires, separate from
                        // close and completion.
                        showListener.callback();
                    }

                    @Override
                    public void onADClick() {
                        Log.d("IOAd", "onADClick");
                        
                        showListener.onTouchAd(ChannelType.GDT_AD.getChannelId());
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("IOAd", "onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        Log.d("IOAd", "onADClose");
                        showListener.closeAdCallback();

                        // After a close, the slot loads a new ad. Until the new one is stored, the
                        // shown ad stays in the slot and showAd skips it through hasShown.
                        loadRewardedAd(index);
                    }

                    @Override
                    public void onError(AdError adError) {
                        try {
                            if (isLoadingList.get(index)) {
                                isLoadingList.set(index ,false);
                                loadFailedList.set(index, true);

                                Log.d("IOAd", "init rewarded ad error type:" + ChannelType.GDT_AD
                                        + " code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());

                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (IOAdManager.getInstance().getIOAdConfig().isDebug()) {
                                            Toast.makeText(context, ResourceUtils.getString(context, "R.string.a_rewarded_ad_load_failed") + " type:" + ChannelType.GDT_AD
                                                    + " code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                // 尝试重新加载
                                tryReload(index);
                            } else {
                                Log.d("IOAd", "onError");
                                showListener.errorAdCallback(5);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The ad and flags are stored before loadAD, so a callback that fires during or
                // right after loadAD finds the slot marked as loading.
                rewardedAdList.set(index, rewardVideoAD);
                isLoadingList.set(index, true);
                loadFailedList.set(index, false);
                rewardVideoAD.loadAD();
            }
        });
    }

    private void show(int index) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An ad that has already been shown is not shown again. Any exception here is
                    // reported to showListener with code 3.
                    if (!rewardedAdList.get(index).hasShown()) {
                        rewardedAdList.get(index).showAD();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showListener.errorAdCallback(3);
                }

            }
        });
    }

    private void tryReload(int index) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example with getCacheFailReloadTimes() equal to 2: the first failure raises the
                // count from 0 to 1 and reloads, and the second raises it from 1 to 2 and reloads.
                // A third failure fails 2 < 2, so the slot stays failed until showAd restarts it.
                // That reload does not reset the count, so one more failure is not retried.
                if (reloadTimesList.get(index) < channelParams.getCacheFailReloadTimes()) {
                    reloadTimesList.set(index, reloadTimesList.get(index) + 1);
                    loadRewardedAd(index);
                }
            }
        });
    }

    /**
     * 初始化
     * @param activity activity
     * @param adLoadedListener adLoadedListener
     */
    public void init(Activity activity, IIOAdLoadedListener adLoadedListener) {
        // Only stores references, and loading waits for loadAd.
        context = activity;
        this.adLoadedListener = adLoadedListener;
    }

    /**
     * 加载广告
     * @param channelParams 渠道参数
     */
    public void loadAd(IOAdChannelParams channelParams) {
        // A new call replaces all four lists and reloads every slot. The lists start with capacity
        // getCacheNum() and are filled by loadAllRewardedAd.
        this.channelParams = channelParams;
        rewardedAdList = new ArrayList<RewardVideoAD>(channelParams.getCacheNum());
        isLoadingList = new ArrayList<Boolean>(channelParams.getCacheNum());
        loadFailedList = new ArrayList<Boolean>(channelParams.getCacheNum());
        reloadTimesList = new ArrayList<Integer>(channelParams.getCacheNum());

        loadAllRewardedAd();
    }

    /**
     * 显示Ad
     * @param showSelectListener 显示选择监听器
     * @param adShowListener 显示监听器
     */
    public void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener) {
        // The listener is replaced before the scan, so callbacks from an ad that is already
        // playing also go to this listener.
        showListener = adShowListener;
        // If loadAd has not run, channelParams is null and the request fails at once.
        if (channelParams != null) {
            for (int i = 0; i < channelParams.getCacheNum(); ++i) {
                // A slot that is loading or failed is never shown on this call. A failed slot
                // whose retries are used up (count >= limit) is reloaded here, so it may be ready
                // for a later call.
                if ((isLoadingList.get(i)) || (loadFailedList.get(i))) {
                    if (loadFailedList.get(i)) {
                        if (reloadTimesList.get(i) >= channelParams.getCacheFailReloadTimes()) {
                            loadRewardedAd(i);
                        }
                    }
                } else {
                    // A null ad skips the shown and expiry checks and is treated as showable.
                    if (rewardedAdList.get(i) != null) {
                        // An ad already shown stays in its slot until onADClose reloads it.
                        if (rewardedAdList.get(i).hasShown()) {
                            continue;
                        }
                        VideoAdValidity videoAdValidity = rewardedAdList.get(i).checkValidity();
                        // An expired ad is replaced by a fresh load, and the scan moves on to the
                        // next slot.
                        if (videoAdValidity == VideoAdValidity.OVERDUE) {
                            loadRewardedAd(i);
                            continue;
                        }
                    }

                    // Success is reported before the ad plays, because show(i) posts to the UI
                    // thread. Slots are tried in index order, so the lowest ready index wins.
                    showSelectListener.showSuccess();
                    show(i);
                    return;
                }
            }
        }
        // Reached when no slot qualifies, which includes a getCacheNum() of 0.
        showSelectListener.showFailed();
    }
}

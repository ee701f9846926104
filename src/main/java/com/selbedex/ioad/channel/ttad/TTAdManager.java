/*
 * Connects one rewarded-video pool, a TTAdRewardedAd, to the IChannelManager contract. init stores
 * the activity, passes it and the loaded listener to the pool, and reports success right away.
 * loadAd builds the SDK config from the channel's app id and the global debug flag, starts the SDK
 * and requests permissions on the UI thread. It then has the pool load ads without waiting for the
 * permission request. Both showAd overloads pass on only REWARDED requests.
 */
package com.selbedex.ioad.channel.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selbedex.ioad.channel.IChannelManager;
import com.selbedex.ioad.channel.ttad.sub.TTAdRewardedAd;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.service.IOAdManager;
import com.selbedex.ioad.type.AdSubType;

public class TTAdManager implements IChannelManager {

    public Activity context;
    /**
     * One pool instance is used for the manager's whole life, by init, loadAd and showAd.
     */
    private TTAdRewardedAd ttAdRewardedAd = new TTAdRewardedAd();

    private void initUnits(IIOAdLoadedListener adLoadedListener) {
        ttAdRewardedAd.init(context, adLoadedListener);
    }

    /**
     * 注册初始化
     * @param activity activity
     */
    @Override
    public void init(Activity activity, IIOAdListener listener, IIOAdLoadedListener adLoadedListener) {
        context = activity;
        initUnits(adLoadedListener);
        // Success is reported before any ad loads, and readiness comes later through the loaded
        // listener.
        listener.onSuccess();
    }

    /**
     * 加载广告
     * @param channelParams 渠道参数
     */
    @Override
    public void loadAd(IOAdChannelParams channelParams) {
        // The config takes the app id from the channel parameters, and its debug flag matches the
        // IOAdManager config's debug setting.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(channelParams.getAppId())
                .useTextureView(true)
                .allowShowNotify(true)
                .titleBarTheme(1)
                .debug(IOAdManager.getInstance().getIOAdConfig().isDebug())
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();

        // The SDK must be initialized with the stored activity before getAdManager is used below
        // and before the pool loads ads, so init has to have run.
        TTAdSdk.init(context, ttAdConfig);
        // The permission request uses the activity, so it runs on the UI thread. Loading on the
        // next line does not wait for it.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
            }
        });
        ttAdRewardedAd.loadAd(channelParams);
    }

    /**
     * 显示Ad
     * @param showSelectListener 显示选择监听器
     * @param adShowListener 显示监听器
     * @param adSubType 广告子类型
     */
    @Override
    public void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener, AdSubType adSubType) {
        switch (adSubType) {
            case REWARDED:
                // Any sub type other than REWARDED is ignored, so neither the select listener nor
                // the show listener is called.
                ttAdRewardedAd.showAd(showSelectListener, adShowListener);
                break;
        }
    }

    /**
     * 显示Ad
     * @param showSelectListener 显示选择监听器
     * @param adShowListener 显示监听器
     * @param adSubType 广告子类型
     * @param spaceId 代码位id
     */
    @Override
    public void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener, AdSubType adSubType, String spaceId) {
        switch (adSubType) {
            case REWARDED:
                // spaceId is ignored, so this takes the same path as the three-argument overload.
                ttAdRewardedAd.showAd(showSelectListener, adShowListener);
                break;
        }
    }
}

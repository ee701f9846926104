/*
 * Connects one rewarded-video pool, a GDTRewardedAd, to the IChannelManager contract. init stores
 * the activity, passes it and the loaded listener to the pool, and reports success at once. loadAd
 * then starts the SDK with the app id and has the pool start loading, so init has to run first.
 * Both showAd overloads pass REWARDED requests on to the pool, and any other sub type does
 * nothing, so no select callback fires.
 */
package com.selbedex.ioad.channel.gdtad;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;
import com.selbedex.ioad.channel.IChannelManager;
import com.selbedex.ioad.channel.gdtad.sub.GDTRewardedAd;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.type.AdSubType;

public class GDTAdManager implements IChannelManager {

    public Activity context;
    /**
     * Created with the manager, and the same instance serves init, loadAd and showAd.
     */
    private GDTRewardedAd rewardedAd = new GDTRewardedAd();

    private void initUnits(IIOAdLoadedListener adLoadedListener) {
        rewardedAd.init(context, adLoadedListener);
    }

    /**
     * 注册初始化
     * @param activity activity
     */
    @Override
    public void init(Activity activity, IIOAdListener listener, IIOAdLoadedListener adLoadedListener) {
        context = activity;
        initUnits(adLoadedListener);
        // Success only means the activity and listener are stored, since no ad has loaded yet; the
        // loaded listener reports readiness later.
        listener.onSuccess();
    }

    /**
     * 加载广告
     * @param channelParams 渠道参数
     */
    @Override
    public void loadAd(IOAdChannelParams channelParams) {
        // The SDK singleton is started with the app id before any RewardVideoAD is created, and it
        // uses the context stored by init.
        GDTADManager.getInstance().initWith(context, channelParams.getAppId());
        rewardedAd.loadAd(channelParams);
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
                rewardedAd.showAd(showSelectListener, adShowListener);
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
                rewardedAd.showAd(showSelectListener, adShowListener);
                break;
        }
    }
}

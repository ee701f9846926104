package com.selbedex.ioad.channel.topon;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.selbedex.ioad.channel.IChannelManager;
import com.selbedex.ioad.channel.topon.sub.TopOnRewardedAd;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.type.AdSubType;

/**
 * Channel manager for the TopOn SDK. Only the rewarded sub type is backed by an ad unit.
 */
public class TopOnAdManager implements IChannelManager {

    public Activity context;
    private TopOnRewardedAd rewardedAd = new TopOnRewardedAd();

    /**
     * 注册初始化
     * @param activity activity
     */
    @Override
    public void init(Activity activity, IIOAdListener listener, IIOAdLoadedListener adLoadedListener) {
        context = activity;
        rewardedAd.init(context, adLoadedListener);
        listener.onSuccess();
    }

    /**
     * 加载广告
     * @param channelParams 渠道参数
     */
    @Override
    public void loadAd(IOAdChannelParams channelParams) {
        ATSDK.init(context, channelParams.getAppId(), channelParams.getAppKey());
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
     * @param spaceId 代码位id, not used
     */
    @Override
    public void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener, AdSubType adSubType, String spaceId) {
        showAd(showSelectListener, adShowListener, adSubType);
    }
}

package com.selbedex.ioad;

import android.app.Activity;

import com.selbedex.ioad.channel.IChannelManager;
import com.selbedex.ioad.channel.gdtad.GDTAdManager;
import com.selbedex.ioad.channel.topon.TopOnAdManager;
import com.selbedex.ioad.channel.ttad.TTAdManager;
import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.service.IOAdManager;
import com.selbedex.ioad.type.AdSubType;
import com.selbedex.ioad.type.ChannelType;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the ad library: one channel manager per registered ChannelType, asked in the
 * order they were registered.
 */
public class IOAdPlatform {

    /**
     * Reported through errorAdCallback when no channel has an ad; the channels use 3, 4 and 5.
     */
    public static final int NO_AD_ERROR_CODE = 1;

    private static IOAdPlatform instance;

    private final Map<ChannelType, IChannelManager> channelManagers = new LinkedHashMap<>();

    public static synchronized IOAdPlatform getInstance() {
        if (instance == null) {
            instance = new IOAdPlatform();
        }
        return instance;
    }

    private static IChannelManager createChannelManager(ChannelType channelType) {
        switch (channelType) {
            case GDT_AD:
                return new GDTAdManager();
            case TT_AD:
                return new TTAdManager();
            default:
                return new TopOnAdManager();
        }
    }

    /**
     * 注册初始化; replaces the channels of an earlier init.
     * @param channels 渠道列表
     */
    public void init(Activity activity, IOAdParams params, IIOAdListener listener, List<ChannelType> channels, IIOAdLoadedListener adLoadedListener) {
        channelManagers.clear();
        for (ChannelType channelType : channels) {
            IChannelManager channelManager = createChannelManager(channelType);
            channelManagers.put(channelType, channelManager);
            channelManager.init(activity, listener, adLoadedListener);
        }
    }

    /**
     * 加载广告
     * @param json the debug flag, and each channel's params under its ChannelType name
     */
    public void loadAd(JSONObject json) {
        IOAdManager.getInstance().getIOAdConfig().setDebug(json.optBoolean("debug"));
        for (Map.Entry<ChannelType, IChannelManager> entry : channelManagers.entrySet()) {
            JSONObject channelJson = json.optJSONObject(entry.getKey().name());
            if (channelJson != null) {
                entry.getValue().loadAd(new IOAdChannelParams(channelJson));
            }
        }
    }

    /**
     * 显示Ad: the first channel with an ad ready shows it.
     * @param spaceId 代码位id, handed on to the channel
     */
    public void showAd(IIOAdShowListener adShowListener, AdSubType adSubType, String spaceId) {
        for (IChannelManager channelManager : channelManagers.values()) {
            final boolean[] shown = {false};
            channelManager.showAd(new IIOAdShowSelectListener() {
                @Override
                public void showSuccess() {
                    shown[0] = true;
                }

                @Override
                public void showFailed() {
                }
            }, adShowListener, adSubType, spaceId);
            if (shown[0]) {
                return;
            }
        }
        adShowListener.errorAdCallback(NO_AD_ERROR_CODE);
    }
}

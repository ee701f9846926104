/*
 * Contract that IOAdPlatform drives for every ad network: init when the channel is registered,
 * loadAd with that network's params, then showAd.
 */
package com.selbedex.ioad.channel;

import android.app.Activity;

import com.selbedex.ioad.data.IOAdChannelParams;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.listener.IIOAdShowSelectListener;
import com.selbedex.ioad.type.AdSubType;

/**
 * One ad network behind the platform.
 */
public interface IChannelManager {
    void init(Activity activity, IIOAdListener listener, IIOAdLoadedListener adLoadedListener);

    void loadAd(IOAdChannelParams channelParams);

    void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener, AdSubType adSubType);

    /**
     * Must call showSuccess before it returns when it shows an ad, because the platform checks
     * that flag right after the call to decide whether to try the next channel.
     */
    void showAd(IIOAdShowSelectListener showSelectListener, IIOAdShowListener adShowListener, AdSubType adSubType, String spaceId);
}

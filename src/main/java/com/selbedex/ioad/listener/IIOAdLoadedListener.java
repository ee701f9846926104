package com.selbedex.ioad.listener;

import com.selbedex.ioad.type.ChannelType;

/**
 * Told each time a channel has an ad ready.
 */
public interface IIOAdLoadedListener {
    void onLoaded(ChannelType channelType);
}

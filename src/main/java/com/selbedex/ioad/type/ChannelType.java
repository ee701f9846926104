package com.selbedex.ioad.type;

/**
 * The ad networks the platform can register, each with the id it reports on a click.
 */
public enum ChannelType {
    GDT_AD(1),
    TT_AD(2),
    TOPON_AD(3);

    private final int channelId;

    ChannelType(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }
}

package com.selbedex.ioad.data;

/**
 * Settings shared by all channels.
 */
public class IOAdConfig {
    private boolean debug;

    /**
     * In debug mode the channels toast each load result.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}

/*
 * Process-wide singleton holding the one IOAdConfig; IOAdPlatform.loadAd writes its debug flag and
 * the channels read it before toasting.
 */
package com.selbedex.ioad.service;

import com.selbedex.ioad.data.IOAdConfig;

/**
 * Holds the config that the channels read.
 */
public class IOAdManager {
    private static IOAdManager instance;

    private final IOAdConfig ioAdConfig = new IOAdConfig();

    public static synchronized IOAdManager getInstance() {
        if (instance == null) {
            instance = new IOAdManager();
        }
        return instance;
    }

    public IOAdConfig getIOAdConfig() {
        return ioAdConfig;
    }
}

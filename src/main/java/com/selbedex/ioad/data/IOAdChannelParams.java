package com.selbedex.ioad.data;

import org.json.JSONObject;

/**
 * One channel's settings, read from its object in the loadAd JSON.
 */
public class IOAdChannelParams {
    private final String appId;
    private final String appKey;
    private final String rewardedAdUnitId;
    private final int cacheNum;
    private final int cacheFailReloadTimes;

    public IOAdChannelParams(JSONObject json) {
        appId = json.optString("appId");
        appKey = json.optString("appKey");
        rewardedAdUnitId = json.optString("rewardedAdUnitId");
        cacheNum = json.optInt("cacheNum");
        cacheFailReloadTimes = json.optInt("cacheFailReloadTimes");
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRewardedAdUnitId() {
        return rewardedAdUnitId;
    }

    /**
     * How many ads a channel keeps loaded at once.
     */
    public int getCacheNum() {
        return cacheNum;
    }

    /**
     * How often a failed load is retried before the slot stays failed.
     */
    public int getCacheFailReloadTimes() {
        return cacheFailReloadTimes;
    }
}

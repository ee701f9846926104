/*
 * Stand-in for the Bugly crash-reporting agent: no Bugly service here, it records the app id that
 * crash reporting was started with.
 */
package com.tencent.bugly.agent;

public class GameAgent {

    public static String appId;

    public static void initCrashReport(String appId, boolean isDebug) {
        GameAgent.appId = appId;
    }
}

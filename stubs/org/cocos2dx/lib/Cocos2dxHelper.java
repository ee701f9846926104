/*
 * Stand-in for the Cocos2d-x engine's helper. There is no GL thread, so runOnGLThread runs on the
 * UI thread, and there is no accelerometer to start.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        sActivity.runOnUiThread(runnable);
    }

    public static void initAccelerometer() {
    }
}

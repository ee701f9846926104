/*
 * Stand-in for the TapTap anti-addiction SDK. There is no real-name service or dialog: startup
 * lets a player with an open id in (code 500) later, on the main thread, and enterGame records
 * the entry. The player's own answers (9002 window closed, 1001 switch account) come through the
 * kept callback.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

public class AntiAddictionUIKit {

    public static AntiAddictionUICallback callback;
    public static boolean inGame;

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config, AntiAddictionUICallback callback) {
        AntiAddictionUIKit.callback = callback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userIdentifier) {
        inGame = false;
        if (userIdentifier == null || userIdentifier.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(500, null);
            }
        });
    }

    public static void enterGame() {
        inGame = true;
    }
}

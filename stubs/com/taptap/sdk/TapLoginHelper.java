/*
 * Stand-in for the TapTap sign-in SDK. There is no TapTap app or page: startTapLogin signs a new
 * player in and keeps the token and profile for the client id given to init, or refuses when
 * that client id is empty. The answer comes later, on the main thread.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginError(AccountGlobalError error);

        void onLoginCancel();
    }

    private static String clientId;
    private static TapLoginResultCallback callback;
    private static AccessToken accessToken;
    private static Profile profile;

    /**
     * A sign-in belongs to one client id; another client id starts signed out.
     */
    public static void init(Context context, String clientId) {
        if (!clientId.equals(TapLoginHelper.clientId)) {
            accessToken = null;
            profile = null;
        }
        TapLoginHelper.clientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        TapLoginHelper.callback = callback;
    }

    public static AccessToken getCurrentAccessToken() {
        return accessToken;
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (clientId.isEmpty()) {
                    callback.onLoginError(new AccountGlobalError("client id is empty"));
                    return;
                }
                accessToken = new AccessToken();
                profile = new Profile(UUID.randomUUID().toString());
                callback.onLoginSuccess(accessToken);
            }
        });
    }
}

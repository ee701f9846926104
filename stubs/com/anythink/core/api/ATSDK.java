/*
 * Stand-in for the TopOn ad SDK's setup: no ad network here, so there is nothing to set up.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }
}

package com.selbedex.ioad.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * @param name a string resource named as in code, e.g. "R.string.a_rewarded_ad_load_success"
     */
    public static String getString(Context context, String name) {
        String[] parts = name.split("\\.");
        int id = context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
        return context.getString(id);
    }
}

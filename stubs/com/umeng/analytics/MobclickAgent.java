/*
 * Stand-in for the Umeng analytics SDK's event API: no Umeng service here, each event is printed
 * and kept with its values, in order.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        System.out.println("analytics event: " + eventId + " " + map);
        events.add(new AbstractMap.SimpleEntry<>(eventId, map));
    }
}

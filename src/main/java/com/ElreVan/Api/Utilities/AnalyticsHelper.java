/*
 * Turns an event name and optional JSON properties into a string map and passes both to
 * ElreVan_Api_ApplicationContext.logEvent2 under the type "track"; the two track methods only
 * forward to logEvent.
 */
package com.ElreVan.Api.Utilities;

import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Named usage events, handed with their properties to the application context's logEvent2.
 */
public class AnalyticsHelper {
    public static void trackEvent(String event) {
        logEvent(event, null);
    }

    public static void trackEventWithProperties(String event, JSONObject properties) {
        logEvent(event, properties);
    }

    public static void logEvent(String event, JSONObject properties) {
        ElreVan_Api_ApplicationContext context = ElreVan_Api_ApplicationContext.getInstance();
        // Without an application context instance the event is dropped.
        if (context == null) return;
        HashMap<String, String> map = null;
        if (properties != null) {
            map = new HashMap<String, String>();
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into its text form, so numbers and nested objects
                // arrive as strings.
                map.put(key, properties.optString(key));
            }
        }
        context.logEvent2("track", event, map);
    }
}

package com.dormevio.zhiyue.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends click statistics to the server's action log.
 */
public class StatLogger {

    public static void log(ActionLog log) {
        ActionLogTracker.track(log);
    }

    /** A click on a feed item: the feed, the item's place in it, its type and link. */
    public static void logFeedClick(String feedId, int position, String type, String linkId, String count) {
        Map<String, String> params = new HashMap<>();
        params.put("log", "feedClick");
        params.put("feedId", feedId);
        // Numbers are sent as text, like every action log value.
        params.put("position", String.valueOf(position));
        params.put("type", type);
        params.put("linkId", linkId);
        params.put("count", count);
        // Goes through the map form of track, which copies the map and adds the source.
        ActionLogTracker.track(params);
    }
}

package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's actions to the server's action log, in the background.
 */
public class ActionLogTracker {

    public static void logPushClick(String type, String action, String aid, String serviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("log", "pushClick");
        params.put("type", type);
        params.put("action", action);
        params.put("aid", aid);
        params.put("serviceType", serviceType);
        send(params);
    }

    public static void track(ActionLog log) {
        // Sent without a copy, so the map from toParams gets the source added to it directly.
        send(log.toParams());
    }

    /**
     * Sends a log entry made by one of the log builders.
     */
    public static void record(Map<String, String> log) {
        // Copied, so adding the source leaves the caller's map unchanged.
        send(new HashMap<>(log));
    }

    /**
     * Sends a built log entry (e.g. ClickLogBuilder's).
     */
    public static void track(Map<String, String> log) {
        send(new HashMap<>(log));
    }

    private static void send(Map<String, String> params) {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        // Every entry gets the current source, replacing any source the caller put in.
        params.put("source", app.getDataStatistic().getCurrentSource());
        // No callback is given, so the outcome of the send is never looked at.
        app.getZhiyueModel().getClient().<Object>enqueue(true, "log/action", params, null);
    }

    /** A chat opened with a user from a kind of page ("article"). */
    public static void trackChat(String userId, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("log", "chat");
        params.put("userId", userId);
        params.put("from", from);
        send(params);
    }

    /** Another name for track. */
    public static void log(Map<String, String> log) {
        track(log);
    }

}

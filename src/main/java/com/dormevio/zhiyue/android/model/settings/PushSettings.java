/*
 * Stores push client ids and tokens in the private "push" preferences file, each next to a key for
 * the time it was received. Every setter writes one key and applies it asynchronously, so an id
 * and its time are saved by two separate calls. Only the Getui id and time have getters; an absent
 * id reads as an empty string and an absent time as 0.
 */
package com.dormevio.zhiyue.android.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push channels' ids and tokens last sent to the server, each with the time it was received.
 */
public class PushSettings {

    private final SharedPreferences prefs;

    public PushSettings(Context context) {
        prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public void setBaiduClientId(String id) {
        prefs.edit().putString("baidu_client_id", id).apply();
    }

    public void setBaiduClientIdTime(long time) {
        prefs.edit().putLong("baidu_client_id_time", time).apply();
    }

    public String getGetuiClientId() {
        return prefs.getString("getui_client_id", "");
    }

    public void setGetuiClientId(String id) {
        prefs.edit().putString("getui_client_id", id).apply();
    }

    public long getGetuiClientIdTime() {
        return prefs.getLong("getui_client_id_time", 0L);
    }

    public void setGetuiClientIdTime(long time) {
        prefs.edit().putLong("getui_client_id_time", time).apply();
    }

    public void setHuaweiToken(String token) {
        prefs.edit().putString("huawei_token", token).apply();
    }

    public void setHuaweiTokenTime(long time) {
        prefs.edit().putLong("huawei_token_time", time).apply();
    }
}

package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Settings kept on the device, some of them per user.
 */
public class UserSettings {

    private final SharedPreferences prefs;
    private final Context context;

    public UserSettings(Context context) {
        this.context = context;
        // One private preferences file holds every setting; per-user and per-device values are
        // told apart by key prefix.
        prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String userId, String key, boolean def) {
        // The key is the user id, a dot and the key, so each user has their own value. A null user
        // id gives the prefix "null.".
        return prefs.getBoolean(userId + "." + key, def);
    }

    public void putBoolean(String userId, String key, boolean value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.edit().putBoolean(userId + "." + key, value).apply();
    }

    /** 1 for city mode, 0 for not, -1 when not stored. */
    public int getIsCity() {
        return prefs.getInt("is_city", -1);
    }

    public void setIsCity(int isCity) {
        prefs.edit().putInt("is_city", isCity).apply();
    }

    /** When the location prompt was first shown (0 = never). */
    public long getLocationPromptTime() {
        return prefs.getLong("location_prompt_time", 0);
    }

    public void setLocationPromptTime(long time) {
        prefs.edit().putLong("location_prompt_time", time).apply();
    }

    /** The user's location setting, blank until one is made. */
    public String getLocationSetting() {
        return prefs.getString("location_setting", "");
    }

    /** The server's page that explains the score rules. */
    public ScoreRule getScoreRule() {
        // Built anew on each call, from the title resource and the client's current base url.
        return new ScoreRule(context.getString(R.string.score_rule_title),
                ZhiyueApplication.getInstance().getZhiyueModel().getClient().getBaseUrl() + "page/score-rule");
    }

    public String getSquareAdMd5() {
        // null until an md5 has been stored.
        return prefs.getString("square_ad_md5", null);
    }

    public void setSquareAdMd5(String md5) {
        prefs.edit().putString("square_ad_md5", md5).apply();
    }

    public static class ScoreRule {
        private final String title;
        private final String url;

        ScoreRule(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The tag the user posted with last. */
    public void setLastTag(String userId, long tagId) {
        // Stored as "<userId>.lastTag", in the same file as the per-user booleans.
        prefs.edit().putLong(userId + ".lastTag", tagId).apply();
    }

    /** How often the follow red-packet notice was shown on the device. */
    public int getFollowRedPacketNoticeCount(String deviceId) {
        // Kept per device id rather than per user; 0 when nothing has been stored.
        return prefs.getInt(deviceId + ".follow_red_packet_notice", 0);
    }

    public void setFollowRedPacketNoticeCount(String deviceId, int count) {
        prefs.edit().putInt(deviceId + ".follow_red_packet_notice", count).apply();
    }

    /** The same counter as getFollowRedPacketNoticeCount. */
    public int getRedPacketTipCount(String deviceId) {
        // Uses the same key, so either pair of methods changes the other's count.
        return getFollowRedPacketNoticeCount(deviceId);
    }

    public void setRedPacketTipCount(String deviceId, int count) {
        setFollowRedPacketNoticeCount(deviceId, count);
    }
}

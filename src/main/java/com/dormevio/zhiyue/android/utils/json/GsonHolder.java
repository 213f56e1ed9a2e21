package com.dormevio.zhiyue.android.utils.json;

import com.google.gson.Gson;

/**
 * The one Gson instance the app parses and writes JSON with.
 */
public class GsonHolder {

    /**
     * Gson is thread-safe, so this one shared instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}

package com.dormevio.zhiyue.android.utils.json;

import com.google.gson.Gson;

/**
 * Decodes JSON text into the app's beans.
 */
public class JsonDecoder {

    /**
     * Null json gives null. Malformed text throws Gson's JsonSyntaxException.
     */
    public static <T> T decode(Gson gson, String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

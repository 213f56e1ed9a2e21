package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.google.gson.JsonParseException;

/**
 * JSON text to the app's beans.
 */
public class JsonUtils {

    public static class Parser {

        public static <T> T parse(String json, Class<T> type) throws ApiException {
            try {
                return GsonHolder.getGson().fromJson(json, type);
            } catch (JsonParseException e) {
                throw new ApiException("bad json: " + e.getMessage());
            }
        }
    }
}

/*
 * Wraps the app's shared Gson so that JSON failures come out as the app's checked exceptions:
 * Parser turns text into a bean, and JsonEncoder turns a bean into text.
 */
package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.exception.JsonException;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.google.gson.JsonParseException;

/**
 * JSON helpers on the app's one Gson: text to the app's beans, and beans to text.
 */
public class JsonUtils {

    public static class Parser {

        public static <T> T parse(String json, Class<T> type) throws ApiException {
            try {
                return GsonHolder.getGson().fromJson(json, type);
            } catch (JsonParseException e) {
                // Only Gson parse errors become ApiException; other runtime errors pass through
                // unchanged.
                throw new ApiException("bad json: " + e.getMessage());
            }
        }
    }

    public static class JsonEncoder {

        public static String toJson(Object object) throws JsonException {
            try {
                return com.dormevio.zhiyue.android.utils.json.JsonUtils.toJson(object);
            } catch (RuntimeException e) {
                // String.valueOf turns a null message into "null" instead of failing.
                throw new JsonException(String.valueOf(e.getMessage()));
            }
        }
    }
}

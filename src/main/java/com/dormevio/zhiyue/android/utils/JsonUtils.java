package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.api.model.exception.ApiException2;

/**
 * JSON helpers on the app's one Gson (utils.json.JsonUtils).
 */
public class JsonUtils {

    public static class JsonEncoder {

        public static String toJson(Object object) throws ApiException2 {
            try {
                return com.dormevio.zhiyue.android.utils.json.JsonUtils.toJson(object);
            } catch (RuntimeException e) {
                throw new ApiException2(String.valueOf(e.getMessage()));
            }
        }
    }
}

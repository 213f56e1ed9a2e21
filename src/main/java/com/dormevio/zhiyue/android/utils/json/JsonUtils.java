/*
 * Turns any object into JSON text with the app's shared Gson instance.
 */
package com.dormevio.zhiyue.android.utils.json;

public class JsonUtils {

    public static String toJson(Object object) {
        return GsonHolder.getGson().toJson(object);
    }
}

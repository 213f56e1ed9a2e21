/* Stand-in for the Rong Cloud push helper (not served by any registry): decode(text) turns a
   pushed JSON object into a Bundle, one string entry per top-level key (nested objects and arrays
   keep their JSON text); text that is not a JSON object throws JSONException. */
package io.rong.push.core;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class PushUtils {

    private PushUtils() {
    }

    public static Bundle decode(String text) throws JSONException {
        if (text == null) {
            throw new JSONException("no content");
        }
        JSONObject json = new JSONObject(text);
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            bundle.putString(key, value == JSONObject.NULL ? null : String.valueOf(value));
        }
        return bundle;
    }
}

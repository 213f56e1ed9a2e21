/* Stand-in for the NetworkBench APM JSON wrapper (not served by any registry): init(text) is the
   traced form of new JSONObject(text); here it is just that. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String text) throws JSONException {
        return new JSONObject(text);
    }
}

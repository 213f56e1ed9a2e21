/* Stand-in for the Umeng push SDK's message bean (not served by any registry): built from the
   message JSON. title, text and custom are read from its "body" object, or from the top level
   when there is no "body"; a missing field is left empty. */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no message");
        }
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title", "");
        text = body.optString("text", "");
        custom = body.optString("custom", "");
    }
}

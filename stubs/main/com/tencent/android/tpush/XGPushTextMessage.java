/* Stand-in for the Tencent XG push SDK's pass-through message bean (not served by any registry). */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

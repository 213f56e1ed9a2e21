/* Stand-in for the Tencent XG push SDK's registration result bean (not served by any registry). */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/* Stand-in for the Getui push SDK's command result bean (not served by any registry): carries the
   command code; the app only prints it. */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}

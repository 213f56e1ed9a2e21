/* Stand-in for the Rong Cloud push client (not served by any registry): only the conversation type
   enum, whose ordinal the app compares with the number in a pushed message (GROUP = 3). */
package io.rong.push;

public class RongPushClient {

    private RongPushClient() {
    }

    public enum ConversationType {
        NONE,
        PRIVATE,
        DISCUSSION,
        GROUP
    }
}

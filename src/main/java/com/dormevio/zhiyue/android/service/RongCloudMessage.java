/*
 * Carries one Rong push message, decoded from JSON by MiPushBroadcastReceiver and then converted
 * there into a PushVO.
 */
package com.dormevio.zhiyue.android.service;

import java.io.Serializable;

public class RongCloudMessage implements Serializable {
    String senderId;
    String timestamp;
    /**
     * Kept as text. MiPushBroadcastReceiver parses it with Integer.valueOf and compares it with a
     * Rong conversation type ordinal.
     */
    String conversationType;
    String taskId;
    String groupId;
    String content;

    public String getConversationType() {
        return conversationType;
    }

    public String getContent() {
        return content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

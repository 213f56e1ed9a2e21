/*
 * Names the extras of a launch intent and reads them back. MainEntryLauncher writes the push,
 * notice type and draft extras when it starts the home screen.
 */
package com.dormevio.zhiyue.android.view.activity.helper;

import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;

/**
 * The extras a launch carries from a push or a draft notification.
 */
public class IntentExtras {

    public static final String PUSH_VO = "pushv0";
    public static final String NOTICE_TYPE = "noticeType";
    public static final String NOTIFY_ID = "notifyId";
    public static final String DRAFT = "draft";

    public static PushVO getPushVO(Intent intent) {
        // Returns null when the extra is missing; any other Serializable stored under this key
        // fails the cast.
        return (PushVO) intent.getSerializableExtra(PUSH_VO);
    }

    public static String getNoticeType(Intent intent) {
        return intent.getStringExtra(NOTICE_TYPE);
    }

    public static int getNotifyId(Intent intent) {
        // Returns 0 when the intent has no notify id.
        return intent.getIntExtra(NOTIFY_ID, 0);
    }

    public static String getDraft(Intent intent) {
        return intent.getStringExtra(DRAFT);
    }
}

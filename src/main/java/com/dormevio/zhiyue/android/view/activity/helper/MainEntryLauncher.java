package com.dormevio.zhiyue.android.view.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

/**
 * Opens the home screen from the splash, handing on the push, draft and deep link it came with.
 */
public class MainEntryLauncher {

    public static void launch(Activity activity, ZhiyueApplication application, PushVO pushVO, String noticeType,
                              String draft, Uri data) {
        Intent intent = new Intent(activity, FixNavActivity.class);
        intent.putExtra(IntentExtras.PUSH_VO, pushVO);
        intent.putExtra(IntentExtras.NOTICE_TYPE, noticeType);
        intent.putExtra(IntentExtras.DRAFT, draft);
        // This key is not in IntentExtras, so a reader must use the same literal.
        intent.putExtra("SPLASH_INTENT_DATA", data);
        activity.startActivity(intent);
    }
}

package com.dormevio.zhiyue.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.utils.json.JsonDecoder;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.helper.IntentExtras;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns a push payload into what the user sees: the payload JSON is parsed into a PushVO and shown
 * as a notification that opens the launcher with the push; a push the user has already tapped is
 * opened at once. A push whose task id was seen in the last 24 hours is not shown again.
 */
public class PushDispatcher {

    /**
     * Result codes of dispatch: shown as a notification, dropped as a duplicate, or opened at
     * once.
     */
    public static final int CODE_SHOWN = 0;
    public static final int CODE_DUPLICATE = 1;
    public static final int CODE_OPENED = 2;

    private static final String CHANNEL_ID = "push";
    /**
     * Each dispatch takes a new id from 101 up; it is both the notification id and the
     * PendingIntent request code, so notifications do not replace one another.
     */
    private static final AtomicInteger nextNotifyId = new AtomicInteger(100);

    /**
     * Where a payload comes from: prepare() gives its JSON (null when there is none), pushType() the
     * channel it came on.
     */
    public abstract static class PushPayloadSource {

        /**
         * Gives no payload by default, so dispatch returns null unless this is overridden.
         */
        public String prepare() {
            return null;
        }

        public String pushType() {
            // Passed to the splash as click_push_service_type.
            return "default";
        }
    }

    final ZhiyueApplication application;
    final ZhiyueModel model;
    /**
     * Notifications and activity starts are posted here, so dispatch itself may run on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PushDispatcher(ZhiyueApplication application, ZhiyueModel model) {
        this.application = application;
        this.model = model;
    }

    /**
     * Reads and parses the payload, then shows it (or opens it when open is set) on the main
     * thread. Null when there was nothing to dispatch.
     */
    PushEnvelope dispatch(PushPayloadSource source, final boolean open) {
        String json = source.prepare();
        if (!StringUtils.isNotBlank(json)) {
            return null;
        }
        final PushVO pushVO;
        try {
            pushVO = JsonDecoder.decode(GsonHolder.getGson(), json, PushVO.class);
        } catch (RuntimeException e) {
            AppLog.e("PushDispatcher", "unreadable payload: " + json);
            return null;
        }
        // A null result is dropped the same way as a malformed one.
        if (pushVO == null) {
            return null;
        }
        final String pushType = source.pushType();
        // Only pushes the app shows itself are checked: a tap on a shown one always opens.
        if (!open && StringUtils.isNotBlank(pushVO.getTaskid())
                && PushDeduplicator.isRecentlyReceived(pushVO.getTaskid())) {
            AppLog.d("PushDispatcher", "duplicate push " + pushVO.getTaskid());
            return new PushEnvelope(CODE_DUPLICATE, pushVO);
        }
        // Taken on the calling thread, so each dispatch has its own id even when several posts are
        // queued.
        final int notifyId = nextNotifyId.incrementAndGet();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = buildOpenIntent(pushVO, pushType, notifyId);
                if (open) {
                    // NEW_TASK is needed because an Application context, not an activity, starts
                    // it.
                    application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    showNotification(pushVO, intent, notifyId);
                }
            }
        });
        // Returned before the posted work runs, so CODE_SHOWN and CODE_OPENED mean queued, not yet
        // done.
        return new PushEnvelope(open ? CODE_OPENED : CODE_SHOWN, pushVO);
    }

    /**
     * The launcher, with the extras the splash reads for a push.
     */
    Intent buildOpenIntent(PushVO pushVO, String pushType, int notifyId) {
        Intent intent = new Intent(application, SplashActivity.class);
        intent.putExtra(IntentExtras.PUSH_VO, pushVO);
        // The type goes in twice: as text under NOTICE_TYPE and as a number under click_push_type.
        intent.putExtra(IntentExtras.NOTICE_TYPE, String.valueOf(pushVO.getType()));
        intent.putExtra(IntentExtras.NOTIFY_ID, notifyId);
        intent.putExtra("click_push", true);
        intent.putExtra("click_push_aid", pushVO.getAid());
        intent.putExtra("click_push_type", pushVO.getType());
        intent.putExtra("click_push_service_type", pushType);
        return intent;
    }

    void showNotification(PushVO pushVO, Intent intent, int notifyId) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 (API 26) and later need a channel; creating an existing one again only updates
        // its name.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    application.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(application, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(application);
        }
        // FLAG_IMMUTABLE exists from API 23 and is required from API 31; UPDATE_CURRENT refreshes
        // the extras, and the per-notification request code keeps each intent separate.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(application.getString(R.string.app_name))
                .setContentText(pushVO.getMsg())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(application, notifyId, intent, flags));
        manager.notify(notifyId, builder.build());
        application.getNotificationHistory().add(notifyId);
    }
}

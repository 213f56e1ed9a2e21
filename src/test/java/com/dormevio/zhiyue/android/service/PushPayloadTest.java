package com.dormevio.zhiyue.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.data.dao.PushDbCache;
import com.dormevio.zhiyue.android.data.entity.PushRecord;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.helper.IntentExtras;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A push payload on any channel becomes a notification that opens the launcher; repeats are dropped. */
public class PushPayloadTest extends AppTestBase {

    /** A payload with a task id of its own, so that the 24-hour dedup of earlier tests does not touch it. */
    static String payload(String msg) {
        // aid 12 and type 1 are the values channelOf expects on every opened intent.
        return "{\"taskid\":\"" + UUID.randomUUID() + "\",\"aid\":12,\"type\":1,\"msg\":\"" + msg + "\"}";
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notifications shown, by their text. */
    private Map<String, Notification> shown() {
        return shown(app);
    }

    static Map<String, Notification> shown(Context app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Notification> byText = new HashMap<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Keyed by notification text, so two pushes with the same msg collapse into one entry.
            // A notification without text is keyed "null".
            byText.put(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)), n);
        }
        return byText;
    }

    private String channelOf(String text) {
        // The intent the notification's PendingIntent would launch.
        Intent open = shadowOf(shown().get(text).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("click_push", false));
        assertEquals(12L, open.getLongExtra("click_push_aid", 0));
        assertEquals(1, open.getIntExtra("click_push_type", 0));
        assertEquals("1", IntentExtras.getNoticeType(open));
        assertNotNull(IntentExtras.getPushVO(open));
        assertTrue(IntentExtras.getNotifyId(open) != 0);
        return open.getStringExtra("click_push_service_type");
    }

    /** Each channel's payload is shown as a notification tagged with its channel. */
    @Test
    public void everyChannelShowsItsPush() throws Exception {
        broadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", payload("bd")));
        broadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", payload("jp")));
        broadcast(new Intent("com.tencent.android.tpush.action.TEXT_MESSAGE").putExtra("content", payload("xg")));
        // The Getui SDK broadcast (action 10001) is tagged "default", unlike the Getui service
        // below, which is tagged "getui".
        broadcast(new Intent("com.igexin.sdk.action.1").putExtra("action", 10001).putExtra("taskid", "t")
                .putExtra("messageid", "m").putExtra("payload", payload("gb").getBytes("UTF-8")));
        Robolectric.buildService(GetuiPushMessageService.class, new Intent().putExtra("action", GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra("taskid", "t").putExtra("messageid", "m").putExtra("payload", payload("gt").getBytes("UTF-8")))
                .create().startCommand(0, 1);
        // Umeng carries the payload as an escaped JSON string under body.custom.
        String umeng = "{\"body\":{\"title\":\"t\",\"text\":\"x\",\"custom\":" + org.json.JSONObject.quote(payload("um")) + "}}";
        Robolectric.buildService(UmengPushMessageService.class, new Intent().putExtra("body", umeng)).create().startCommand(0, 1);
        Robolectric.buildService(MessageNotifyService.class, new Intent().putExtra("message", payload("local")))
                .create().startCommand(0, 1);

        // One notification per payload above, seven in all.
        waitFor(() -> shown().size() == 7);
        assertEquals("baidu", channelOf("bd"));
        assertEquals("jpush", channelOf("jp"));
        assertEquals("xgpush", channelOf("xg"));
        assertEquals("default", channelOf("gb"));
        assertEquals("getui", channelOf("gt"));
        assertEquals("umeng", channelOf("um"));
        assertEquals("default", channelOf("local"));
    }

    /** A tap on a Huawei notification reaches the entry screen, which closes and opens the push. */
    @Test
    public void huaweiEntryOpensThePush() throws Exception {
        HuaWeiEntryMessageActivity entry = Robolectric.buildActivity(HuaWeiEntryMessageActivity.class,
                new Intent().putExtra("payload", payload("hw"))).create().get();
        // The entry screen finishes during create and starts the launcher itself. No notification
        // is shown for it.
        assertTrue(entry.isFinishing());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("huawei", open.getStringExtra("click_push_service_type"));
        assertTrue(shown().isEmpty());
    }

    /** A Getui payload without data is reported to the server's event log, and nothing is shown. */
    @Test
    public void missingGetuiPayloadIsReported() throws Exception {
        // The action carries a task id but no payload bytes.
        broadcast(new Intent("com.igexin.sdk.action.1").putExtra("action", 10001).putExtra("taskid", "t"));
        waitFor(() -> server.log("log/event").size() == 1);
        assertEquals("NULL_BUNDLE_PAYLOAD", server.log("log/event").get(0).get("code"));
        assertTrue(shown().isEmpty());
    }

    /** The same push on two channels is shown once. */
    @Test
    public void samePushIsShownOnce() throws Exception {
        String push = payload("twice");
        broadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", push));
        broadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", push));
        // Once "after" is shown, the second "twice" has been handled too, so a size of 2 proves it
        // was dropped.
        broadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", payload("after")));
        waitFor(() -> shown().containsKey("after"));
        assertEquals(2, shown().size());
    }

    /** A push id kept in the database is suppressed for 24 hours, then shown again. */
    @Test
    public void databaseKeepsIdsFor24Hours() throws Exception {
        // The deduplicator's table is opened once per process (a static), here by the first test's
        // application, so the records go into that one.
        Field dbCache = PushDeduplicator.class.getDeclaredField("dbCache");
        dbCache.setAccessible(true);
        PushDbCache db = (PushDbCache) dbCache.get(null);
        // 3,600,000 ms. 23 hours ago lies inside the 24-hour window, 25 hours ago outside it.
        long hour = 3600 * 1000L;
        db.insert(new PushRecord("db-recent", System.currentTimeMillis() - 23 * hour));
        db.insert(new PushRecord("db-old", System.currentTimeMillis() - 25 * hour));
        assertTrue(PushDeduplicator.isRecentlyReceived("db-recent"));
        // The stale id counts as not recent, but this lookup records it, so the next lookup finds
        // it.
        assertFalse(PushDeduplicator.isRecentlyReceived("db-old"));
        assertTrue(PushDeduplicator.isRecentlyReceived("db-old"));
    }
}

package com.dormevio.zhiyue.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.json.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.helper.IntentExtras;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

/** Pushes before init, Xiaomi taps, Huawei pass-through, the Home key, image loading on resume. */
public class PushEventsTest extends AppTestBase {

    /**
     * setPackage keeps the broadcast to this app's receivers. Idling the main looper runs them
     * before the caller asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, String> tokens() {
        // The server keeps tokens by the device id in the "app" settings. The result is null until
        // a token for that device has arrived.
        String device = app.getSharedPreferences("app", Context.MODE_PRIVATE).getString("device_id", null);
        return server.pushTokens.get(device);
    }

    private static Intent xiaomiClick(String content, Map<String, String> extra) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setExtra(extra);
        return new Intent("com.xiaomi.mipush.NOTIFICATION_CLICKED").putExtra("message", message);
    }

    /** The push the next started launcher carries, as JSON. */
    private JsonObject openedPush() throws Exception {
        // The launcher may be started from another thread, so wait before reading it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        return JsonParser.parseString(JsonUtils.toJson(IntentExtras.getPushVO(open))).getAsJsonObject();
    }

    /** Tokens, payloads and taps that come before init are held, then replayed when init ends. */
    @Test
    public void earlyPushesWaitForInit() throws Exception {
        // A count of 0 means init has not ended, so every broadcast below is held.
        app.atomicCount.set(0);
        broadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "jp-early"));
        broadcast(new Intent("com.tencent.android.tpush.action.REGISTER_RESULT").putExtra("token", "xg-early"));
        broadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", PushPayloadTest.payload("early")));
        broadcast(xiaomiClick(PushPayloadTest.payload("tap"), Collections.singletonMap("from_app_self", "1")));
        // The sleep and idle give any background work time to run. The two nulls below then show
        // the pushes were held, not merely slow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tokens());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The end of the app's init, as ZhiyueApplication.onCreate's init thread ends it.
        app.atomicCount.incrementAndGet();
        AppInitRegistry.getInstance().notifyInitEnd();

        // The channel codes are "6" for JPush and "7" for XG.
        waitFor(() -> tokens() != null && tokens().size() == 2);
        assertEquals("jp-early", tokens().get("6"));
        assertEquals("xg-early", tokens().get("7"));
        assertEquals("tap", openedPush().get("msg").getAsString());
        waitFor(() -> PushPayloadTest.shown(app).containsKey("early"));
    }

    /** A tap on a Xiaomi notification of the app's own push opens it. */
    @Test
    public void xiaomiTapOnOwnPushOpensIt() throws Exception {
        broadcast(xiaomiClick(PushPayloadTest.payload("mine"), Collections.singletonMap("from_app_self", "1")));
        assertEquals("mine", openedPush().get("msg").getAsString());
    }

    /** A tap on a Rong group message is made into a push for the group and opened. */
    @Test
    public void xiaomiTapOnRongMessageOpensTheGroup() throws Exception {
        // From this the push gets msg "senderId:content" ("u1:hi"), the groupId as taskid,
        // articleContent "group", qmid 1005 and pid 1.
        String rong = "{\"senderId\":\"u1\",\"content\":\"hi\",\"conversationType\":\"3\",\"groupId\":\"g1\","
                + "\"taskId\":\"t1\",\"timestamp\":\"9\"}";
        // Without from_app_self in the extra, the content is read as a Rong message, not as the
        // app's own push.
        broadcast(xiaomiClick(rong, Collections.<String, String>emptyMap()));
        JsonObject push = openedPush();
        assertEquals("u1:hi", push.get("msg").getAsString());
        assertEquals("g1", push.get("taskid").getAsString());
        assertEquals("group", push.get("articleContent").getAsString());
        assertEquals(1005, push.get("qmid").getAsInt());
        assertEquals(1, push.get("pid").getAsInt());
    }

    /** A Huawei pass-through message is broadcast on to the Rong push service in the app. */
    @Test
    public void huaweiPassThroughGoesToRong() throws Exception {
        // msg_data comes as UTF-8 bytes of JSON. Each field is passed on as a string extra.
        broadcast(new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg_data", "{\"rc\":\"r1\",\"content\":\"hello\"}".getBytes("UTF-8")));
        Intent rong = null;
        // Keeps the last matching broadcast. If none was sent, rong stays null and the assertion
        // below fails.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(sent.getAction())) {
                rong = sent;
            }
        }
        assertEquals(app.getPackageName(), rong.getPackage());
        assertEquals("r1", rong.getStringExtra("rc"));
        assertEquals("hello", rong.getStringExtra("content"));
    }

    /** The Home key is told apart from other reasons for closing the system dialogs. */
    @Test
    public void homeKeyIsDetected() throws Exception {
        // The receiver is registered once per process; this test's application registers it anew.
        Field instance = HomeKeyEventBroadCastReceiver.class.getDeclaredField("instance");
        // The static is cleared so that register does not find an existing instance and skip this
        // application.
        instance.setAccessible(true);
        instance.set(null, null);
        HomeKeyEventBroadCastReceiver.register(app);

        // "recentapps" closes the system dialogs too, but must not count as a Home press.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isHomeKeyPressed());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isHomeKeyPressed());
        // Back in the foreground (a screen resumes), the next press is seen again.
        home(null);
        assertFalse(app.isHomeKeyPressed());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isHomeKeyPressed());
    }

    /** Image loading paused elsewhere is switched back on when the home screen resumes, also on a home that replaced an older one (a push). */
    @Test
    public void resumeSwitchesImageLoadingOn() throws Exception {
        // The home screen is opened after the splash has loaded the user and the app's clips.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // Two homes are built. The older is destroyed, so the one resumed below has replaced it,
        // as when a push opens a new home.
        ActivityController<FixNavActivity> old = Robolectric.buildActivity(FixNavActivity.class).setup();
        ActivityController<FixNavActivity> home = Robolectric.buildActivity(FixNavActivity.class).setup();
        old.pause().stop().destroy();
        home.pause();
        // Turning loading off pauses Glide. The resume below must switch it back on.
        app.getBitmapLoader().setLoadEnabled(false);
        assertTrue(Glide.with(app).isPaused());
        home.resume();
        assertFalse(Glide.with(app).isPaused());
        home.pause().stop().destroy();
    }
}

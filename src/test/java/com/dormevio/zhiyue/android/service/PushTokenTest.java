/*
 * Checks that each push channel's registration reaches the server and the saved settings, and that
 * failed registrations start the Getui service instead. Tests fire intents through broadcast or
 * start the channel's service directly, then read the results back from the test server's
 * per-device token map and its call log. tokens() finds that map through the device id the app
 * saved in its "app" preferences, so it stays null until the device id exists and a token has
 * arrived. The fallback tests read the queue of started services through nextGetuiStart, which
 * removes what it reads.
 */
package com.dormevio.zhiyue.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dormevio.zhiyue.android.AppTestBase;
import com.igexin.sdk.GTIntentService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import io.rong.push.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

/** A push channel's registration reaches the server and the settings; a failed one falls back. */
public class PushTokenTest extends AppTestBase {

    /**
     * Keyed by the device id this install saved; the map it returns is keyed by channel code, and
     * null means the server holds nothing yet for that device.
     */
    private Map<String, String> tokens() {
        String device = app.getSharedPreferences("app", Context.MODE_PRIVATE).getString("device_id", null);
        return server.pushTokens.get(device);
    }

    /**
     * setPackage limits delivery to this app's receivers, and idling the main looper runs them at
     * once, so checks right after a call see local effects; server replies may still need waitFor.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every request to push/token, whatever the channel, so a test that uses one channel
     * counts only its own uploads.
     */
    private long tokenCalls() {
        return server.calls.stream().filter(c -> c.path.equals("push/token")).count();
    }

    /**
     * Builds what a Xiaomi REGISTER_RESULT broadcast carries; register(0, "mi1") is a success with
     * token "mi1", while register(0) is a success with no argument at all.
     */
    private static MiPushCommandMessage register(long resultCode, String... args) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand("register");
        message.setResultCode(resultCode);
        message.setCommandArguments(Arrays.asList(args));
        return message;
    }

    /** Each channel's token is sent with its channel code and kept in the settings. */
    @Test
    public void everyChannelSendsItsToken() throws Exception {
        broadcast(new Intent("com.baidu.android.pushservice.action.BIND").putExtra("error_code", 0)
                .putExtra("channel_id", "c1").putExtra("user_id", "u2"));
        broadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw1"));
        broadcast(new Intent("com.xiaomi.mipush.REGISTER_RESULT").putExtra("message", register(0, "mi1")));
        broadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "jp1"));
        broadcast(new Intent("com.tencent.android.tpush.action.REGISTER_RESULT").putExtra("token", "xg1"));
        Robolectric.buildService(GetuiPushMessageService.class, new Intent()
                .putExtra("action", GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", "gt1")).create().startCommand(0, 1);

        // Six entries, one per channel; the server files five under numeric codes and Getui under
        // "getui", as the checks below show.
        waitFor(() -> tokens() != null && tokens().size() == 6);
        // Baidu's token is its channel id and user id joined by "@**@": "c1" and "u2" give
        // "c1@**@u2".
        assertEquals("c1@**@u2", tokens().get("1"));
        assertEquals("mi1", tokens().get("2"));
        assertEquals("hw1", tokens().get("3"));
        assertEquals("jp1", tokens().get("6"));
        assertEquals("xg1", tokens().get("7"));
        assertEquals("gt1", tokens().get("getui"));

        // Baidu, Huawei and Getui ids go to the "push" preferences, Xiaomi's to "app_settings",
        // and the Huawei save also stamps a positive time.
        SharedPreferences push = app.getSharedPreferences("push", Context.MODE_PRIVATE);
        assertEquals("c1@**@u2", push.getString("baidu_client_id", null));
        assertEquals("hw1", push.getString("huawei_token", null));
        assertEquals("gt1", push.getString("getui_client_id", null));
        assertTrue(push.getLong("huawei_token_time", 0) > 0);
        assertEquals("mi1", app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("mipush_token", null));

        // Huawei's token is handed on to the Rong push service too.
        assertEquals("hw1", app.getSharedPreferences("RongPushAppConfig", Context.MODE_PRIVATE).getString("token", null));
        // getNextStartedService pops the queue, so the Rong PushService must be the first service
        // started in this test; its regInfo is "HW|" followed by the token.
        Intent rong = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), rong.getComponent().getClassName());
        assertEquals("HW|hw1", rong.getStringExtra("regInfo"));

        // A Baidu unbind clears the kept id.
        broadcast(new Intent("com.baidu.android.pushservice.action.UNBIND").putExtra("error_code", 0));
        assertEquals(null, push.getString("baidu_client_id", null));
    }

    /** The Getui broadcast sends an unchanged id at most once in 6 hours, a new one at once. */
    @Test
    public void getuiBroadcastSendsANewIdOnly() throws Exception {
        // The same intent is sent twice below; action 10002 carries the client id.
        Intent id = new Intent("com.igexin.sdk.action.1").putExtra("action", 10002).putExtra("clientid", "gb1");
        broadcast(id);
        waitFor(() -> tokens() != null && "gb1".equals(tokens().get("getui")));
        // A repeat of "gb1" within 6 hours must not upload again.
        broadcast(id);
        // new Intent(id) copies the extras and then replaces clientid, so "gb2" is a new id and
        // uploads at once.
        broadcast(new Intent(id).putExtra("clientid", "gb2"));
        waitFor(() -> "gb2".equals(tokens().get("getui")));
        // Two calls: "gb1" once and "gb2" once; the repeat added none.
        assertEquals(2, tokenCalls());
    }

    /**
     * Pops started services until one targets GetuiPushMessageService, dropping the others (such
     * as a Rong start); returns null once the queue is empty, so each call finds only a start made
     * after the last one found.
     */
    private Intent nextGetuiStart() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(GetuiPushMessageService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    /** A failed Xiaomi registration starts Getui, whose service hears from its SDK. */
    @Test
    public void xiaomiFailureFallsBackToGetui() {
        // Any non-zero result code here counts as a failed registration.
        broadcast(new Intent("com.xiaomi.mipush.REGISTER_RESULT").putExtra("message", register(70000001L)));
        Intent getui = nextGetuiStart();
        assertNotNull(getui);
        assertEquals(GTIntentService.ACTION_SERVICE_PID, getui.getIntExtra("action", 0));
    }

    /** A blank Huawei token, or a token the server cannot take, starts Getui. */
    @Test
    public void huaweiFailureFallsBackToGetui() {
        // A token of a single space counts as blank.
        broadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", " "));
        assertNotNull(nextGetuiStart());

        // With the server stopped, the upload of a valid "hw2" fails, and that failure must start
        // Getui again; the first start was already removed by the call above.
        server.stop();
        broadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw2"));
        assertNotNull(nextGetuiStart());
    }

    /** A Xiaomi token the server refuses starts Getui as well. */
    @Test
    public void refusedXiaomiTokenFallsBackToGetui() {
        // Result code 0 but no command arguments, so the registration reports success without any
        // token to send.
        broadcast(new Intent("com.xiaomi.mipush.REGISTER_RESULT").putExtra("message", register(0)));
        assertNotNull(nextGetuiStart());
    }
}

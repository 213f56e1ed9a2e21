package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SubjectPostTest extends AppTestBase {

    private SubjectPostActivity open(boolean signedIn) throws Exception {
        if (signedIn) {
            app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
            app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        }
        app.getZhiyueModel().setCity(true);
        Intent intent = new Intent(app, SubjectPostActivity.class).putExtra("subjectId", "s1");
        SubjectPostActivity activity = Robolectric.buildActivity(SubjectPostActivity.class, intent).setup().get();
        activity.findViewById(R.id.post_type_0).performClick();
        ((EditText) activity.findViewById(R.id.post_title)).setText("楼下花园开了");
        ((EditText) activity.findViewById(R.id.post_text)).setText("去看看吧");
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    private int posts() {
        int n = 0;
        for (StandInServer.Call call : server.calls) {
            n += call.path.endsWith("article/post") ? 1 : 0;
        }
        return n;
    }

    /** D19: the post is published in the topic, the screen closes with OK and the share dialog hands off to the chooser. */
    @Test
    public void postThenShare() throws Exception {
        SubjectPostActivity activity = open(true);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject article = StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了");
        assertEquals("s1", article.get("clipId").getAsString());
        assertEquals("去看看吧", article.get("content").getAsString());
        assertEquals(1, posts());

        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("楼下花园开了 >> " + server.getBaseUrl() + "h5/article/" + article.get("id").getAsString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** D20: the app chosen in the share chooser is reported to the server, which gives the share reward once. */
    @Test
    public void chosenShareIsReported() throws Exception {
        SubjectPostActivity activity = open(true);
        waitFor(activity::isFinishing);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        android.content.IntentSender chosen = chooser.getParcelableExtra(
                "android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"); // where SDK 35 keeps the chooser's result sender
        chosen.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new android.content.ComponentName("com.example.chat", "com.example.chat.Share")), null, null);
        JsonObject article = StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了");
        waitFor(() -> "分享成功，积分+2".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        JsonObject share = article.getAsJsonArray("shares").get(0).getAsJsonObject();
        assertEquals("com.example.chat", share.get("target").getAsString());
        assertTrue(share.get("text").getAsString().startsWith("楼下花园开了 >> "));
        assertEquals(52, StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1")
                .getAsJsonObject("score").get("score").getAsInt());
    }

    /** D19: a refused post is tried three times; the screen stays open and can be submitted again. */
    @Test
    public void refusedPostTriedThreeTimes() throws Exception {
        SubjectPostActivity activity = open(false);
        waitFor(() -> activity.findViewById(R.id.btn_submit).isClickable());
        assertEquals(3, posts());
        assertFalse(activity.isFinishing());
        assertEquals("发布", ((android.widget.Button) activity.findViewById(R.id.btn_submit)).getText().toString());
        assertTrue(StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了") == null);
    }
}

package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class TougaoPostTest extends AppTestBase {

    private TougaoPreviewActivity preview(String draftJson) throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Intent intent = new Intent(app, TougaoPreviewActivity.class).putExtra("tougaoDraft", draftJson).putExtra("clipId", "104");
        return Robolectric.buildActivity(TougaoPreviewActivity.class, intent).setup().get();
    }

    private String lastPostStatus() {
        List<Map<String, String>> events = server.log("log/event");
        return events.isEmpty() ? null : events.get(events.size() - 1).get("status");
    }

    /** D1: a new contribution uploads its image, is posted, and the screen finishes with result 2 and the new id. */
    @Test
    public void newContributionIsPostedAndScreenFinishes() throws Exception {
        File image = File.createTempFile("draft", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        TougaoPreviewActivity activity = preview("{\"title\":\"旧书交换\",\"postText\":\"有书的邻居来\",\"tagId\":\"t1\","
                + "\"images\":[{\"path\":\"" + image.getPath() + "\",\"local\":true}]}");
        assertEquals("旧书交换", ((TextView) activity.findViewById(R.id.preview_title)).getText().toString());

        activity.findViewById(R.id.btn_post).performClick();
        waitFor(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("i16", shadowOf(activity).getResultIntent().getStringExtra("articleId"));
        JsonObject posted = StandInServer.find(server.data.getAsJsonArray("articles"), "itemId", "i16");
        assertEquals("有书的邻居来\n[img]img4[/img]", posted.get("content").getAsString());
        assertEquals(5, activity.exp);
        assertEquals(2, activity.score);
        assertTrue(activity.promoteController.promotePending);
        assertEquals(Integer.valueOf(2), activity.uploadTracker.states.get("104"));
        waitFor(() -> "2".equals(lastPostStatus()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** D1: an edit the server refuses shows why and stays; a post cancelled with back is reported as cancelled. */
    @Test
    public void refusedEditStaysAndCancelledPostIsReported() throws Exception {
        TougaoPreviewActivity activity = preview("{\"itemId\":\"i20\",\"title\":\" \",\"postText\":\"改一下\"}");
        activity.findViewById(R.id.btn_post).performClick();
        waitFor(() -> activity.postState == 3);
        assertEquals("标题不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
        assertFalse(activity.isFinishing());
        waitFor(() -> "3".equals(lastPostStatus()));

        activity.findViewById(R.id.btn_post).performClick();
        activity.onBackPressed();
        waitFor(() -> activity.postState == 1);
        assertEquals(Integer.valueOf(1), activity.uploadTracker.states.get("104"));
        waitFor(() -> "1".equals(lastPostStatus()));
        assertFalse(activity.isFinishing());
    }
}

/*
 * Robolectric tests for SubjectPostActivity, the topic posting screen opened from the topic tab's
 * entry button. open builds the screen from the intent that the entry click starts. post also puts
 * the model in city mode, sets the X-User-Id header on its client, picks type 0, fills in the
 * title and text, and submits. share waits for the screen to finish, accepts the share dialog and
 * returns the chooser intent, so the three share tests all start from a finished post. posts
 * counts article/post calls, which lets an accepted post (one call) be told apart from a refused
 * one that is retried.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting in a topic, opened from the topic tab's entry. */
public class SubjectPostTest extends AppTestBase {

    private SubjectPostActivity open() throws Exception {
        // The entry click only records the started intent, so Robolectric builds the posting
        // screen from that intent.
        Activity home = topicTab();
        home.findViewById(R.id.topic_entry).performClick();
        return Robolectric.buildActivity(SubjectPostActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** A post of type 0 with a title and a text, from a city app: the screen. */
    private SubjectPostActivity post(String userId) throws Exception {
        SubjectPostActivity activity = open();
        // City mode and the user header are set on the app's shared model and client, so they
        // apply to the request that submit sends; "nobody" as the user makes the server refuse the
        // post.
        app.getZhiyueModel().setCity(true);
        app.getZhiyueModel().getClient().setHeader("X-User-Id", userId);
        activity.findViewById(R.id.post_type_0).performClick();
        ((EditText) activity.findViewById(R.id.post_title)).setText("楼下花园开了");
        ((EditText) activity.findViewById(R.id.post_text)).setText("去看看吧");
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    private int posts() {
        // Every recorded call whose path ends in article/post counts; one for a post accepted at
        // once, three for a refused post.
        int n = 0;
        for (StandInServer.Call call : server.calls) {
            n += call.path.endsWith("article/post") ? 1 : 0;
        }
        return n;
    }

    private Intent share(SubjectPostActivity activity) throws Exception {
        // The share dialog is taken as the latest dialog once the screen is finishing; after its
        // positive button is clicked, idling the main looper lets the queued chooser start run
        // before the started activity is read.
        waitFor(activity::isFinishing);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each type button chooses its type; the chosen one again clears the choice (4). */
    @Test
    public void postTypeButtonsToggle() throws Exception {
        // Buttons 0, 1 and 2 set postType to their own number, and tapping the selected one sets
        // 4, meaning none: 1 then 0 moves the choice and deselects 1, 0 again gives 4, and 2
        // tapped twice also ends at 4.
        SubjectPostActivity activity = open();
        activity.findViewById(R.id.post_type_1).performClick();
        assertEquals(1, activity.postType);
        assertTrue(activity.findViewById(R.id.post_type_1).isSelected());
        activity.findViewById(R.id.post_type_0).performClick();
        assertEquals(0, activity.postType);
        assertFalse(activity.findViewById(R.id.post_type_1).isSelected());
        activity.findViewById(R.id.post_type_0).performClick();
        assertEquals(4, activity.postType);
        activity.findViewById(R.id.post_type_2).performClick();
        activity.findViewById(R.id.post_type_2).performClick();
        assertEquals(4, activity.postType);
        assertFalse(activity.findViewById(R.id.post_type_2).isSelected());
    }

    private void enterLink(SubjectPostActivity activity, String url) {
        // The link button opens an input dialog; the URL goes into confirm_input and confirm_ok
        // submits it.
        activity.findViewById(R.id.btn_link).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.confirm_input)).setText(url);
        input.findViewById(R.id.confirm_ok).performClick();
    }

    /** A bad address is refused, as is one the server cannot parse; a good one fills the link card, a "#tag#" title and the draft. */
    @Test
    public void linkIsParsedIntoCardTitleAndDraft() throws Exception {
        SubjectPostActivity activity = open();
        // An address without a scheme is refused before any request: a toast appears and no draft
        // is made.
        enterLink(activity, "news.example/market");
        assertEquals("链接不符合规则，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(activity.draft);
        // A well-formed https address that the server cannot parse gives a toast, and the link
        // card title reports the failure.
        enterLink(activity, "https://news.example/none");
        TextView title = (TextView) activity.findViewById(R.id.link_title);
        waitFor(() -> "链接无法解析".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("链接解析失败", title.getText().toString());

        // A title made of a "#tag#" only gets the parsed link title appended: "#周末#" plus
        // "跳蚤市场指南"; the card shows that title and link type 1, and the draft keeps the URL.
        activity.titleEdit.setText("#周末#");
        enterLink(activity, "https://news.example/market");
        waitFor(() -> "跳蚤市场指南".equals(title.getText().toString()));
        assertEquals("https://news.example/market", ((TextView) activity.findViewById(R.id.link_url)).getText().toString());
        assertEquals(1, activity.linkCard.linkType);
        assertEquals("#周末#跳蚤市场指南", activity.titleEdit.getText().toString());
        assertEquals("https://news.example/market", activity.draft.getItemLink().getLinkUrl());
    }

    /** The post is published in the topic's clip and subject, the screen closes with OK and the share dialog hands off to the chooser. */
    @Test
    public void postThenShare() throws Exception {
        SubjectPostActivity activity = post("u1");
        Intent chooser = share(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject article = StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了");
        // The stored article has clip 104, the typed text as its content and subject s1, and it
        // took exactly one post call.
        assertEquals("104", article.get("clipId").getAsString());
        assertEquals("去看看吧", article.get("content").getAsString());
        assertEquals("s1", article.getAsJsonObject("subject").get("subjectId").getAsString());
        assertEquals(1, posts());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, " >> ", then the server's base URL, "h5/article/" and the
        // new article's id.
        assertEquals("楼下花园开了 >> " + server.getBaseUrl() + "h5/article/" + article.get("id").getAsString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The app chosen in the share chooser is reported to the server, which gives the share reward once. */
    @Test
    public void chosenShareIsReported() throws Exception {
        SubjectPostActivity activity = post("u1");
        android.content.IntentSender chosen = share(activity).getParcelableExtra(
                "android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"); // where SDK 35 keeps the chooser's result sender
        // Sending the chooser's IntentSender an intent with EXTRA_CHOSEN_COMPONENT does what the
        // system does when a target is picked; the server stores the share with that package as
        // its target and raises u1's score to 52.
        chosen.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new android.content.ComponentName("com.example.chat", "com.example.chat.Share")), null, null);
        JsonObject article = StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了");
        waitFor(() -> "分享成功，积分+2".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject share = article.getAsJsonArray("shares").get(0).getAsJsonObject();
        assertEquals("com.example.chat", share.get("target").getAsString());
        assertTrue(share.get("text").getAsString().startsWith("楼下花园开了 >> "));
        assertEquals(52, StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1")
                .getAsJsonObject("score").get("score").getAsInt());
    }

    /** A share that cannot open is reported failed (a retry dialog); coming back from the chooser without a choice, cancelled. */
    @Test
    public void failedThenCancelledShare() throws Exception {
        SubjectPostActivity activity = post("u1");
        // checkActivities(true) makes starting an activity with nothing to resolve it fail, so the
        // chooser start fails and a retry dialog appears; turning it off before the retry lets the
        // chooser start.
        shadowOf(app).checkActivities(true);
        share(activity);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        shadowOf(app).checkActivities(false);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Building another activity acts out coming back from the chooser without a choice, which
        // ends in the cancelled toast.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    /** A refused post is tried three times; the screen stays open and can be submitted again. */
    @Test
    public void refusedPostTriedThreeTimes() throws Exception {
        SubjectPostActivity activity = post("nobody");
        // After the third refused call the submit button becomes clickable again; the screen stays
        // open, the label is reset to the publish text, and no article is stored.
        waitFor(() -> activity.findViewById(R.id.btn_submit).isClickable());
        assertEquals(3, posts());
        assertFalse(activity.isFinishing());
        assertEquals("发布", ((android.widget.Button) activity.findViewById(R.id.btn_submit)).getText().toString());
        assertTrue(StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下花园开了") == null);
    }
}

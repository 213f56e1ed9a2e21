/*
 * Covers asking a help question. The picker reached from the "me" tab hands its tag to the
 * question screen, whose title is capped at 50 characters and enables submit only for a long
 * enough title. The contact is saved onto u1's user record, and the post creates an article on the
 * server, finishes both screens and shows a share prompt that leads to a row of five buttons. The
 * second test posts straight through the model with a 3-character title and expects code 2.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HelpTougaoTest extends AppTestBase {

    /**
     * Only shortTitleRefused calls this; askHelpQuestion reaches its screens through the intent
     * meRow returns instead.
     */
    private void signIn() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
    }

    /** From the "me" tab the tag picker goes on to the question under its tag: the title rule shows in the counter and the greyed button; the contact is saved; the post reaches the server and closes both screens; its share offers the contribution's buttons. */
    @Test
    public void askHelpQuestion() throws Exception {
        HelpTagSelectorActivity picker = Robolectric.buildActivity(HelpTagSelectorActivity.class, meRow("我要求助")).setup().get();
        app.getZhiyueModel().setCity(true);
        waitFor(() -> picker.groupAdapter.getCount() == 2);
        HelpTagSelectorTest.tag(picker, 0, 0).performClick();
        picker.confirmButton.performClick();
        // Confirm starts the question screen with a plain start; building it from that intent
        // carries the picked tag t1, which later shows as the article's tagId.
        HelpTougaoActivity activity = Robolectric.buildActivity(HelpTougaoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        EditText title = activity.findViewById(R.id.help_title);
        TextView count = activity.findViewById(R.id.help_title_count);

        // A 3-character title gives "3/50" and leaves submit unclickable, in line with the
        // server's 5-to-50 rule tested below; the 9-character title later enables it.
        title.setText("水管漏");
        assertEquals("3/50", count.getText().toString());
        assertFalse(activity.findViewById(R.id.btn_help_submit).isClickable());
        // Sixty copies of one character are set, but the field keeps only 50, so both its length
        // and the counter stop at 50.
        title.setText(new String(new char[60]).replace('\0', '问'));
        assertEquals(50, title.getText().length());
        assertEquals("50/50", count.getText().toString());

        title.setText("楼下水管漏水怎么办");
        assertEquals("9/50", count.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_help_submit).isClickable());
        ((EditText) activity.findViewById(R.id.help_text)).setText("找人修");
        ((EditText) activity.findViewById(R.id.help_contact_name)).setText("王");
        ((EditText) activity.findViewById(R.id.help_contact_phone)).setText("13800000000");
        // Saving writes a contact object onto u1's record; the wait also needs header_progress to
        // be other than 0, which is View.VISIBLE, so the save has finished before submit.
        activity.findViewById(R.id.btn_help_contact_save).performClick();
        JsonObject user = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        waitFor(() -> user.has("contact") && activity.findViewById(R.id.header_progress).getVisibility() != 0);

        // One submit finishes both the question screen and the picker behind it, and the question
        // screen answers RESULT_OK.
        activity.findViewById(R.id.btn_help_submit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // No message follows the contact's: a post that succeeded shows no error.
        assertEquals(app.getString(R.string.help_contact_saved), ShadowToast.getTextOfLatestToast());
        // The article is found by its title; its content, tag t1, clip 106, area type -1 and the
        // saved phone show what the post sent.
        JsonObject article = StandInServer.find(server.data.getAsJsonArray("articles"), "title", "楼下水管漏水怎么办");
        assertEquals("找人修", article.get("content").getAsString());
        assertEquals("t1", article.get("tagId").getAsString());
        assertEquals("106", article.get("clipId").getAsString());
        assertEquals("-1", article.get("areaType").getAsString());
        assertEquals("13800000000", article.getAsJsonObject("contact").get("phone").getAsString());
        // The latest dialog is the share prompt; its positive button replaces it with another
        // dialog, whose button row ServiceListTest.buttons() returns with five children.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("发布成功，分享给朋友吧", shadowOf(share).getMessage().toString());
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != share);
        android.view.ViewGroup buttons = com.dormevio.zhiyue.android.serviceprovider.ServiceListTest.buttons();
        assertEquals(5, buttons.getChildCount());
        // The first button starts an intent that wraps another in EXTRA_INTENT; its text ends with
        // the article path built from the server's itemId, and its subject is the title.
        buttons.getChildAt(0).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("h5/article/" + article.get("itemId").getAsString()));
        assertEquals("楼下水管漏水怎么办", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The server takes a help question only with a 5 to 50 character title. */
    @Test
    public void shortTitleRefused() throws Exception {
        signIn();
        // A 3-character title, "水管漏", comes back with code 2, the server's refusal.
        assertEquals(2, app.getZhiyueModel().postArticle("x", "", "", "水管漏", "", "help", "c9", 0, "t1", "r1", -1).getCode());
    }
}

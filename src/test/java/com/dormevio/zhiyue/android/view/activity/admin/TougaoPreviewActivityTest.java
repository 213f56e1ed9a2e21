/*
 * Tests a posted article's preview screen: its like count and users, its action menu, and its
 * confirm dialogs. Each test starts from posted(), which leaves article a19 on the server.
 * article() looks it up in the server data so a test can seed it beforehand and check afterwards
 * what the screen's requests changed. actionMenu opens the menu dialog that most steps act on.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TougaoPreviewActivityTest extends TougaoTestBase {

    /**
     * Assumes the click shows the menu at once, so the latest dialog is the menu.
     */
    private Dialog actionMenu(TougaoPreviewActivity activity) {
        activity.findViewById(R.id.btn_action).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Yields null once the article is gone, which the delete check relies on.
     */
    private JsonObject article(String id) {
        return StandInServer.find(server.data.getAsJsonArray("articles"), "id", id);
    }

    /** The count is that of the agreeing users; a like adds the user to them on the server and on screen; the users open their list. */
    @Test
    public void likeShowsAndOpensAgreeUsers() throws Exception {
        JsonObject u2 = new JsonObject();
        u2.addProperty("userId", "u2");
        JsonArray agreeing = new JsonArray();
        agreeing.add(u2);
        TougaoPreviewActivity shown = posted();
        // The agreeing user is seeded after posting, and a second preview is built from the same
        // intent so that it loads the seeded article.
        article("a19").add("agreeUsers", agreeing);
        TougaoPreviewActivity activity = Robolectric.buildActivity(TougaoPreviewActivity.class, shown.getIntent()).setup().get();
        waitFor(() -> activity.article != null);
        TextView count = (TextView) activity.findViewById(R.id.agree_count);
        assertEquals("1人觉得赞", count.getText().toString());

        // Liking adds u1 to the seeded u2: the count reads "2人觉得赞", there are two user views and
        // the server array has two entries.
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> count.getText().toString().equals("2人觉得赞"));
        assertEquals(2, ((LinearLayout) activity.agreeUsersView).getChildCount());
        assertEquals(2, article("a19").getAsJsonArray("agreeUsers").size());

        // Both the user strip and the count start HelpArticleUsersActivity with the article id
        // a19.
        activity.agreeUsersView.performClick();
        Intent users = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpArticleUsersActivity.class.getName(), users.getComponent().getClassName());
        assertEquals("a19", users.getStringExtra("id"));
        count.performClick();
        assertEquals("a19", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // A second press takes the like away again, and the count returns to one.
        activity.findViewById(R.id.btn_like).performClick();
        waitFor(() -> count.getText().toString().equals("1人觉得赞"));
    }

    /** The action menu cannot block the user, the author; it deletes the article, which closes the screen. */
    @Test
    public void actionMenuBlocksAndDeletes() throws Exception {
        TougaoPreviewActivity activity = posted();
        Dialog menu = actionMenu(activity);
        // Cancel only dismisses the menu.
        menu.findViewById(R.id.btn_cancel).performClick();
        assertFalse(menu.isShowing());

        // Blocking one's own article fails and shows the retry toast.
        actionMenu(activity).findViewById(R.id.btn_block).performClick();
        waitFor(() -> "屏蔽失败。请稍后重试。".equals(ShadowToast.getTextOfLatestToast()));

        // Delete closes the screen, sets deleted and removes a19 from the server data.
        actionMenu(activity).findViewById(R.id.btn_delete).performClick();
        waitFor(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.deleted);
        assertNull(article("a19"));
    }

    /** A confirmed report sends its text, then a notice that only closes; back and close confirm leaving. */
    @Test
    public void confirmDialogsSubmitInformAndClose() throws Exception {
        TougaoPreviewActivity activity = posted();
        // Confirming the report stores "举报：" followed by the title on the article. A notice
        // follows, and its OK only closes it, leaving the screen open.
        actionMenu(activity).findViewById(R.id.btn_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> article("a19").has("reports"));
        assertEquals("举报：旧书交换", article("a19").getAsJsonArray("reports").get(0).getAsJsonObject().get("text").getAsString());
        waitFor(() -> "举报成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString()));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.confirm_ok).performClick();
        assertFalse(notice.isShowing());
        assertFalse(activity.isFinishing());

        // Back and the close button both ask first: cancel keeps the screen open, while OK
        // finishes it.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}

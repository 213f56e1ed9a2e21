/*
 * Drives a contribution from the editor through its preview to the server and back, then edits it
 * twice. The TougaoTestBase helpers carry the intents and activity results between editor, preview
 * and home by hand. Assertions read the server's JSON data and its "log/event" records, and
 * lastPostStatus gives the newest record's status. The edit helper rebuilds the editor field from
 * a posted article's action menu, so later pick, preview and post calls work on the reopened
 * editor.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class TougaoPostTest extends TougaoTestBase {

    /**
     * Returns null while no event is logged, so waitFor conditions written as
     * "x".equals(lastPostStatus()) stay false until a record arrives.
     */
    private String lastPostStatus() {
        List<Map<String, String>> events = server.log("log/event");
        return events.isEmpty() ? null : events.get(events.size() - 1).get("status");
    }

    /** The editor's first thumbnail, once loaded. */
    private android.graphics.Bitmap thumbnail() throws Exception {
        GridView grid = (GridView) editor.findViewById(R.id.tougao_images);
        ImageView thumb = (ImageView) grid.getAdapter().getView(0, null, grid);
        waitFor(() -> thumb.getDrawable() != null);
        return ((BitmapDrawable) thumb.getDrawable()).getBitmap();
    }

    /** Edits the shown post from its action menu: the editor it opens. */
    private void edit(TougaoPreviewActivity shown) {
        shown.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        // Replaces the editor field with one built from the intent the shown preview started, so
        // the helpers that follow act on the reopened editor.
        editor = Robolectric.buildActivity(BaseTougaoActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
    }

    /** The preview shows the photos, drops a tapped one, uploads the other and posts; the editor answers home and shows the post. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contributionFromCentreClipIsPosted() throws Exception {
        editor();
        ((TextView) editor.findViewById(R.id.tougao_text)).setText("有书的邻居来");
        pick(2);
        TougaoPreviewActivity preview = preview("旧书交换");
        assertEquals("旧书交换", ((TextView) preview.findViewById(R.id.preview_title)).getText().toString());
        ListView rows = (ListView) preview.findViewById(R.id.preview_images);
        // Tapping the first of the two rows drops that photo, leaving one row. Only the remaining
        // photo is uploaded, which is why the content holds a single [img] tag.
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        ImageView row = (ImageView) rows.getAdapter().getView(0, null, rows);
        waitFor(() -> row.getDrawable() != null);

        TougaoPreviewActivity shown = post(preview);
        // The editor gets result code 2 and articleId "i19". The stored content is the text, a
        // newline and one [img] tag, filed under clip 103.
        assertEquals(2, shadowOf(preview).getResultCode());
        assertEquals("i19", shadowOf(preview).getResultIntent().getStringExtra("articleId"));
        JsonObject posted = StandInServer.find(server.data.getAsJsonArray("articles"), "itemId", "i19");
        assertEquals("有书的邻居来\n[img]img4[/img]", posted.get("content").getAsString());
        assertEquals("103", posted.get("clipId").getAsString());
        assertEquals("旧书交换", ((TextView) shown.findViewById(R.id.preview_title)).getText().toString());
        assertEquals("有书的邻居来", ((TextView) shown.findViewById(R.id.preview_summary)).getText().toString());
        assertEquals(5, preview.exp);
        assertEquals(Integer.valueOf(2), preview.uploadTracker.states.get("103"));
        // The event record is awaited with waitFor rather than read once, and no notification may
        // remain after the post.
        waitFor(() -> "2".equals(lastPostStatus()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Robolectric does not pass results between activities, so the editor's result code is
        // handed to home's pending request by hand before the success toast is checked.
        assertTrue(editor.isFinishing());
        shadowOf(home).receiveResult(asked.intent, shadowOf(editor).getResultCode(), null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The author edits it from the action menu, the posted photo reloaded from the server, and adds one.
        edit(shown);
        assertEquals("1/9", ((TextView) editor.findViewById(R.id.tougao_image_count)).getText().toString());
        // Under the native graphics mode set on this test, bitmaps are really decoded, so the
        // width check holds for the photo reloaded from the server as img4.
        assertEquals(40, thumbnail().getWidth());
        TextView text = (TextView) editor.findViewById(R.id.tougao_text);
        assertEquals("有书的邻居来", text.getText().toString());
        text.setText("换书");
        pick(1);
        // The second post keeps img4 and appends img5 for the one new pick. The posted object
        // found earlier is read again, so the server must change that same record in place.
        shown = post(preview("旧书交换"));
        assertEquals("换书\n[img]img4[/img]\n[img]img5[/img]", posted.get("content").getAsString());
        assertEquals("[\"img4\",\"img5\"]", posted.get("images").toString());
        // Edited again, the photos load anew.
        edit(shown);
        // Opening the editor again must hand the grid a bitmap that has not been recycled.
        assertFalse(thumbnail().isRecycled());
    }

    /** A post the server refuses shows why and stays; a post cancelled with back is reported as cancelled. */
    @Test
    public void refusedPostStaysAndCancelledPostIsReported() throws Exception {
        editor();
        // A blank title " " is refused. postState is polled until 3, the dialog shows the server's
        // reason, the activity stays open and the logged status becomes "3".
        TougaoPreviewActivity activity = preview(" ");
        activity.findViewById(R.id.btn_post).performClick();
        waitFor(() -> activity.postState == 3);
        assertEquals("标题不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
        assertFalse(activity.isFinishing());
        waitFor(() -> "3".equals(lastPostStatus()));

        // Pressing back right after post cancels it: postState goes to 1, clip 103's tracker state
        // to 1 and the logged status to "1", while the screen stays open.
        activity.findViewById(R.id.btn_post).performClick();
        activity.onBackPressed();
        waitFor(() -> activity.postState == 1);
        assertEquals(Integer.valueOf(1), activity.uploadTracker.states.get("103"));
        waitFor(() -> "1".equals(lastPostStatus()));
        assertFalse(activity.isFinishing());
    }
}

/*
 * Tests the comment bar on a posted article's preview: sending a comment, reporting one by long
 * press, and the ways the emoticon panel and input bar close. send taps the placeholder text to
 * expand the input bar, types and presses send. The checks then compare the comment list rows with
 * the comments on the server's article a19.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TougaoPreviewCommentTest extends TougaoTestBase {

    private static LinearLayout rows(TougaoPreviewActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.comment_list);
    }

    /**
     * The placeholder must be tapped first to show the input bar. The visibility assertion fails
     * early if the bar stayed hidden.
     */
    private static void send(TougaoPreviewActivity activity, String text) {
        activity.findViewById(R.id.false_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_bar).getVisibility());
        ((EditText) activity.findViewById(R.id.text)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** A comment is added to the list with its author, the bar collapses, a long press reports it; emoticons close on a touch and with the editor. */
    @Test
    public void commentIsAddedAndEditorCloses() throws Exception {
        TougaoPreviewActivity activity = posted();
        send(activity, "我也去");
        waitFor(() -> rows(activity).getChildCount() == 1);
        // A row joins the author's name and the text with "：", and after sending the bar is no
        // longer expanded.
        assertEquals("林晓：我也去", ((TextView) rows(activity).getChildAt(0)).getText().toString());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.commentInput.inputBar.expanded);
        JsonArray comments = StandInServer.find(server.data.getAsJsonArray("articles"), "id", "a19").getAsJsonArray("comments");
        assertEquals(1, comments.size());
        // A long press starts the report screen with the server comment's id and type 1.
        rows(activity).getChildAt(0).performLongClick();
        Intent report = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(comments.get(0).getAsJsonObject().get("id").getAsString(), report.getStringExtra("id"));
        assertEquals(1, report.getIntExtra("type", 0));

        activity.findViewById(R.id.false_text).performClick();
        activity.findViewById(R.id.btn_emoticon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emoticon_panel).getVisibility());
        // A touch down at (5, 5) on the content area, outside the bar, hides the open emoticon
        // panel.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.preview_content).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.emoticon_panel).getVisibility());

        EditText text = (EditText) activity.findViewById(R.id.text);
        text.setText("草稿");
        activity.findViewById(R.id.btn_emoticon).performClick();
        // Back before the input method clears the draft, makes the field unfocusable, hides the
        // panel and resets the placeholder hint.
        text.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("", text.getText().toString());
        assertFalse(text.isFocusable());
        assertEquals(View.GONE, activity.findViewById(R.id.emoticon_panel).getVisibility());
        assertEquals("回复楼主", ((TextView) activity.findViewById(R.id.false_text)).getHint().toString());
    }

}

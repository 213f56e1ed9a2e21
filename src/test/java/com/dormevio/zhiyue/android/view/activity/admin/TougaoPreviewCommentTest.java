package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TougaoPreviewCommentTest extends AppTestBase {

    private TougaoPreviewActivity open(boolean appendLocally) throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Intent intent = new Intent(app, TougaoPreviewActivity.class).putExtra("articleId", "a13").putExtra("appendLocally", appendLocally);
        TougaoPreviewActivity activity = Robolectric.buildActivity(TougaoPreviewActivity.class, intent).setup().get();
        waitFor(() -> rows(activity).getChildCount() == 1);
        return activity;
    }

    private static LinearLayout rows(TougaoPreviewActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.comment_list);
    }

    private static void send(TougaoPreviewActivity activity, String text) {
        activity.findViewById(R.id.false_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_bar).getVisibility());
        ((EditText) activity.findViewById(R.id.text)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** D6: a long press reports a comment (C16); a comment is added to the list with its author, the bar collapses; emoticons close on a touch and with the editor. */
    @Test
    public void commentIsAddedAndEditorCloses() throws Exception {
        TougaoPreviewActivity activity = open(true);
        rows(activity).getChildAt(0).performLongClick();
        Intent report = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("c1", report.getStringExtra("id"));
        assertEquals(1, report.getIntExtra("type", 0));
        send(activity, "我也去");
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("林晓：我也去", ((TextView) rows(activity).getChildAt(1)).getText().toString());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.commentInput.inputBar.expanded);
        assertEquals(2, StandInServer.find(server.data.getAsJsonArray("articles"), "id", "a13").getAsJsonArray("comments").size());

        activity.findViewById(R.id.false_text).performClick();
        activity.findViewById(R.id.btn_emoticon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emoticon_panel).getVisibility());
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.preview_content).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.emoticon_panel).getVisibility());

        EditText text = (EditText) activity.findViewById(R.id.text);
        text.setText("草稿");
        activity.findViewById(R.id.btn_emoticon).performClick();
        text.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("", text.getText().toString());
        assertFalse(text.isFocusable());
        assertEquals(View.GONE, activity.findViewById(R.id.emoticon_panel).getVisibility());
        assertEquals("回复楼主", ((TextView) activity.findViewById(R.id.false_text)).getHint().toString());
    }

    /** D6: without local append the list is reloaded from the server. */
    @Test
    public void commentReloadsListWithoutLocalAppend() throws Exception {
        TougaoPreviewActivity activity = open(false);
        send(activity, "几点开始？");
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("几点开始？", ((TextView) rows(activity).getChildAt(1)).getText().toString());
        assertTrue(activity.findViewById(R.id.false_text).getVisibility() == View.VISIBLE);
    }
}

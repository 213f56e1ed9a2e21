/*
 * Robolectric tests for InformActivity. The helper opens it and waits until five reasons are
 * shown. The tests then choose a reason, tap submit, and check the toast, whether the screen
 * finishes, and the reports array on the test server. The last test uses the screen's frame to
 * hide the keyboard.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Reporting an article or comment; a click on a framed screen's frame. */
public class InformTest extends AppTestBase {

    private InformActivity open(String id, int type) throws Exception {
        return open(new Intent(app, InformActivity.class).putExtra("id", id).putExtra("type", type));
    }

    /**
     * Reasons load asynchronously, so the helper waits for five buttons: the server's four and
     * "其它".
     */
    private InformActivity open(Intent intent) throws Exception {
        InformActivity screen = Robolectric.buildActivity(InformActivity.class, intent).setup().get();
        RadioGroup group = (RadioGroup) screen.findViewById(R.id.inform_reasons);
        waitFor(() -> group.getChildCount() == 5);
        return screen;
    }

    private void submit(InformActivity screen) {
        screen.findViewById(R.id.inform_submit).performClick();
    }

    /** From the article screen; the server's reasons plus "其它"; a chosen reason is reported and the screen closes. */
    @Test
    public void reportChosenReason() throws Exception {
        ArticleActivityFrame article = Robolectric.buildActivity(ArticleActivityFrame.class,
                new Intent(app, ArticleActivityFrame.class).putExtra(ArticleActivityFrame.ARTICLE_ID, "a1")).setup().get();
        ArrayList<View> button = new ArrayList<>();
        article.getWindow().getDecorView().findViewsWithText(button, "举报", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        InformActivity screen = open(shadowOf(article).getNextStartedActivity());
        RadioGroup group = (RadioGroup) screen.findViewById(R.id.inform_reasons);
        // The fifth button is "其它", identified by its tag.
        assertEquals("其它", group.getChildAt(4).getTag());
        // The third reason is sent as the text "人身攻击" with article id a1, and the server stores it
        // as the first report.
        group.getChildAt(2).performClick();
        submit(screen);
        waitFor(screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.data.getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("a1", report.get("id").getAsString());
        assertEquals("人身攻击", report.get("reason").getAsString());
    }

    /** "其它" needs typed text; focusing the field chooses "其它"; an unknown comment fails. */
    @Test
    public void otherReasonAndUnknownTarget() throws Exception {
        // Type 1 reports a comment, and "c9" is an id the server does not know.
        InformActivity screen = open("c9", 1);
        RadioGroup group = (RadioGroup) screen.findViewById(R.id.inform_reasons);
        screen.otherReasonEdit.requestFocus();
        assertEquals(group.getChildAt(4).getId(), group.getCheckedRadioButtonId());
        submit(screen);
        // With "其它" checked and empty text, submit only shows the hint as a toast and leaves the
        // screen open.
        assertEquals(screen.getString(R.string.inform_et_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Padded text is accepted. The server rejects the unknown comment, so the screen closes
        // with "举报失败" and no report is stored.
        screen.otherReasonEdit.setText("  重复发帖 ");
        submit(screen);
        waitFor(screen::isFinishing);
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data.getAsJsonArray("reports").size());
    }

    /** A tap on the frame of a framed screen puts the keyboard away. */
    @Test
    public void frameClickHidesKeyboard() throws Exception {
        InformActivity screen = open("a1", 0);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((RadioGroup) screen.findViewById(R.id.inform_reasons)).getChildAt(4).performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}

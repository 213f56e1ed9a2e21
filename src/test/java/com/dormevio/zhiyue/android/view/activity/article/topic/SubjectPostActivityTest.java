package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubjectPostActivityTest extends AppTestBase {

    /** D17: each type button chooses its type; the chosen one again clears the choice (4). */
    @Test
    public void postTypeButtonsToggle() {
        SubjectPostActivity activity = Robolectric.buildActivity(SubjectPostActivity.class).setup().get();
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
        activity.findViewById(R.id.btn_link).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.confirm_input)).setText(url);
        input.findViewById(R.id.confirm_ok).performClick();
    }

    /** D18: a bad address is refused, as is one the server cannot parse; a good one fills the link card, a "#tag#" title and the draft. */
    @Test
    public void linkIsParsedIntoCardTitleAndDraft() throws Exception {
        SubjectPostActivity activity = Robolectric.buildActivity(SubjectPostActivity.class).setup().get();
        enterLink(activity, "news.example/market");
        assertEquals("链接不符合规则，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(activity.draft);
        enterLink(activity, "https://news.example/none");
        TextView title = (TextView) activity.findViewById(R.id.link_title);
        waitFor(() -> "链接无法解析".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("链接解析失败", title.getText().toString());

        activity.titleEdit.setText("#周末#");
        enterLink(activity, "https://news.example/market");
        waitFor(() -> "跳蚤市场指南".equals(title.getText().toString()));
        assertEquals("https://news.example/market", ((TextView) activity.findViewById(R.id.link_url)).getText().toString());
        assertEquals(1, activity.linkCard.linkType);
        assertEquals("#周末#跳蚤市场指南", activity.titleEdit.getText().toString());
        assertEquals("https://news.example/market", activity.draft.getItemLink().getLinkUrl());
    }
}

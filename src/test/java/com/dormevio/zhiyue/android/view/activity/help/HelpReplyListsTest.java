package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/** "waiting for my reply" and "my replied": refresh, more by cursor, article taps. */
public class HelpReplyListsTest extends AppTestBase {

    /**
     * The cursor sent with each help/replied call, in the order the calls came.
     */
    List<String> cursors() {
        return server.calls.stream().filter(c -> c.path.equals("help/replied")).map(c -> c.param("next")).collect(Collectors.toList());
    }

    /**
     * Text of the TextView with the given id under v.
     */
    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The waiting list from the "me" tab links to the replied one, which pages, refreshes and opens its articles. */
    @Test
    public void waitingListThenReplied() throws Exception {
        final HelpWaitMeReplyActivity w = Robolectric.buildActivity(HelpWaitMeReplyActivity.class, meRow("等我回答")).setup().get();
        waitFor(() -> w.articleAdapter.getCount() == 1);
        // The cursor "-1" marks the last page, so the waiting list came in one call.
        assertEquals("-1", w.next);
        ListView list = w.listView.getListView();
        HelpTagSelectorTest.layout(list);
        // Child 0 is the count header; the articles start at child 1.
        assertEquals("1 个求助等你回答", text(list.getChildAt(0), R.id.tv_reply_count));
        assertEquals("谁家有多余的纸箱？", text(list.getChildAt(1), R.id.tv_reply_title));
        list.getChildAt(0).findViewById(R.id.tv_my_replied).performClick();

        final HelpMyRepliedActivity a = Robolectric.buildActivity(HelpMyRepliedActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        // The first page (2 rows) fits: the end of the list is reached and the page after the
        // cursor added, until the last.
        Callable<Boolean> settled = () -> {
            // The layout runs inside the poll because drawing the end of the list is what asks for
            // the next page.
            HelpTagSelectorTest.layout(a.listView);
            return "-1".equals(a.next) && !a.listView.isRefreshing() && !a.listView.isLoadingMore();
        };
        waitFor(settled);
        // 3 rows: 2 from cursor 0 and 1 from cursor 2, after which the cursor is "-1".
        assertEquals(3, a.articleAdapter.getCount());
        assertEquals("[0, 2]", cursors().toString());
        // A refresh loads the first page again in place of the rows.
        a.listView.setRefreshing();
        // Waiting for 4 calls keeps the settled state from before the refresh from passing.
        waitFor(() -> cursors().size() == 4 && settled.call());
        assertEquals("[0, 2, 0, 2]", cursors().toString());
        // Still 3, so the refreshed pages replaced the rows and were not appended.
        assertEquals(3, a.articleAdapter.getCount());

        HelpTagSelectorTest.layout(a.listView);
        // Child 2 is the second article (h2) and is logged at position "1". A title tap and an
        // answer tap open an article with different share and action flags.
        assertEquals("我回答过 3 个求助", text(a.listView.getListView().getChildAt(0), R.id.tv_reply_count));
        a.listView.getListView().getChildAt(2).findViewById(R.id.tv_reply_title).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleBorwser.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(SimpleBorwser.URL).contains("h5/article/h2?share=1&action=0"));
        waitFor(() -> server.log("log/action").stream().anyMatch(l -> "h2".equals(l.get("articleId")) && "1".equals(l.get("position"))));
        a.listView.getListView().getChildAt(1).findViewById(R.id.tv_reply_answer).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(SimpleBorwser.URL).contains("h5/article/h1?share=0&action=1"));
    }
}

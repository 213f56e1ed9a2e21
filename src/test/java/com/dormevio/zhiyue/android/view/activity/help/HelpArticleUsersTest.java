/*
 * Opens an article preview, taps its agree count and builds the screen that the tap starts. It
 * then checks the paged load of agreeing users against the server, the content of their rows and
 * the profile that a row tap opens.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoPreviewActivity;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The users who agreed with an article, from its agree count, paged; a tap opens the profile. */
public class HelpArticleUsersTest extends AppTestBase {

    @Test
    public void pagedUsersOpenProfile() throws Exception {
        Intent intent = new Intent(app, TougaoPreviewActivity.class).putExtra("articleId", "a1");
        TougaoPreviewActivity preview = Robolectric.buildActivity(TougaoPreviewActivity.class, intent).setup().get();
        TextView count = (TextView) preview.findViewById(R.id.agree_count);
        // The count is tapped only after its text has loaded.
        waitFor(() -> count.getText().length() > 0);
        count.performClick();
        // The users screen is built from the intent the count tap started, so it receives what the
        // preview passes.
        final HelpArticleUsersActivity a = Robolectric.buildActivity(HelpArticleUsersActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        final ListView list = ((LoadMoreListView) a.findViewById(R.id.list_agree_users)).getListView();
        // The whole first page fits on the screen: reaching its end asks for the next one.
        waitFor(() -> {
            // Layout runs inside the polled condition, so each check sees the list laid out with
            // its latest rows.
            HelpTagSelectorTest.layout(list);
            // Twelve users means the first page of ten plus a second page of two; the second is
            // short, so loading stops.
            return a.agreeUsersAdapter.getDataCount() == 12 && !a.agreeUsersAdapter.isLoadingMore();
        });
        // Exactly two requests, at start 0 and then 10, show the page size of ten and that no
        // request follows the short page.
        assertEquals("[0, 10]", server.calls.stream().filter(c -> c.path.equals("article/agrees"))
                .map(c -> c.param("start")).collect(java.util.stream.Collectors.toList()).toString());
        HelpTagSelectorTest.layout(list);
        View first = list.getChildAt(0);
        assertEquals("林晓", ((TextView) first.findViewById(R.id.tv_agreeuser_name)).getText().toString());
        assertEquals("Lv1", ((TextView) first.findViewById(R.id.tv_agreeuser_level)).getText().toString());
        // The first row shows the talent badge and the second hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_ali_talent).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_ali_talent).getVisibility());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row tap passes that user's id to the profile screen.
        assertEquals("u2", next.getStringExtra("userId"));
    }
}

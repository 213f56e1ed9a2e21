package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Another user's subjects. */
public class OtherProfileSubjectsTest extends AppTestBase {

    private OtherProfileSubjectsActivity open(String userId) {
        return Robolectric.buildActivity(OtherProfileSubjectsActivity.class,
                new Intent(app, OtherProfileSubjectsActivity.class).putExtra(OtherProfileSubjectsActivity.EXTRA_USER_ID, userId))
                .setup().get();
    }

    /**
     * Scans the call log from the newest entry backwards; at least one matching call must exist,
     * since a match is the loop's only exit.
     */
    private com.dormevio.zhiyue.server.StandInServer.Call lastActivitiesCall() {
        for (int i = server.calls.size() - 1; ; i--) {
            if (server.calls.get(i).path.equals("user/activities")) {
                return server.calls.get(i);
            }
        }
    }

    /** u1's 23 subjects: 20, then the rest at the end of the list; a pull loads the first page again. */
    @Test
    public void pagesAndRefresh() throws Exception {
        final OtherProfileSubjectsActivity screen = open("u1");
        final ListView list = screen.listView.getRefreshableView();
        // u1 has 23 subjects, and the first page holds 20 of them.
        waitFor(() -> screen.adapter.getCount() == 20);
        View row = screen.adapter.getView(1, null, list);
        assertEquals("话题帖 2", ((TextView) row.findViewById(R.id.tv_ilha_article_title)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_ilha_pics_count)).getText().toString());
        // Row 0 hides its picture frame, while row 1 shows a picture count of 2.
        assertEquals(View.GONE, screen.adapter.getView(0, null, list).findViewById(R.id.fl_ilha_pic).getVisibility());

        // Selecting the last loaded row and idling the main looper triggers the next page. Its
        // request sends next=20, the number already loaded, and the list grows to 23.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> screen.adapter.getCount() == 23);
        assertEquals("20", lastActivitiesCall().param("next"));

        final com.dormevio.zhiyue.server.StandInServer.Call last = lastActivitiesCall();
        // A pull refresh is done once a newer activities call exists and refreshing has stopped.
        screen.listView.setRefreshing();
        waitFor(() -> lastActivitiesCall() != last && !screen.listView.isRefreshing());
        // Finds the first activities call after the one saved above; its next of "0" shows the
        // refresh loads the first page again.
        int i = server.calls.indexOf(last) + 1;
        while (!server.calls.get(i).path.equals("user/activities")) {
            i++;
        }
        assertEquals("0", server.calls.get(i).param("next"));
    }

    /** A user without subjects gets the empty view. */
    @Test
    public void noSubjects() throws Exception {
        final OtherProfileSubjectsActivity screen = open("u2");
        waitFor(() -> screen.findViewById(R.id.tv_aops_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, screen.adapter.getCount());
    }

    /** An unknown user: a toast and the fail view, whose tap asks again. */
    @Test
    public void failureAndRetry() throws Exception {
        final OtherProfileSubjectsActivity screen = open("nobody");
        waitFor(() -> screen.failView.getVisibility() == View.VISIBLE);
        // The toast joins a failure prefix with the server's message for an unknown user.
        assertEquals("获取失败用户不存在", ShadowToast.getTextOfLatestToast());
        int before = server.calls.size();
        screen.failView.performClick();
        // The retry fails again because the user is still unknown, and the first call logged after
        // the tap is the activities request.
        waitFor(() -> server.calls.size() > before && screen.failView.getVisibility() == View.VISIBLE);
        assertEquals("user/activities", server.calls.get(before).path);
    }
}

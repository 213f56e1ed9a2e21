package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopicFeedTest extends AppTestBase {

    /** D13: the topic tab's feed shows the clip's articles; its refresh subscribes to the clip. */
    @Test
    public void feedShowsRowsAndRefreshSubscribes() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        TopicFragment topic = new TopicFragment(activity, frame, false);
        topic.updateContent("104", false);

        LoadMoreListView feed = (LoadMoreListView) topic.findViewById(R.id.topic_feed);
        ListAdapter rows = feed.getListView().getAdapter();
        waitFor(() -> rows.getCount() == 1 && !feed.isRefreshing());
        View row = rows.getView(0, null, feed.getListView());
        assertEquals("周末跳蚤市场招募摊主", ((TextView) row.findViewById(R.id.feed_item_title)).getText().toString());

        JsonObject user = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        waitFor(() -> user.has("clipSubscriptions") && user.has("sortSubscriptions"));
        assertEquals("[\"104\"]", user.get("clipSubscriptions").toString());
        assertEquals("[\"104\"]", user.get("sortSubscriptions").toString());

        // A pull refreshes again: the rows are the same and the clip is kept once.
        feed.setRefreshing();
        waitFor(() -> !feed.isRefreshing());
        assertEquals(1, rows.getCount());
        assertEquals("[\"104\"]", user.get("clipSubscriptions").toString());
    }
}

package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class TopicBannerTest extends AppTestBase {

    /** D14: the topic's banner pages log a click and open the article or the link. */
    @Test
    public void bannerClickLogsAndOpens() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        TopicFragment topic = new TopicFragment(activity, frame, false);
        topic.updateContent("104", false);
        ViewPager pager = (ViewPager) topic.findViewById(R.id.topic_banner);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, ((LinearLayout) topic.findViewById(R.id.topic_banner_dots)).getChildCount());

        TopicBannerAdapter adapter = (TopicBannerAdapter) pager.getAdapter();
        FrameLayout container = new FrameLayout(activity);
        adapter.instantiateItem(container, 0);
        container.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleBorwser.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra(SimpleBorwser.URL).contains("h5/article/a20"));
        waitFor(() -> clicks("feedClick").size() == 1);
        assertEquals("f104", clicks("feedClick").get(0).get("feedId"));

        adapter.instantiateItem(container, 1);
        container.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(InternalBrowser.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/event/7", link.getStringExtra("url"));
        waitFor(() -> clicks("click").size() == 1);
        Map<String, String> click = clicks("click").get(0);
        assertEquals("l7", click.get("linkId"));
        assertEquals("2", click.get("position"));
        assertEquals("104", click.get("clipId"));
    }

    private List<Map<String, String>> clicks(String kind) {
        List<Map<String, String>> found = new java.util.ArrayList<>();
        for (Map<String, String> log : server.log("log/action")) {
            if (kind.equals(log.get("log"))) {
                found.add(log);
            }
        }
        return found;
    }
}

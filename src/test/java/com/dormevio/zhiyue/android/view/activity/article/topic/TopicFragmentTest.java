package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopicFragmentTest extends AppTestBase {

    private Activity activity;

    private TopicFragment showTopicTab() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        TopicFragment topic = new TopicFragment(activity, frame, false);
        topic.updateContent("104", false);
        waitFor(() -> "s1".equals(topic.subjectId));
        return topic;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** D15: ranking, recommended topics (two a row) and the entry, which logs event 20003. */
    @Test
    public void navigationOpensRankingTopicsAndEntry() throws Exception {
        TopicFragment topic = showTopicTab();
        assertEquals("周末去哪儿", ((TextView) topic.findViewById(R.id.topic_title)).getText().toString());

        topic.findViewById(R.id.topic_ranking).performClick();
        assertEquals("104", next().getStringExtra("clipId"));
        topic.findViewById(R.id.topic_ranking_entry).performClick();
        Intent ranking = next();
        assertEquals(TopicRankingActivity.class.getName(), ranking.getComponent().getClassName());

        ViewGroup rows = (ViewGroup) topic.findViewById(R.id.topic_recommends);
        assertEquals(2, rows.getChildCount());
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        Intent right = next();
        assertEquals(TopicListActivity.class.getName(), right.getComponent().getClassName());
        assertEquals("s3", right.getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));
        assertEquals(1, right.getIntExtra(TopicListActivity.EXTRA_TAB, -1));
        assertEquals("recommend", right.getStringExtra(TopicListActivity.EXTRA_FROM));
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        Intent left = next();
        assertEquals("s4", left.getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));
        assertEquals(2, left.getIntExtra(TopicListActivity.EXTRA_TAB, -1));

        topic.findViewById(R.id.topic_entry).performClick();
        Intent entry = next();
        assertEquals(SubjectPostActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("s1", entry.getStringExtra("subjectId"));
        waitFor(() -> !server.log("log/event").isEmpty());
        assertEquals("20003", server.log("log/event").get(0).get("event"));
        assertEquals("s1", server.log("log/event").get(0).get("subjectId"));
        topic.onDestroy();
    }

    /** D16: a new comment on the user's topic post shows the hint. */
    @Test
    public void newMessageShowsHint() throws Exception {
        TopicFragment topic = showTopicTab();
        waitFor(() -> topic.messageHint.getVisibility() == View.VISIBLE);
        assertEquals("有人评论了你的话题动态", topic.messageHint.getText().toString());
        topic.onDestroy();
    }
}

/*
 * Robolectric tests for the home topic tab and the topic pages it opens. Each test sets the home
 * field from topicTab, and next reads the intents started from that screen. The tests click feed
 * rows, banner pages, the ranking, the recommended topics and the post entry. They check the
 * started intents, the server's user data and its action and event logs. clicks filters the
 * log/action records by their "log" field, and read fetches a served page's body, so the pages a
 * banner opens can be checked as well as the intent.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** The topic tab of home (the community clip served as one) and the topic pages it opens. */
public class TopicFragmentTest extends AppTestBase {

    /**
     * The current test's home screen; next() reads from it, so each test assigns it before
     * clicking.
     */
    private Activity home;

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.topic_title)).getText().toString();
    }

    /** The topic tab's feed shows the clip's articles, a row opens its post; its refresh subscribes to the clip. */
    @Test
    public void feedShowsRowsAndRefreshSubscribes() throws Exception {
        home = topicTab();
        LoadMoreListView feed = (LoadMoreListView) home.findViewById(R.id.topic_feed);
        ListAdapter rows = feed.getListView().getAdapter();
        // Waits until the feed has exactly one row and the first refresh is over before a row is
        // built.
        waitFor(() -> rows.getCount() == 1 && !feed.isRefreshing());
        View row = rows.getView(0, null, feed.getListView());
        assertEquals("周末跳蚤市场招募摊主", ((TextView) row.findViewById(R.id.feed_item_title)).getText().toString());
        // Tapping the row starts ArticleForumActivity for result with articleId a20.
        row.performClick();
        Intent post = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("a20", post.getStringExtra("articleId"));

        JsonObject user = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        // Loading the tab subscribes u1 to clip 104 in both the clip and the sort subscription
        // lists.
        waitFor(() -> user.has("clipSubscriptions") && user.has("sortSubscriptions"));
        assertEquals("[\"104\"]", user.get("clipSubscriptions").toString());
        assertEquals("[\"104\"]", user.get("sortSubscriptions").toString());

        // A pull refreshes again: the rows are the same and the clip is kept once.
        feed.setRefreshing();
        waitFor(() -> !feed.isRefreshing());
        assertEquals(1, rows.getCount());
        assertEquals("[\"104\"]", user.get("clipSubscriptions").toString());
    }

    private static String read(String url) throws Exception {
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // response body as one token.
        return new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The topic's banner pages log a click and open the article's page (served) or the link. */
    @Test
    public void bannerClickLogsAndOpens() throws Exception {
        home = topicTab();
        ViewPager pager = (ViewPager) home.findViewById(R.id.topic_banner);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.topic_banner_dots)).getChildCount());

        TopicBannerAdapter adapter = (TopicBannerAdapter) pager.getAdapter();
        // The pages are built by hand into a plain FrameLayout, so the first and second banner sit
        // at child indexes 0 and 1.
        FrameLayout container = new FrameLayout(home);
        adapter.instantiateItem(container, 0);
        container.getChildAt(0).performClick();
        // The first banner opens SimpleBorwser on the served article page, whose HTML has the
        // article title as its heading, and logs a feedClick for f104.
        Intent article = next();
        assertEquals(SimpleBorwser.class.getName(), article.getComponent().getClassName());
        assertTrue(read(article.getStringExtra(SimpleBorwser.URL)).contains("<h1>周末跳蚤市场招募摊主</h1>"));
        assertTrue(read(server.getBaseUrl() + "h5/item/sp1").contains("手工水饺"));
        waitFor(() -> clicks("feedClick").size() == 1);
        assertEquals("f104", clicks("feedClick").get(0).get("feedId"));

        adapter.instantiateItem(container, 1);
        container.getChildAt(1).performClick();
        // The second banner opens InternalBrowser with the link's URL and logs a click for link l7
        // in clip 104 with position 2; page index 1 is reported as position 2.
        Intent link = next();
        assertEquals(InternalBrowser.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/event/7", link.getStringExtra("url"));
        waitFor(() -> clicks("click").size() == 1);
        Map<String, String> click = clicks("click").get(0);
        assertEquals("l7", click.get("linkId"));
        assertEquals("2", click.get("position"));
        assertEquals("104", click.get("clipId"));
    }

    private List<Map<String, String>> clicks(String kind) {
        // Matching records are kept in the order the server logged them.
        List<Map<String, String>> found = new java.util.ArrayList<>();
        for (Map<String, String> log : server.log("log/action")) {
            if (kind.equals(log.get("log"))) {
                found.add(log);
            }
        }
        return found;
    }

    /**
     * Ranking, recommended topics (two a row, each opening its topic's page, as a
     * zhiyue://topic link does) and the entry, which logs event 20003.
     */
    @Test
    public void navigationOpensRankingTopicsAndEntry() throws Exception {
        home = topicTab();
        assertEquals("周末去哪儿", title(home));

        // The ranking strip starts a screen for clip 104; the ranking entry then opens
        // TopicRankingActivity.
        home.findViewById(R.id.topic_ranking).performClick();
        assertEquals("104", next().getStringExtra("clipId"));
        home.findViewById(R.id.topic_ranking_entry).performClick();
        Intent ranking = next();
        assertEquals(TopicRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // Two s2 articles are added before the ranking screen is built, so it sees them; the
        // expected order puts the s2 topic first, and its page later lists exactly these two
        // posts.
        add("articles", "{id:'a91',title:'阳台种菜',clipId:'104',subject:{subjectId:'s2'}}");
        add("articles", "{id:'a92',title:'阳台晒被',clipId:'104',subject:{subjectId:'s2'}}");
        Map<String, View> topics = rows(screen(ranking));
        assertEquals("[晒晒我家阳台, 周末去哪儿, 小区美食推荐, 旧物交换]", topics.keySet().toString());
        topics.get("晒晒我家阳台").performClick();
        assertEquals("s2", next().getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));

        ViewGroup rows = (ViewGroup) home.findViewById(R.id.topic_recommends);
        // Recommended topics come two per row: the right one of the first row opens s3 on tab 1
        // with "recommend" as its origin, the left one of the second row opens s4 on tab 2.
        assertEquals(2, rows.getChildCount());
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        Intent right = next();
        assertEquals("s3", right.getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));
        assertEquals(1, right.getIntExtra(TopicListActivity.EXTRA_TAB, -1));
        assertEquals("recommend", right.getStringExtra(TopicListActivity.EXTRA_FROM));
        Activity topic = Robolectric.buildActivity(TopicListActivity.class, right).setup().get();
        waitFor(() -> "小区美食推荐".equals(title(topic)));
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        Intent left = next();
        assertEquals("s4", left.getStringExtra(TopicListActivity.EXTRA_SUBJECT_ID));
        assertEquals(2, left.getIntExtra(TopicListActivity.EXTRA_TAB, -1));
        Activity linked = Robolectric.buildActivity(TopicListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zhiyue://topic/t/s2"))).setup().get();
        waitFor(() -> "晒晒我家阳台".equals(title(linked)));
        // The subject's page lists its own posts only.
        assertEquals(2, rows(linked).size());

        // The entry starts SubjectPostActivity for subject s1 and logs event 20003 with that
        // subject.
        home.findViewById(R.id.topic_entry).performClick();
        Intent entry = next();
        assertEquals(SubjectPostActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("s1", entry.getStringExtra("subjectId"));
        waitFor(() -> server.log("log/event").stream().anyMatch(e -> "20003".equals(e.get("event")) && "s1".equals(e.get("subjectId"))));
    }

    /** A new comment on the user's topic post shows the hint. */
    @Test
    public void newMessageShowsHint() throws Exception {
        home = topicTab();
        TextView hint = (TextView) home.findViewById(R.id.topic_message_hint);
        // The hint becomes visible once the tab has loaded a new comment on the user's topic post.
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("有人评论了你的话题动态", hint.getText().toString());
    }
}

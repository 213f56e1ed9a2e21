/*
 * Drives SearchResultActivity under Robolectric against the test server's article data. It checks
 * the paged result list and its footer, opening an article from a row, running a new search, the
 * clear and close controls, and a row that cannot become an article. Results arrive
 * asynchronously, so each test polls with waitFor until resultList reaches the size it expects.
 * The assertions read the activity's own fields (resultList, footerView, searchEdit, slidingMenu)
 * and the entries the server logged.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Keyword search with a paged result list that opens articles. */
public class SearchResultTest extends AppTestBase {

    /**
     * Starts the screen with the query in the "q" extra and waits for a first page of exactly ten
     * results. Callers therefore need at least ten server matches for q, or the wait can never
     * succeed.
     */
    private SearchResultActivity search(String q) throws Exception {
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("q", q);
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(() -> screen.resultList.size() == 10);
        return screen;
    }

    /**
     * The footer label tells whether more pages remain: one text while another page can load,
     * another once the list is complete.
     */
    private String footer(SearchResultActivity screen) {
        return screen.footerView.view.getText().toString();
    }

    /** From the "me" tab: pages of ten; the footer loads the next page until there are no more. */
    @Test
    public void pagesThroughResults() throws Exception {
        // Started from the "me" tab row rather than with a "q" extra, so no search runs until
        // Enter is sent below.
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, meRow("搜索")).setup().get();
        screen.searchEdit.setText("面");
        screen.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> screen.resultList.size() == 10);
        assertEquals("加载更多", footer(screen));
        ListView list = (ListView) screen.findViewById(R.id.search_list);
        // Eleven adapter rows are the ten results plus the footer view, which is counted as a row.
        assertEquals(11, list.getAdapter().getCount());
        screen.footerView.view.performClick();
        // The footer click fetches page two, which adds a single result (10 + 1 = 11). Because
        // that page is short, the footer switches to its no-more text.
        waitFor(() -> screen.resultList.size() == 11);
        assertEquals("没有更多了", footer(screen));
        // Index 9 is the last row of page one, so this pins the order of the first page after page
        // two has been appended.
        assertEquals("刀削面体验", screen.resultList.get(9).getFeedItemBvo().getArticle().getTitle());
    }

    /** A tap on a result opens the article, with the clip it was found in, and logs the open. */
    @Test
    public void resultOpensArticle() throws Exception {
        SearchResultActivity screen = search("面");
        ListView list = (ListView) screen.findViewById(R.id.search_list);
        // Clicks position 0 through the list, using a row view freshly built by the adapter, as a
        // user tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleActivityFrame.class.getName(), open.getComponent().getClassName());
        assertEquals("a1", open.getStringExtra(ArticleActivityFrame.ARTICLE_ID));
        // The clip id is passed along with the article id, so the article screen receives the clip
        // the result was found in.
        assertEquals("101", open.getStringExtra(ArticleActivityFrame.CLIP_ID));
        assertEquals("老街口新开了一家面馆", app.getArticleModel().get("a1").getArticle().getText());
        // The open is logged off the main thread, so the test waits until exactly one log/action
        // entry exists before reading it.
        waitFor(() -> server.log("log/action").size() == 1);
        Map<String, String> log = server.log("log/action").get(0);
        assertEquals("a1", log.get("id"));
        assertEquals("MENU_ITEM", log.get("entry"));
    }

    /** Enter runs a new search; the clear button empties the box; closing the menu closes the screen. */
    @Test
    public void newSearchClearAndClose() throws Exception {
        SearchResultActivity screen = search("面");
        screen.searchEdit.setText("面馆");
        screen.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The narrower query matches only three articles, fewer than a page, so the footer shows
        // its no-more text at once.
        waitFor(() -> screen.resultList.size() == 3);
        assertEquals("没有更多了", footer(screen));
        screen.findViewById(R.id.search_clear).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.search_edit)).getText().toString());
        // Clearing the box only empties the text; the three results already shown stay in
        // resultList.
        assertEquals(3, screen.resultList.size());
        // Showing the sliding menu and then returning to the content is the sequence that finishes
        // the activity.
        screen.slidingMenu.showMenu();
        screen.slidingMenu.showContent();
        assertTrue(screen.isFinishing());
    }

    /** A result the app cannot make an article of is reported and opens nothing. */
    @Test
    public void brokenResultIsReported() throws Exception {
        // An article record with only a title and a clip id. It is added to the server data before
        // the screen starts, so the search for its title finds it.
        com.google.gson.JsonObject broken = new com.google.gson.JsonObject();
        broken.addProperty("title", "坏数据");
        broken.addProperty("clipId", "101");
        server.data.getAsJsonArray("articles").add(broken);
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("q", "坏数据");
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(() -> screen.resultList.size() == 1);
        ListView list = (ListView) screen.findViewById(R.id.search_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // No activity is started for the broken row; the tap is reported as an articleError event
        // instead.
        org.junit.Assert.assertNull(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> server.log("log/event").size() == 1);
        assertEquals("articleError", server.log("log/event").get(0).get("event"));
    }
}

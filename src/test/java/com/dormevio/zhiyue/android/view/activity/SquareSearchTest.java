/*
 * Tests the square search page (SquareSearchActivity) and its web results page
 * (SquareSearchResultActivity). On the search page it covers stored history, hot words, typed
 * suggestions and launching a search. It also checks how the history DAO orders and de-duplicates
 * words, that location updates stop on close, and how the results page loads, goes back and routes
 * links. History is shared through SearchHistoryDao on the app context: rows the test writes are
 * what the page shows, and words the page saves are read back through a new DAO. Hot words and
 * suggestions come from the server, so the tests poll for visibility changes and scan server.calls
 * for the requests sent.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.storage.dao.SearchHistoryDao;
import com.dormevio.zhiyue.android.storage.entity.SearchHistory;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** The square search page and its results page. */
public class SquareSearchTest extends AppTestBase {

    /**
     * Opens the search page with the clip id in "clip_id"; an empty string is passed when no clip
     * applies.
     */
    private SquareSearchActivity open(String clipId) {
        return Robolectric.buildActivity(SquareSearchActivity.class,
                new Intent(app, SquareSearchActivity.class).putExtra("clip_id", clipId)).setup().get();
    }

    /** Stored history (4 shown, then all), hot words, suggestions while typing, a search. */
    @Test
    public void historyHotWordsTipsSearch() throws Exception {
        SearchHistoryDao dao = new SearchHistoryDao(app);
        // Five words with ids 1001 to 1005, added in order so word5 is the newest.
        for (int i = 1; i <= 5; i++) {
            dao.add(new SearchHistory("word" + i, String.valueOf(1000 + i)));
        }
        final SquareSearchActivity page = open("101");
        ListView history = (ListView) page.findViewById(R.id.lv_history);
        // Only four rows show at first, and row 0 is word5, so the list runs newest first.
        assertEquals(4, history.getAdapter().getCount());
        assertEquals("word5", history.getAdapter().getItem(0));
        page.findViewById(R.id.tv_show_all_history).performClick();
        assertEquals(5, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_clear).getVisibility());
        // Deleting row 0 removes the stored entry too: five rows become four.
        history.getAdapter().getView(0, null, history).findViewById(R.id.btn_delete).performClick();
        assertEquals(4, dao.getAll().size());

        final GridView hot = (GridView) page.findViewById(R.id.gv_hot);
        // Hot words load from the server; their layout turns visible only when they arrive.
        waitFor(() -> page.hotLayout.getVisibility() == View.VISIBLE);
        assertEquals(4, hot.getAdapter().getCount());
        assertEquals("周末去哪儿", hot.getAdapter().getItem(0));

        // Typing asks once, 200 ms after the first change, for what the box then holds.
        EditText edit = (EditText) page.findViewById(R.id.et_search);
        edit.setText("j");
        edit.setText("jav");
        // Advancing the main looper by 200 ms lets the delayed suggestion request fire after both
        // text changes.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> page.hotkeyRoot.getVisibility() == View.VISIBLE);
        StringBuilder asked = new StringBuilder();
        // Every call to the tips path appends its key and clipId. "jav101" means exactly one
        // request, with key "jav" and clip "101", and none for "j".
        for (StandInServer.Call call : server.calls) {
            if (call.path.endsWith("search/tips")) {
                asked.append(call.params.get("key")).append(call.params.get("clipId"));
            }
        }
        assertEquals("jav101", asked.toString());
        // While suggestions show, the history block is hidden.
        assertEquals(View.GONE, page.historyRoot.getVisibility());
        RecyclerView tips = (RecyclerView) page.findViewById(R.id.rv_as_hotkey);
        assertEquals(3, tips.getChildCount());
        TextView first = (TextView) tips.getChildAt(0).findViewById(R.id.tv_ashli_hotkey);
        assertEquals("Java 入门", first.getText().toString());

        // Tapping the second suggestion opens results with that word and the page's clip, saves
        // the word at the top of history and closes the search page.
        tips.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SquareSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("java tips", next.getStringExtra("word"));
        assertEquals("101", next.getStringExtra("clipId"));
        assertEquals("java tips", dao.getAll().get(0).getWord());
        assertTrue(page.isFinishing());
    }

    /** Enter searches like the button; a word searched again moves to the top once. */
    @Test
    public void enterSearchesAndHistoryKeepsOneRow() {
        SquareSearchActivity page = open("");
        EditText edit = (EditText) page.findViewById(R.id.et_search);
        edit.setText("  租房 ");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The word is trimmed before it is sent, so "  租房 " goes out as "租房".
        assertEquals("租房", shadowOf(page).getNextStartedActivity().getStringExtra("word"));

        SearchHistoryDao dao = new SearchHistoryDao(app);
        // The search above already stored "租房". Adding "面馆" and then "租房" again gives two rows,
        // not three, with "租房" moved to the front.
        dao.add(new SearchHistory("面馆", "1"));
        dao.add(new SearchHistory("租房", "2"));
        assertEquals(2, dao.getAll().size());
        assertEquals("租房", dao.getAll().get(0).getWord());
        dao.clear();
        assertEquals(0, dao.getAll().size());
    }

    /** A closed search page leaves no location request behind. */
    @Test
    public void closedPageStopsLocation() {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Runs the whole lifecycle through destroy without a clip extra.
        Robolectric.buildActivity(SquareSearchActivity.class).setup().pause().stop().destroy();
        // No location listener is left registered once the page is destroyed.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
    }

    /** The keyword's result page loads, back walks the page history, h5 routes open screens. */
    @Test
    public void resultsPage() {
        SquareSearchResultActivity result = Robolectric.buildActivity(SquareSearchResultActivity.class,
                new Intent(app, SquareSearchResultActivity.class).putExtra("word", "面馆").putExtra("clipId", "103"))
                .setup().get();
        ShadowWebView web = shadowOf(result.webView);
        String url = web.getLastLoadedUrl();
        // The URL carries the app id as partnerId and ends with the clip id and the keyword
        // percent-encoded as UTF-8.
        assertTrue(url, url.contains("/columnIndex?partnerId=" + app.getAppId()));
        assertTrue(url, url.endsWith("&clipId=103&keyword=%E9%9D%A2%E9%A6%86"));
        // The web view is loaded with the app id in the X-App-Id header.
        assertEquals(app.getAppId(), web.getLastAdditionalHttpHeaders().get("X-App-Id"));
        // Opening the results page saves its keyword to search history.
        assertEquals("面馆", new SearchHistoryDao(app).getAll().get(0).getWord());

        EditText edit = (EditText) result.findViewById(R.id.et_search);
        edit.setText("");
        result.findViewById(R.id.tv_search).performClick();
        // Searching with an empty box loads nothing new: the last loaded URL is still the first
        // one.
        assertEquals(url, web.getLastLoadedUrl());

        // An h5Local link is taken by the web view client and opens the service list instead of
        // loading in the page.
        web.getWebViewClient().shouldOverrideUrlLoading(result.webView,
                "http://www.search-host.example/h5Local/12/%E9%9D%A2%E9%A6%86/2");
        assertEquals(ServiceListActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // With page history, the back button calls goBack once. Without it, the system back key
        // finishes the screen.
        web.setCanGoBack(true);
        result.findViewById(R.id.btn_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isFinishing());
    }
}

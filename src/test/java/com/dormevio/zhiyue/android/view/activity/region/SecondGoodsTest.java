/*
 * Opens the second-hand goods list for clip 107 under Robolectric and checks what the list asks of
 * the test server. Most checks read the newest call to a path through lastCall(), along with the
 * adapter's row count. Paging, search, the trade-type options, the filter flags, categories and
 * regions are covered, and each change reloads the goods and marks its tab. Filters stack: a later
 * choice keeps the parameters set by an earlier one. Load-more is driven by selecting the last row
 * and idling the main looper.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The second-hand goods list of clip 107 and its filter panel. */
public class SecondGoodsTest extends AppTestBase {

    /**
     * The keyword is passed as an intent extra, and every test here passes null. The method
     * returns once the first page has at least one row.
     */
    private SecondGoodsListActivity open(String keyword) throws Exception {
        Intent intent = new Intent(app, SecondGoodsListActivity.class)
                .putExtra(SecondGoodsListActivity.EXTRA_CLIP_ID, "107")
                .putExtra(SecondGoodsListActivity.EXTRA_KEYWORD, keyword);
        final SecondGoodsListActivity screen = Robolectric.buildActivity(SecondGoodsListActivity.class, intent).setup().get();
        waitFor(() -> goods(screen).getCount() > 0);
        return screen;
    }

    /**
     * The goods rows live in the list wrapped by the pull-to-refresh view, so the count comes from
     * the inner list's adapter.
     */
    private static ListAdapter goods(SecondGoodsListActivity screen) {
        return screen.refreshView.getRefreshableView().getAdapter();
    }

    /**
     * Selecting the last row and then idling the main looper lets the list reach its end and fire
     * load-more before the caller goes on.
     */
    private static void scrollToEnd(LoadMoreListView list) {
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls are scanned from newest to oldest, so the newest call to the path is returned. When no
     * call matches, the test fails with an AssertionError that names the path.
     */
    private StandInServer.Call lastCall(String path) {
        for (int i = server.calls.size() - 1; i >= 0; i--) {
            if (server.calls.get(i).path.equals(path)) {
                return server.calls.get(i);
            }
        }
        throw new AssertionError("no call " + path);
    }

    /** The first 20 goods, the last 5 at the end of the list, and a pull loads the first page again. */
    @Test
    public void pagesAndRefresh() throws Exception {
        final SecondGoodsListActivity screen = open(null);
        // A page holds 20 goods, and the second page asks from offset 20 and adds the last 5,
        // giving 25.
        assertEquals(20, goods(screen).getCount());
        scrollToEnd(screen.refreshView);
        waitFor(() -> goods(screen).getCount() == 25);
        assertEquals("20", lastCall("secondhand/list").param("offset"));
        // The last page said there is no more: the end of the list asks for nothing.
        int calls = server.calls.size();
        scrollToEnd(screen.refreshView);
        // The pause gives any request started in the background time to reach the server before
        // the count is compared. It only shows that no request came within about 100 ms.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, server.calls.size());
        int before = server.calls.size();
        screen.refreshView.setRefreshing();
        waitFor(() -> server.calls.size() > before && !screen.refreshView.isRefreshing());
        // A pull starts again from offset 0 instead of going on from 25.
        assertEquals("0", server.calls.get(before).param("offset"));
    }

    /** A search from the list's field shows only goods whose title holds the keyword. */
    @Test
    public void search() throws Exception {
        SecondGoodsListActivity screen = open(null);
        TextView field = (TextView) screen.findViewById(R.id.et_asgl_keyword);
        field.setText("桌椅");
        // The search action on the keyword field starts the search, and its request goes to the
        // search path, not the list path.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> goods(screen).getCount() == 8);
        assertEquals("桌椅", lastCall("secondhand/search").param("keyword"));
    }

    /** The trade-type option list and the filter flags reload the list and mark their tabs. */
    @Test
    public void tradeTypeAndFilterFlags() throws Exception {
        final SecondGoodsListActivity screen = open(null);
        screen.findViewById(R.id.tv_asgl_filter).performClick();
        ((CheckBox) screen.filterView.findViewById(R.id.cb_sfv_new)).setChecked(true);
        screen.filterView.findViewById(R.id.btn_sfv_filter_ok).performClick();
        waitFor(() -> goods(screen).getCount() == 13);
        assertEquals("1", lastCall("secondhand/list").param("newFlag"));
        TextView filterTab = (TextView) screen.findViewById(R.id.tv_asgl_filter);
        // An active filter is shown by the filter tab's text colour, compared with the app's
        // colour resource.
        assertEquals(app.getResources().getColor(R.color.iOS7_d__district), filterTab.getCurrentTextColor());

        screen.tradeTypeView.performClick();
        ListView options = (ListView) screen.filterView.findViewById(R.id.lv_sfv_trade_type);
        // The trade-type options react to an item click, so the test calls performItemClick with
        // position 2 and id 2. A click on the row view would not work here.
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        assertEquals(View.GONE, screen.filterView.getVisibility());
        waitFor(() -> goods(screen).getCount() == 7);
        assertEquals("2", lastCall("secondhand/list").param("tradeType"));
        // The new-only flag chosen earlier is still sent, so filters combine rather than replace
        // each other.
        assertEquals("1", lastCall("secondhand/list").param("newFlag"));
        assertEquals("求购", screen.tradeTypeView.getText().toString());
        assertTrue(screen.tradeTypeView.isSelected());
    }

    /** A category opens its sub-categories; a sub-category (or the category's first row) filters the goods. */
    @Test
    public void categoryThenSubCategory() throws Exception {
        final SecondGoodsListActivity screen = open(null);
        screen.findViewById(R.id.tv_asgl_category).performClick();
        final ListView categories = (ListView) screen.filterView.findViewById(R.id.lv_sfv_sort);
        waitFor(() -> categories.getAdapter().getCount() == 2);
        // Category rows react to a click on the row view itself. The sub-category strip is then
        // filled below the list.
        categories.getAdapter().getView(0, null, categories).performClick();
        ViewGroup subs = (ViewGroup) screen.filterView.findViewById(R.id.ll_sfv_sub);
        // 3 children are the category's own row at index 0 and two sub-categories. Index 1 sends
        // typeId t11 and leaves 9 goods.
        assertEquals(3, subs.getChildCount());
        subs.getChildAt(1).performClick();
        waitFor(() -> goods(screen).getCount() == 9);
        assertEquals("t11", lastCall("secondhand/list").param("typeId"));
        TextView categoryTab = (TextView) screen.findViewById(R.id.tv_asgl_category);
        assertEquals("手机", categoryTab.getText().toString());

        categoryTab.performClick();
        // The same strip is reused when the panel opens again. Its first child filters by the
        // whole category, which gives 17 goods and puts the category's name back on the tab.
        subs.getChildAt(0).performClick();
        waitFor(() -> goods(screen).getCount() == 17);
        assertEquals("数码", categoryTab.getText().toString());
    }

    /** The region list pages after its "any region" row; a region filters the goods. */
    @Test
    public void regionFilterPages() throws Exception {
        final SecondGoodsListActivity screen = open(null);
        screen.findViewById(R.id.tv_asgl_region).performClick();
        final LoadMoreListView regions = (LoadMoreListView) screen.filterView.findViewById(R.id.lv_sfv_region);
        final ListView list = regions.getRefreshableView();
        // 11 rows are the "any region" row and a first page of 10 regions.
        waitFor(() -> list.getAdapter().getCount() == 11);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("不限区域", ((TextView) first.findViewById(R.id.tv_isrl_title)).getText().toString());
        scrollToEnd(regions);
        // The count falls from 11 to 3 after the next page is loaded from cursor 10, so that page
        // replaces the first one in the adapter instead of being appended to it.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("10", lastCall("region/list").param("next"));
        int calls = server.calls.size();
        scrollToEnd(regions);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, server.calls.size());

        // A refresh brings back the first page of 11 rows. The region at position 1 then filters
        // the goods by areaId r1 and puts its name on the region tab.
        regions.setRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 11);
        View east = list.getAdapter().getView(1, null, list);
        assertEquals("东湖", ((TextView) east.findViewById(R.id.tv_isrl_title)).getText().toString());
        east.performClick();
        waitFor(() -> "r1".equals(lastCall("secondhand/list").param("areaId")) && goods(screen).getCount() == 7);
        assertEquals("东湖", ((TextView) screen.findViewById(R.id.tv_asgl_region)).getText().toString());
    }
}

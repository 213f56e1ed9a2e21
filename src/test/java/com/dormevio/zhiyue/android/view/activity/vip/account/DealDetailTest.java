package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The deal list of the signed-in user u1, from the "me" tab. */
public class DealDetailTest extends AppTestBase {

    /** The first page shows 10 deals and the totals; a pull adds the last 2. */
    @Test
    public void firstPageTotalsThenPull() throws Exception {
        final DealDetailActivity screen = Robolectric.buildActivity(DealDetailActivity.class, meRow("交易明细")).setup().get();
        final ListView list = screen.refreshListView.getRefreshableView();
        // Waits for the first page only (10 of the 12 deals), so the totals and trade types below
        // come from that page.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("收入：60.00元，支出：58.00元", screen.summaryText.getText().toString());
        assertEquals(3, screen.tradeTypeMetas.size());
        assertEquals("提现", screen.tradeTypeMetas.get("2").getValue());
        // The first page's rows are named by its own trade types.
        assertEquals("推广收入", ((android.widget.TextView) row(list, R.id.tv_idd_title, "推广收入 2").findViewById(R.id.tv_idd_type)).getText().toString());
        // setRefreshing starts a pull; the wait needs the count and the end of refreshing, so the
        // cursor check does not run mid-load.
        screen.refreshListView.setRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 12 && !screen.refreshListView.isRefreshing());
        // next is the paging cursor, kept as a string; after 12 rows it reads "12".
        assertEquals("12", screen.next);
    }

    /** A user without deals sees the empty label. */
    @Test
    public void noDeals() throws Exception {
        // An empty deals array leaves nothing to list, so the label shows and the list hides.
        server.data.add("deals", new com.google.gson.JsonArray());
        final DealDetailActivity screen = Robolectric.buildActivity(DealDetailActivity.class, meRow("交易明细")).setup().get();
        waitFor(() -> screen.findViewById(R.id.tv_add_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.refreshListView.getVisibility());
    }

    /** The trade-type label opens the grid of types; a cell labels the filter and lists only its deals. */
    @Test
    public void tradeTypeFilter() throws Exception {
        final DealDetailActivity screen = Robolectric.buildActivity(DealDetailActivity.class, meRow("交易明细")).setup().get();
        final ListView list = screen.refreshListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 10);
        screen.tradeTypeText.performClick();
        android.widget.GridView grid = (android.widget.GridView) screen.findViewById(R.id.gvfe_igdd);
        assertEquals(View.VISIBLE, screen.filterPanel.getVisibility());
        grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals(View.GONE, screen.filterPanel.getVisibility());
        assertEquals("提现", screen.tradeTypeText.getText().toString());
        // After picking type "2" only 4 deals remain; the first 8 characters cover the income
        // part, so the expense figure is not pinned.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("收入：0.00元", screen.summaryText.getText().toString().substring(0, 8));
    }
}

package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The promotion balance ("me" tab), its daily list and its release info, for the signed-in user u1. */
public class PromotionTest extends AppTestBase {

    /** The promotion balance from the "me" tab; with a button id, the screen that button opens. */
    android.app.Activity open(int button) throws Exception {
        final BalanceOfPromotionActivity screen = Robolectric.buildActivity(BalanceOfPromotionActivity.class, meRow("推广余额")).setup().get();
        // Waits for the coin text, so the balance has loaded before any button is tapped.
        waitFor(() -> screen.coinText.getText().length() > 0);
        // 0 means no button: the balance screen itself is returned.
        if (button == 0) {
            return screen;
        }
        screen.findViewById(button).performClick();
        // Returns the screen built from the intent the tapped button started.
        return screen(shadowOf(screen).getNextStartedActivity());
    }

    /** The coin total is shown (its two buttons open the screens of the tests below). */
    @Test
    public void balanceShowsCoins() throws Exception {
        assertEquals("12金币", ((BalanceOfPromotionActivity) open(0)).coinText.getText().toString());
    }

    /** The first page has 10 days, a day opens its page; a pull adds the other 4; a pull past the end adds nothing. */
    @Test
    public void dailyListPagesByPull() throws Exception {
        final BalanceOfPromotionDailyListActivity screen = (BalanceOfPromotionDailyListActivity) open(R.id.btn_abop_daily);
        final ListView list = screen.listView;
        waitFor(() -> list.getAdapter().getCount() == 10);
        View day = list.getAdapter().getView(0, null, list);
        day.performClick();
        // A day's page is the base path plus the date text shown in its row.
        assertEquals("http://127.0.0.1/promotion/day/" + ((TextView) day.findViewById(R.id.tv_ibd_date)).getText(),
                shadowOf(screen).getNextStartedActivity().getStringExtra(SimpleBorwser.URL));
        screen.refreshListView.setRefreshing();
        // The pull adds 4 days (10 to 14), and the cursor becomes "14".
        waitFor(() -> list.getAdapter().getCount() == 14 && !screen.refreshListView.isRefreshing());
        assertEquals("14", screen.next);
        // A pull past the end: only the end of refreshing is awaited, then the count must still be
        // 14.
        screen.refreshListView.setRefreshing();
        waitFor(() -> !screen.refreshListView.isRefreshing());
        assertEquals(14, list.getAdapter().getCount());
        screen.findViewById(R.id.btn_abpdl_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A user with no days sees the empty label instead of the list. */
    @Test
    public void dailyListEmpty() throws Exception {
        // Clearing the first promotion record's days leaves the daily list with nothing to show.
        server.data.getAsJsonArray("promotions").get(0).getAsJsonObject().add("days", new com.google.gson.JsonArray());
        final android.app.Activity screen = open(R.id.btn_abop_daily);
        waitFor(() -> screen.findViewById(R.id.tv_abpdl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((BalanceOfPromotionDailyListActivity) screen).listView.getVisibility());
    }

    /** Three titled rows; a tap opens the in-app browser with the row's title and link. */
    @Test
    public void releaseRowsOpenBrowser() throws Exception {
        final android.app.Activity screen = open(R.id.btn_abop_release);
        final ListView list = (ListView) screen.findViewById(R.id.lv_abopr_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Each release row is itself a TextView; index 1 is the second of three.
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("发放规则", second.getText().toString());
        second.performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleBorwser.class.getName(), browser.getComponent().getClassName());
        assertEquals("发放规则", browser.getStringExtra(SimpleBorwser.TITLE));
        assertEquals("http://127.0.0.1/promotion/rules", browser.getStringExtra(SimpleBorwser.URL));
    }
}

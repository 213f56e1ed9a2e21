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
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** F18-F20: the promotion balance, its daily list and its release info, for the signed-in user u1. */
public class PromotionTest extends AppTestBase {

    /** Signs this device in as the seed's user u1, the way the app loads its current user. */
    void signInAsU1() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
    }

    /** F18: the coin total is shown; the two buttons open the daily list and the release info. */
    @Test
    public void balanceShowsCoinsAndOpensLists() throws Exception {
        signInAsU1();
        final BalanceOfPromotionActivity screen = Robolectric.buildActivity(BalanceOfPromotionActivity.class).setup().get();
        waitFor(() -> screen.coinText.getText().length() > 0);
        assertEquals("12金币", screen.coinText.getText().toString());
        screen.findViewById(R.id.btn_abop_daily).performClick();
        assertEquals(BalanceOfPromotionDailyListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_abop_release).performClick();
        assertEquals(BalanceOfPromotionRelaseActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** F19: the first page has 10 days; a pull adds the other 4; a pull past the end adds nothing. */
    @Test
    public void dailyListPagesByPull() throws Exception {
        signInAsU1();
        final BalanceOfPromotionDailyListActivity screen =
                Robolectric.buildActivity(BalanceOfPromotionDailyListActivity.class).setup().get();
        final ListView list = screen.listView;
        waitFor(() -> list.getAdapter().getCount() == 10);
        screen.refreshListView.setRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 14 && !screen.refreshListView.isRefreshing());
        assertEquals("14", screen.next);
        screen.refreshListView.setRefreshing();
        waitFor(() -> !screen.refreshListView.isRefreshing());
        assertEquals(14, list.getAdapter().getCount());
        screen.findViewById(R.id.btn_abpdl_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** F19: a user with no days sees the empty label instead of the list. */
    @Test
    public void dailyListEmpty() throws Exception {
        signInAsU1();
        server.data.getAsJsonArray("promotions").get(0).getAsJsonObject().add("days", new com.google.gson.JsonArray());
        final BalanceOfPromotionDailyListActivity screen =
                Robolectric.buildActivity(BalanceOfPromotionDailyListActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.tv_abpdl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    /** F20: three titled rows; a tap opens the in-app browser with the row's title and link. */
    @Test
    public void releaseRowsOpenBrowser() throws Exception {
        signInAsU1();
        final BalanceOfPromotionRelaseActivity screen =
                Robolectric.buildActivity(BalanceOfPromotionRelaseActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_abopr_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("发放规则", second.getText().toString());
        second.performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleBorwser.class.getName(), browser.getComponent().getClassName());
        assertEquals("发放规则", browser.getStringExtra(SimpleBorwser.TITLE));
        assertEquals("http://127.0.0.1/promotion/rules", browser.getStringExtra(SimpleBorwser.URL));
    }
}

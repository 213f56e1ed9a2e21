/*
 * Covers the district home tab end to end. Each test opens FixNavActivity as a seed user or
 * anonymously, after fetching the user, clips and app resources, and reaches the tab's
 * DistrictMenuController as the feed adapter's parent. Tests click header, grid and feed views and
 * follow the intents those views start, sometimes building the started activity as well. They hand
 * results back by hand, while waitFor polls for asynchronous loads and for changes in the server's
 * JSON data.
 */
package com.dormevio.zhiyue.android.view.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.SquareSearchResultActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.activity.launcher.NavPageActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The district home tab, its header and its feed. */
public class DistrictTabTest extends AppTestBase {

    /**
     * Set by the most recent open call. Later builds of FixNavActivity in a test leave these
     * untouched.
     */
    FixNavActivity home;
    DistrictFeedAdapter feed;

    /** Opens home as a seed user (null: anonymous) with the app's data loaded, the feed shown. */
    DistrictMenuController open(String deviceId) throws Exception {
        if (deviceId != null) {
            app.getZhiyueModel().getClient().setHeader("X-Device-Id", deviceId);
        }
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // App resources are fetched here as well. The nav grid's entries come from their navs
        // list, which gridJumps extends.
        app.getZhiyueModel().queryAppResource(app.getAppId());
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("permission_agreed", true).commit();
        home = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        ListView list = ((LoadMoreListView) home.findViewById(R.id.main_list)).getListView();
        feed = (DistrictFeedAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> !feed.isRefreshing());
        return feed.parent;
    }

    Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Header banner, nav grid, feed, and the square ad once (its button opens it). */
    @Test
    public void tabSetUp() throws Exception {
        DistrictMenuController district = open(null);
        assertTrue(home.findViewById(R.id.district_manager).isShown());
        // Five items on the first load. The header has one headline child, a two-page banner and
        // four nav items.
        assertEquals(5, feed.getDataCount());
        ViewGroup headline = district.navView.findViewById(R.id.headline_root);
        assertEquals(1, headline.getChildCount());
        assertEquals(2, district.headlineBanner.getViewPager().getAdapter().getCount());
        assertEquals(4, district.navModule.getItems().size());

        // The square ad is the latest AlertDialog. Its positive button opens the ad's link and
        // stores its md5 in user settings.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全场八折", shadowOf(ad).getMessage());
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://127.0.0.1/ad/1", next().getStringExtra(SimpleBorwser.URL));
        assertEquals("ad-md5-1", app.getUserSettings().getSquareAdMd5());
        ShadowAlertDialog.reset();
        // With dialogs cleared, a second home must not show the ad now that its md5 is stored.
        Robolectric.buildActivity(FixNavActivity.class).setup();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** More by cursor, a full refresh rebuilds the header, an empty feed shows the placeholder; results 101 and 4. */
    @Test
    public void feedPages() throws Exception {
        DistrictMenuController district = open(null);
        // Called with false, refresh appends the next page by cursor, taking the count from 5 to
        // 7.
        district.refresh(false);
        waitFor(() -> feed.getDataCount() == 7);
        ListView rows = ((LoadMoreListView) home.findViewById(R.id.main_list)).getListView();
        // Item 6, the last one, opens a page for result 101.
        feed.getView(6, null, rows).performClick();
        ShadowActivity.IntentForResult page = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, page.requestCode);
        // The page closes itself (its goBack route): it answers OK.
        SimpleBorwser browser = Robolectric.buildActivity(SimpleBorwser.class, page.intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        // Loading the goBack route through the WebViewClient makes the page finish, as a tapped
        // link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/goBack");
        assertTrue(browser.isFinishing());
        // Its result is handed back by hand. On 101 the feed drops one item, so 7 becomes 6.
        shadowOf(home).receiveResult(page.intent, shadowOf(browser).getResultCode(), null);
        assertEquals(6, feed.getDataCount());
        View posted = district.navView;
        // Result 4 with OK, then showing the page again, rebuilds the header and reloads the first
        // page. navView is replaced, and the count returns to 5.
        district.onActivityResult(4, Activity.RESULT_OK, null);
        district.onPageShow(null, true);
        waitFor(() -> district.navView != null && district.navView != posted && feed.getDataCount() == 5);
        View header = district.navView;
        ((ViewGroup) home.findViewById(R.id.nav_fix_footer)).getChildAt(0).performClick();
        assertTrue(feed.isRefreshing());
        waitFor(() -> !feed.isRefreshing());
        assertNotSame(header, district.navView);
        assertEquals(5, feed.getDataCount());
        assertEquals(View.GONE, district.navView.findViewById(R.id.lay_portal_item_none).getVisibility());

        // JsonObject.add replaces the seeded feed with an empty one. A newly built home then shows
        // the placeholder, and the earlier home keeps its items.
        server.data.add("feed", new JsonArray());
        FixNavActivity empty = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        ListView list = ((LoadMoreListView) empty.findViewById(R.id.main_list)).getListView();
        DistrictFeedAdapter none = (DistrictFeedAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> !none.isRefreshing());
        assertEquals(View.VISIBLE, none.parent.navView.findViewById(R.id.lay_portal_item_none).getVisibility());
    }

    /** An article card opens the article; its agree state comes back on request 0. */
    @Test
    public void articleOpensAndAnswers() throws Exception {
        DistrictMenuController district = open(null);
        ListView list = ((LoadMoreListView) home.findViewById(R.id.main_list)).getListView();
        // Position 1 holds the elevator article, so the card opens ArticleActivityFrame for a
        // result.
        feed.getView(1, null, list).performClick();
        Intent article = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ArticleActivityFrame.class.getName(), article.getComponent().getClassName());
        assertEquals("小区电梯改造征求意见", article.getStringExtra(ArticleActivityFrame.TITLE));
        assertEquals("[true, true, true, true]", Arrays.toString(article.getBooleanArrayExtra(ArticleActivityFrame.FLAGS)));
        // The article answers with its agree state and count, and home passes them on to the
        // controller's articleDetail.
        shadowOf(home).receiveResult(article, Activity.RESULT_OK,
                new Intent().putExtra("ARTICLE_IS_AGREE", true).putExtra("ARTICLE_AGREED_COUNT", 5));
        assertTrue(district.articleDetail.isAgreed());
        assertEquals(5, district.articleDetail.getStat().getAgrees());
    }

    /** "not interested" removes the card and the server stops serving it. */
    @Test
    public void dismissItem() throws Exception {
        open(null);
        ListView list = ((LoadMoreListView) home.findViewById(R.id.main_list)).getListView();
        // Dismissing item 0 drops it locally at once, 5 to 4, and the elevator article moves up to
        // index 0. The server's record of k1 is awaited because the request is asynchronous.
        feed.getView(0, null, list).findViewById(R.id.feed_item_dismiss).performClick();
        assertEquals(4, feed.getDataCount());
        assertEquals("小区电梯改造征求意见", feed.getData().get(0).getArticle().getTitle());
        String me = app.getZhiyueModel().getUserId();
        waitFor(() -> StandInServer.find(server.data.getAsJsonArray("feed"), "kid", "k1").getAsJsonArray("killedBy").toString().contains(me));
    }

    /** Request 12 (login for messages) opens the message center; the message button asks an anonymous user to log in. */
    @Test
    public void messageCenterAfterLogin() throws Exception {
        DistrictMenuController district = open(null);
        // The user is anonymous, so this asks for a login under request 12. After logIn, the
        // message center opens with FixNavActivity.MESSAGE_CENTER_FROM as its FROM extra.
        home.findViewById(R.id.ll_dml_msg).performClick();
        assertEquals(12, logIn(home, "u1"));
        Intent center = next();
        assertEquals(VipMessageCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals(FixNavActivity.MESSAGE_CENTER_FROM, center.getIntExtra(VipMessageCenterActivity.FROM, 0));
    }

    /** Grid entries hand off to the jump handler: a link opens the browser, a clip or page (given the tab's clip) its screen. */
    @Test
    public void gridJumps() throws Exception {
        // Giving clip 106 template 19 sends its clip screen on to the topic list.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "106").addProperty("template", "19");
        // With four entries per grid row, this fifth entry becomes the first cell of the second
        // row.
        server.data.getAsJsonObject("appResource").getAsJsonArray("navs").add(com.google.gson.JsonParser.parseString("{typeId:3,name:'搜索',jumpType:PAGE,jumpValue:search}"));
        DistrictMenuController district = open(null);
        android.support.v4.view.ViewPager pager = district.navView.findViewById(R.id.nav_grid_pager);
        // instantiateItem builds grid page 0 directly, without laying out the pager.
        ViewGroup page = (ViewGroup) pager.getAdapter().instantiateItem(pager, 0);
        ViewGroup row = (ViewGroup) page.getChildAt(0);
        row.getChildAt(1).performClick();
        assertEquals("http://127.0.0.1/bus", next().getStringExtra(SimpleBorwser.URL));
        row.getChildAt(0).performClick();
        Intent clip = next();
        assertEquals("求助", clip.getStringExtra(ClipActivity.NAME));
        ClipActivity topic = Robolectric.buildActivity(ClipActivity.class, clip).setup().get();
        assertEquals("106", shadowOf(topic).getNextStartedActivity().getStringExtra(TopicListActivity.EXTRA_CLIP_ID));
        row.getChildAt(2).performClick();
        // The third entry's screen lists exactly these two titles.
        assertEquals("[周六社区义诊, 东城公园夜跑团招募]", rows(screen(next())).keySet().toString());
        ((ViewGroup) page.getChildAt(1)).getChildAt(0).performClick();
        NavPageActivity nav = Robolectric.buildActivity(NavPageActivity.class, next()).setup().get();
        // The page screen forwards straight to search and passes clip 101, as the header's search
        // field does.
        Intent search = shadowOf(nav).getNextStartedActivity();
        assertEquals(SquareSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("101", search.getStringExtra("clip_id"));
        // The second-hand clip (template 26) opens the goods list.
        row.getChildAt(3).performClick();
        ClipActivity goods = Robolectric.buildActivity(ClipActivity.class, next()).setup().get();
        // Clip 107 opens the goods list, and its id is passed on.
        assertEquals("107", shadowOf(goods).getNextStartedActivity().getStringExtra(com.dormevio.zhiyue.android.view.activity.region.SecondGoodsListActivity.EXTRA_CLIP_ID));
    }

    /** Search, message cue and banner. */
    @Test
    public void headerActions() throws Exception {
        // The cue counts u1's unread messages of types 2, 5 and 8 only (two of four).
        StandInServer.find(server.data.getAsJsonArray("messages"), "id", "m4").addProperty("read", false);
        StandInServer.find(server.data.getAsJsonArray("messages"), "id", "m7").addProperty("read", false);
        DistrictMenuController district = open("device-of-u1");
        home.findViewById(R.id.tv_dml_search_in).performClick();
        Intent search = next();
        assertEquals("101", search.getStringExtra("clip_id"));
        SquareSearchActivity page = Robolectric.buildActivity(SquareSearchActivity.class, search).setup().get();
        EditText edit = (EditText) page.findViewById(R.id.et_search);
        edit.setText("面馆");
        // An Enter key-down on the search field submits "面馆", which opens the result screen.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(SquareSearchResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The cue shows 2 once u1's unread count has loaded.
        waitFor(() -> "2".equals(((TextView) home.findViewById(R.id.cue_number)).getText().toString()));
        assertTrue(home.findViewById(R.id.cue_number).isShown());
        home.findViewById(R.id.cue_number).performClick();
        assertEquals(VipMessageCenterActivity.class.getName(), next().getComponent().getClassName());
        android.support.v4.view.ViewPager banner = district.headlineBanner.getViewPager();
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        assertEquals("http://127.0.0.1/news/h2", next().getStringExtra(SimpleBorwser.URL));
    }
}

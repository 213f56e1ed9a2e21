/*
 * Tests FixNavActivity, the home screen, against the test server. start signs the device in and
 * loads the clips through the model, agree stores the agreement flag, and open builds a fresh
 * activity through its full setup. Tests tap the bar's children by index, then check the footer's
 * selected type, the controller's panel index, which panel view is shown and which activity was
 * started next. Work done in the background at start is checked through the server's calls and
 * logs, read by calls and lastLog after waitFor: the thanks query, event logs, and the location
 * and contacts reports. Contacts is a content provider registered under the contacts authority for
 * the contact-matching test.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.region.SecondGoodsListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipActivity;
import com.dormevio.zhiyue.android.view.widget.PermissionDialog;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/** The home shell, its bottom bar and its start work. */
public class FixNavActivityTest extends AppTestBase {

    /** Signs this device in as a seed user (null stays anonymous) and loads the clips. */
    void start(String deviceId) throws Exception {
        // The header has to be set before queryUser, as that query is the one the server answers
        // for this device.
        if (deviceId != null) {
            app.getZhiyueModel().getClient().setHeader("X-Device-Id", deviceId);
        }
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // Clips are queried before any screen is built; one test edits the clip data and calls
        // start again before opening a second screen.
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
    }

    void agree() {
        // commit writes synchronously, so the flag is stored before the next screen reads it.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("permission_agreed", true).commit();
    }

    FixNavActivity open() {
        // setup runs create, start, post-create, resume and visible, so the bar and panels exist
        // when this returns.
        return Robolectric.buildActivity(FixNavActivity.class).setup().get();
    }

    static String text(FixNavActivity a, int child) {
        // Bar children are read by index in their shown order; child 0 is the leftmost button.
        return ((TextView) a.footer.footer.getChildAt(child).findViewById(R.id.desc)).getText().toString();
    }

    int calls(String path) {
        int n = 0;
        // The loop walks an array copy of the call list, which the server keeps adding to while
        // background work runs; the count is zero when no call matches.
        for (StandInServer.Call call : server.calls.toArray(new StandInServer.Call[0])) {
            if (call.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The first start asks for the agreement; agreeing runs the start work and routes the splash's link. */
    @Test
    public void agreementThenStartWork() throws Exception {
        start("device-of-u2");
        // The link passed in must reach the next activity started on the application once the user
        // agrees.
        Intent intent = new Intent(app, FixNavActivity.class).putExtra("SPLASH_INTENT_DATA", Uri.parse("zhiyue://topic/7"));
        FixNavActivity home = Robolectric.buildActivity(FixNavActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // No thanks query has been made yet, because the start work waits for the agreement.
        assertEquals(0, calls("mutual/thanks/new"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's follow-up work is posted to the main looper, so it is run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(PermissionDialog.isAgreed(app));
        // This activity is started from the application context, so the application's shadow holds
        // it, not the screen's.
        assertEquals(Uri.parse("zhiyue://topic/7"), shadowOf(app).getNextStartedActivity().getData());
        // Both the thanks query and the app_start event come from background work, so the test
        // waits for the two together.
        waitFor(() -> calls("mutual/thanks/new") == 1 && "app_start".equals(lastLog("log/event").get("event")));
        assertFalse(home.isFinishing());
    }

    /** Refusing closes the home screen. */
    @Test
    public void disagreeCloses() throws Exception {
        start(null);
        FixNavActivity home = open();
        // Nothing was agreed here, so the dialog is showing and its negative button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * The bar holds the fixed clips, the centre one third, the collection last; a tap switches, restyles and
     * is logged. The community tab shows its clip's feed; the "more" tab the clips without a tab, each opening its
     * clip's feed, a page at a time.
     */
    @Test
    public void barBuiltAndTabSwitches() throws Exception {
        // Data for this test: a new clip 109, one article in clip 104 and eleven in clip 109, so
        // the new clip has a full page of ten plus one more.
        add("clips", "{id:'109',name:'旧货',htext:'旧货',columnType:5,template:'1'}");
        add("articles", "{id:'a90',title:'社区新帖',clipId:'104'}");
        for (int i = 1; i <= 11; i++) {
            // Ids run a91 to a99, then a910 and a911; titles end in 1 to 11.
            add("articles", "{id:'a9" + i + "',title:'二手 " + i + "',clipId:'109'}");
        }
        start(null);
        agree();
        FixNavActivity home = open();
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < home.footer.footer.getChildCount(); i++) {
            bar.append(text(home, i)).append(' ');
        }
        // Seven buttons in this order, with the centre clip's button third.
        assertEquals("首页 邻居 发布 社区 我的 话题 更多 ", bar.toString());
        // The screen opens with type 13 selected, before any tap.
        assertEquals(13, home.footer.getSelected().getType());
        // The community button's cue shows before it is ever tapped.
        assertTrue(home.footer.footer.getChildAt(3).findViewById(R.id.cue_round).isShown());

        home.footer.footer.getChildAt(3).performClick();
        assertEquals(1, home.footer.getSelected().getType());
        // A tap changes both the footer's selection and the controller's index, which are kept
        // apart, so both are checked.
        assertEquals(1, home.controller.getCurrentIndex());
        assertTrue(home.findViewById(R.id.community_manager).isShown());
        assertFalse(home.findViewById(R.id.district_manager).isShown());
        // Only the tapped label takes the selected colour; the others, such as the first, use the
        // cancel colour.
        assertEquals(app.getResources().getColor(R.color.nav_fix_footer_font_select_black),
                ((TextView) home.footer.footer.getChildAt(3).findViewById(R.id.desc)).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.nav_fix_footer_font_cancel_black),
                ((TextView) home.footer.footer.getChildAt(0).findViewById(R.id.desc)).getCurrentTextColor());
        // The last view the host records as shown is the tapped button.
        assertEquals(home.footer.footer.getChildAt(3), home.host.shown.get(home.host.shown.size() - 1).getView());
        // The tap's log entry arrives after the click and carries the community tab's clip id.
        waitFor(() -> "104".equals(lastLog("log/action").get("clipId")));

        // The profile tab asks an anonymous user to log in first, then opens.
        home.footer.footer.getChildAt(4).performClick();
        // The selection stays on type 1 while login is pending; only after logIn does the profile
        // tab, type 2, become selected.
        assertEquals(1, home.footer.getSelected().getType());
        logIn(home, "u1");
        assertEquals(2, home.footer.getSelected().getType());
        assertTrue(home.findViewById(R.id.vip_profile_manager).isShown());
        // The centre button starts the post screen instead of switching tabs.
        home.footer.footer.getChildAt(2).performClick();
        assertEquals(TougaoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.footer.footer.getChildAt(5).performClick();
        assertTrue(home.findViewById(R.id.topic_title).isShown());
        home.footer.footer.getChildAt(6).performClick();
        assertTrue(home.findViewById(R.id.more_manager).isShown());
        Map<String, android.view.View> more = rows(home.findViewById(R.id.more_manager));
        // The more panel lists the clips that have no tab, with the clip added above last.
        assertEquals("[求助, 二手, 活动, 旧货]", more.keySet().toString());
        more.get("旧货").performClick();
        android.app.Activity clip = screen(shadowOf(home).getNextStartedActivity());
        // The clip screen opens with ten rows, one page; the eleventh article comes with the next
        // page, which is awaited.
        assertEquals(10, rows(clip).size());
        ListView list = list(clip.getWindow().getDecorView());
        waitFor(() -> row(list, R.id.feed_item_title, "二手 11") != null);
        // The short page was the last: the end of the list asks for no more.
        row(list, R.id.feed_item_title, "二手 11");
        // The load-more view is the list's parent; after a page shorter than ten it stays idle at
        // the end.
        assertFalse(((com.dormevio.zhiyue.android.view.commen.LoadMoreListView) list.getParent()).isLoadingMore());

        Map<String, android.view.View> community = rows(home.findViewById(R.id.community_manager));
        // The community panel lists the seeded article and the one added to clip 104; tapping one
        // passes its id to the article screen.
        assertEquals("[周末跳蚤市场招募摊主, 社区新帖]", community.keySet().toString());
        community.get("社区新帖").performClick();
        assertEquals("a90", shadowOf(home).getNextStartedActivity().getStringExtra(ArticleActivityFrame.ARTICLE_ID));
    }

    Map<String, String> lastLog(String path) {
        java.util.List<Map<String, String>> log = server.log(path);
        // Returns an empty map when nothing is logged, so get gives null and a waited
        // "x".equals(...) check stays false instead of throwing.
        return log.isEmpty() ? new HashMap<String, String>() : log.get(log.size() - 1);
    }

    /** A signed-in user with an incomplete profile gets the guide once. */
    @Test
    public void profileGuideOnce() throws Exception {
        start("device-of-u1");
        agree();
        FixNavActivity home = open();
        home.footer.footer.getChildAt(4).performClick();
        assertEquals(2, home.footer.getSelected().getType());
        assertNotNull(home.getGuideDialog());
        // The shown flag is stored under the user's id, and it is what keeps a second screen from
        // showing the guide.
        assertTrue(app.getUserSettings().getBoolean("u1", "guide_switch", false));
        FixNavActivity again = open();
        again.footer.footer.getChildAt(4).performClick();
        assertNull(again.getGuideDialog());
    }

    void noCentreClip() {
        for (JsonElement e : server.data.getAsJsonArray("clips")) {
            // Removing the centre key from every clip leaves the bar without a centre button.
            e.getAsJsonObject().remove("center");
        }
    }

    /** Without a centre clip the collection button lists the other clips and opens the picked one. */
    @Test
    public void collectionOpensClip() throws Exception {
        noCentreClip();
        start(null);
        agree();
        FixNavActivity home = open();
        // Without the centre the bar has five buttons, and child 2 becomes the collection button.
        assertEquals(5, home.footer.footer.getChildCount());
        home.footer.footer.getChildAt(2).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The dialog lists the clips by label: item 1 is the post clip 106 and item 2 the
        // second-hand clip 107.
        assertEquals("发布", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(2);
        Intent clip = shadowOf(home).getNextStartedActivity();
        assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("二手", clip.getStringExtra(ClipActivity.NAME));
        // Building the clip screen from that intent forwards it at once to the goods list for clip
        // 107.
        ClipActivity goods = Robolectric.buildActivity(ClipActivity.class, clip).setup().get();
        Intent goodsList = shadowOf(goods).getNextStartedActivity();
        assertEquals(SecondGoodsListActivity.class.getName(), goodsList.getComponent().getClassName());
        assertEquals("107", goodsList.getStringExtra(SecondGoodsListActivity.EXTRA_CLIP_ID));
        // The collection open is logged after the click, so it is awaited.
        waitFor(() -> "collection_open".equals(lastLog("log/event").get("event")));

        // A post clip (type 9) asks an anonymous user to log in.
        home.footer.footer.getChildAt(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("106", login.getStringExtra(VipLoginActivity.CLIP_ID));
    }

    /** One fixed clip and no centre make a bar of that clip; with the first clip one the bar skips, no tab is selected and a tap still switches. */
    @Test
    public void barOfOneClipOrNoneSelected() throws Exception {
        noCentreClip();
        for (JsonElement e : server.data.getAsJsonArray("clips")) {
            e.getAsJsonObject().remove("fix");
        }
        // Only clip 101 keeps the fix flag, so the first bar has a single button.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "101").addProperty("fix", true);
        start(null);
        agree();
        FixNavActivity one = open();
        assertEquals(1, one.footer.footer.getChildCount());
        assertEquals("首页", text(one, 0));

        // The second half makes clip 101 column type 39 and fixes clip 104 as well; start then
        // reloads the clips for the new screen.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "101").addProperty("columnType", 39);
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "104").addProperty("fix", true);
        // The agreement flag from earlier in this test still holds, so agree is not called again.
        start(null);
        FixNavActivity home = open();
        // With the edited first clip no tab is selected at open, yet tapping child 0 still selects
        // type 1.
        assertNull(home.footer.getSelected());
        home.footer.footer.getChildAt(0).performClick();
        assertEquals(1, home.footer.getSelected().getType());
    }

    /** A signed-in user opens a post clip with its params (or none) and the "+" flag. */
    @Test
    public void postClipSignedIn() throws Exception {
        noCentreClip();
        start("device-of-u2");
        agree();
        FixNavActivity home = open();
        home.footer.footer.getChildAt(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        Intent clip = shadowOf(home).getNextStartedActivity();
        // A signed-in user goes straight to the post clip with type 9, with no login screen.
        assertEquals(9, clip.getIntExtra(ClipActivity.TYPE, 0));
        Map<?, ?> params = (Map<?, ?>) clip.getSerializableExtra(ClipActivity.PARAMS);
        // The params map holds the "+" flag next to the clip's own area param.
        assertEquals("1", params.get("+"));
        assertEquals("east", params.get("area"));
        home.footer.footer.getChildAt(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        // Item 0 has no params of its own, so the map holds only the flag; "{+=1}" is its
        // toString.
        assertEquals("{+=1}", shadowOf(home).getNextStartedActivity().getSerializableExtra(ClipActivity.PARAMS).toString());
    }

    /** A tab that needs a user shows the login panel; signing in there opens the tab. */
    @Test
    public void loginGatedPanel() throws Exception {
        start(null);
        agree();
        FixNavActivity home = open();
        home.footer.footer.getChildAt(1).performClick();
        // The neighbour button needs a user: the controller moves to index 5 and the login panel
        // shows.
        assertEquals(5, home.controller.getCurrentIndex());
        assertTrue(home.findViewById(R.id.login_manager).isShown());
        // The tap is logged with tab NEIGHBOR even though the tab itself did not open.
        waitFor(() -> server.log("log/action").stream().anyMatch(l -> "NEIGHBOR".equals(l.get("tab"))));
        home.findViewById(R.id.login_manager).findViewById(R.id.panel_action).performClick();
        logIn(home, "u1");
        // After signing in from the panel, the controller lands on index 3, with the chatting
        // panel shown and the login panel hidden.
        assertEquals(3, home.controller.getCurrentIndex());
        assertTrue(home.findViewById(R.id.chatting_manager).isShown());
        assertFalse(home.findViewById(R.id.login_manager).isShown());
    }

    /** Clip and link payloads open their screens; a post clip asks an anonymous user to log in first. */
    @Test
    public void payloadRouting() throws Exception {
        start(null);
        agree();
        FixNavActivity home = open();
        // openPanel with 11 and clip 107 starts the browser on that clip's link.
        home.controller.openPanel(11, app.getZhiyueModel().getAppClips().findById("107"));
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1/jobs", link.getStringExtra(com.dormevio.zhiyue.android.view.activity.SimpleBorwser.URL));
        home.controller.openPanel(8, app.getZhiyueModel().getAppClips().findById("106"));
        assertEquals("106", shadowOf(home).getNextStartedActivity().getStringExtra(VipLoginActivity.CLIP_ID));
        // Neither payload switched panels, so the controller is still on the index the screen
        // opened with.
        assertEquals(13, home.controller.getCurrentIndex());
    }

    /** Back closes the side menu, then asks once more, then exits. */
    @Test
    public void backKey() throws Exception {
        start(null);
        agree();
        FixNavActivity home = open();
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        home.getSideMenu().setVisible(true);
        // With the side menu open, the first back press is consumed by closing it.
        assertTrue(home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back));
        assertFalse(home.getSideMenu().isShowing());
        // The second press only toasts the exit hint and keeps the screen open; the third, right
        // after, finishes it.
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.exit_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    /** A location fix at start (once agreed) is reported to the server. */
    @Test
    public void locationReported() throws Exception {
        start("device-of-u2");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled with a last known fix before the screen opens, so the
        // start work finds a location.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        open();
        // The report waits for the agreement, so the positive button is pressed before waiting on
        // the user record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2").has("location"));
        // The stored location is marked with the startup source.
        assertEquals("startup", StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2")
                .getAsJsonObject("location").get("source").getAsString());
    }

    /** The device's contacts, as the system's contacts provider answers them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, and each row gives two
            // values, so a projection of any other length makes addRow throw; the URI, selection
            // and sort are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"周宁", "13800000002"});
            cursor.addRow(new Object[]{"王五", "13900000009"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider answers only queries; type, insert, delete and update return null or
            // zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's contacts are sent to the server to find friends. */
    @Test
    public void contactsMatched() throws Exception {
        // Registered under the contacts authority, so the app's contacts query reaches this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        start("device-of-u1");
        agree();
        open();
        waitFor(() -> calls("friends/phone") == 1);
        for (StandInServer.Call call : server.calls.toArray(new StandInServer.Call[0])) {
            if (call.path.equals("friends/phone")) {
                // The numbers are joined with commas in cursor order, and this first request asks
                // for page 0.
                assertEquals("13800000002,13900000009", call.param("phones"));
                assertEquals("0", call.param("page"));
            }
        }
    }

    /** New thanks show in a dialog once. */
    @Test
    public void thankDialog() throws Exception {
        start("device-of-u1");
        agree();
        FixNavActivity home = open();
        // The dialog field is set once the thanks reply arrives, so it is awaited.
        waitFor(() -> home.thankDialog != null);
        assertTrue(home.thankDialog.isShowing());
        assertEquals("周宁 感谢了你对“小区附近哪里能修自行车？”的回答",
                ((AlertDialog) home.thankDialog).getListView().getAdapter().getItem(0));
        FixNavActivity again = open();
        // The second screen queries thanks again, making a second call, but must show no dialog,
        // since these thanks were already shown.
        waitFor(() -> calls("mutual/thanks/new") == 2);
        // Idling runs any posted work before the dialog field is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(again.thankDialog);
    }
}

/*
 * Tests how InternalBrowser's web view client turns links the page follows into app actions:
 * closing, opening screens with values from the URL path, logging search clicks, reporting the
 * position through JavaScript, and registering an anonymous user. openPage opens the browser at
 * the server's h5/home page and refills the shared fields screen, host and page. It must run
 * before route or routeAndNext, which read those fields. route passes a URL to
 * shouldOverrideUrlLoading and then judges from the web view's last loaded URL whether the page or
 * a route took it.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.admin.DraftEditorActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.master.MasterListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.master.MasterRankActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipRegisterActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A page in the app's browser reaches the app through the URL routes. */
public class WebRouteTest extends AppTestBase {

    /**
     * The controller lets tests drive the browser's lifecycle; host and page are taken from it and
     * replaced on each openPage.
     */
    private ActivityController<InternalBrowser> screen;
    private Activity host;
    private WebView page;

    /** Opens a page in the app's browser. */
    private void openPage() {
        screen = Robolectric.buildActivity(InternalBrowser.class,
                new Intent(app, InternalBrowser.class).putExtra("url", pageUrl("h5/home"))).setup();
        host = screen.get();
        page = screen.get().webView;
    }

    private String pageUrl(String route) {
        // Routes are paths under the server's base URL, e.g. "goBack" becomes the base followed by
        // "goBack".
        return server.getBaseUrl() + route;
    }

    /** Follows a link in the page; true when a route took it rather than the page. */
    private boolean route(String route) {
        // The override's return value is not used. A route counts as taken unless the web view's
        // last loaded URL is this link, so a route that loads a javascript: answer also counts as
        // taken.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pageUrl(route));
        return !pageUrl(route).equals(shadowOf(page).getLastLoadedUrl());
    }

    /** "goBack" closes the screen; a URL that is no route is left to the page. */
    @Test
    public void goBackCloses() {
        openPage();
        // h5/other matches no route, so the web view loads it itself and the screen stays open.
        assertFalse(route("h5/other"));
        assertFalse(host.isFinishing());
        assertTrue(route("goBack"));
        assertTrue(host.isFinishing());
    }

    /**
     * Fails unless a route took the link, then consumes the next started intent, which is null if
     * the route started nothing.
     */
    private Intent routeAndNext(String route) {
        assertTrue(route, route(route));
        return shadowOf(host).getNextStartedActivity();
    }

    /** The page's routes open the app's screens with the values the URL carries. */
    @Test
    public void routesOpenScreens() {
        openPage();
        // h5Local carries the provider id, the encoded provider name and a page number.
        Intent sp = routeAndNext("h5Local/12/%E9%9D%A2%E9%A6%86/2");
        assertEquals(ServiceListActivity.class.getName(), sp.getComponent().getClassName());
        // The provider extra is a ProviderMeta whose id is the 12 from the URL.
        assertEquals("12", ((com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta) sp.getSerializableExtra("provider")).getId());
        ServiceListActivity spScreen = Robolectric.buildActivity(ServiceListActivity.class, sp).setup().get();
        // The service list shows the provider name decoded from the URL.
        assertEquals("面馆", ((android.widget.TextView) spScreen.findViewById(com.dormevio.zhiyue.android.R.id.tv_sl_name)).getText());
        assertEquals("s7", routeAndNext("h5Local2/s7/1").getStringExtra("serviceId"));
        assertEquals("u1", routeAndNext("h5Profile/u1/1").getStringExtra("userId"));
        // For helper the user id is the third path value; the second and fourth are not checked
        // here.
        assertEquals("u2", routeAndNext("helper/x/u2/y").getStringExtra("userId"));
        Intent profile = routeAndNext("profile/u3");
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p1", routeAndNext("productDetail/p1").getStringExtra(OrderProductDetailInfoActivity.EXTRA_ITEM_ID));
        // forHelp opens the draft editor with the decoded text as content and a draft whose clip
        // id the test expects to be 20001.
        Intent editor = routeAndNext("forHelp/%E6%B1%82%E5%8A%A9");
        assertEquals(DraftEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("求助", editor.getStringExtra("content"));
        assertEquals("20001", ((TougaoDraft) editor.getSerializableExtra("draft")).getClipId());
        DraftEditorActivity draftEditor = Robolectric.buildActivity(DraftEditorActivity.class, editor).setup().get();
        assertEquals("求助", ((android.widget.TextView) draftEditor.findViewById(com.dormevio.zhiyue.android.R.id.tougao_text)).getText().toString());
        // h5Article carries a source, an encoded article URL, a key and a page. It opens a new
        // InternalBrowser at the decoded article URL.
        Intent page = routeAndNext("h5Article/src9/" + Uri.encode(server.getBaseUrl() + "article/a1") + "/%E9%9D%A2/3");
        assertEquals(InternalBrowser.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "article/a1", page.getStringExtra("url"));
        // None of these routes closes the browser, unlike the talent routes.
        assertFalse(host.isFinishing());
    }

    /** The search-result routes log the click: where the search started, the key and the page. */
    @Test
    public void searchClicksAreLogged() throws Exception {
        openPage();
        route("h5Local/12/%E9%9D%A2%E9%A6%86/2");
        route("h5Article/src9/" + Uri.encode(server.getBaseUrl() + "article/a1") + "/%E9%9D%A2/x");
        // An empty user id in h5Profile logs nothing, so the three routes give only two log
        // entries.
        route("h5Profile//1");
        waitFor(() -> server.log("log/action").size() == 2);
        // After two entries arrive, the pause gives a late third one time to show before the count
        // is checked again.
        Thread.sleep(200);
        assertEquals(2, server.log("log/action").size());
        Map<String, String> local = server.log("log/action").get(0);
        Map<String, String> article = server.log("log/action").get(1);
        // The two entries can arrive in either order, so they are swapped when the first is not
        // the h5Local click (key 12).
        if (!"12".equals(local.get("key"))) {
            Map<String, String> t = local;
            local = article;
            article = t;
        }
        // Links from the first page count as searches started on the home page. The h5Local click
        // logs its own page value, 2.
        assertEquals("homePage", local.get("searchSource"));
        assertEquals("2", local.get("page"));
        assertEquals("h5Search", local.get("type"));
        assertEquals("src9", article.get("searchSource"));
        assertEquals("面", article.get("key"));
        // The h5Article link had "x" as its page, and the log records it as "0".
        assertEquals("0", article.get("page"));
    }

    /** A route matches only with its exact number of values; blank values open nothing. */
    @Test
    public void routeNeedsItsValues() {
        openPage();
        // h5Local with three values instead of four matches no route, so the page loads it.
        assertFalse(route("h5Local/12/%E9%9D%A2%E9%A6%86"));
        // Routes with a blank value are still taken, but nothing opens and the screen stays.
        assertTrue(route("h5Profile/%20/1"));
        assertTrue(route("productDetail/"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(host.isFinishing());
    }

    /**
     * The talent routes open their screen and close this one: the talents, most followed first;
     * a talent's home, its name from the server above its followers.
     */
    @Test
    public void talentRoutesClose() throws Exception {
        // Marks u2 and u3 as talents; u3 follows u1 and u1 follows u3, so each has one follower.
        for (String talent : new String[]{"u2", "u3"}) {
            StandInServer.find(server.data.getAsJsonArray("users"), "userId", talent).addProperty("talent", true);
        }
        StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u3").add("follows", com.google.gson.JsonParser.parseString("['u1']"));
        StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1").add("follows", com.google.gson.JsonParser.parseString("['u3']"));
        openPage();
        // talentRank carries a number, the rank type and a user id; the screen gets the rank type
        // from the URL.
        Intent rank = routeAndNext("talentRank/1/week/u1");
        assertEquals(MasterRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("week", rank.getStringExtra("rankType"));
        assertTrue(host.isFinishing());
        // Rows are listed by name and follower count in order; the talent with one follower ranks
        // above the one with none.
        assertEquals("[陈默 粉丝 1, 周宁 粉丝 0]", rows(screen(rank)).keySet().toString());
        openPage();
        Intent home = routeAndNext("talentHome/u1");
        assertEquals(MasterListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("u1", home.getStringExtra("userId"));
        assertTrue(host.isFinishing());
        Activity talent = screen(home);
        java.util.Map<String, android.view.View> followers = rows(talent);
        assertEquals("[陈默 粉丝 1]", followers.keySet().toString());
        android.widget.ListView list = list(talent.getWindow().getDecorView());
        // The talent's own name arrives from the server and fills the first list row; the test
        // waits for it there.
        waitFor(() -> "林晓".equals(((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString()));
        // Tapping the follower row opens that user's profile, u3.
        followers.get("陈默 粉丝 1").performClick();
        assertEquals("u3", shadowOf(talent).getNextStartedActivity().getStringExtra("userId"));
    }

    /**
     * A network-provider fix at the given coordinates, timestamped with the current time.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The page gets the device's position; without a fix yet, whatever arrived within 5 s. */
    @Test
    public void pageGetsPosition() {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A last known fix exists before the page opens, so the position route can answer at once.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(39.9, 116.4));
        openPage();
        route("getGisInfo");
        // The page is answered by loading a javascript: URL that calls ZhiYue.gis with latitude
        // and longitude.
        assertEquals("javascript:ZhiYue.gis(39.9,116.4)", shadowOf(page).getLastLoadedUrl());
        assertFalse(lm.getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        // Destroying the browser removes the location listener it had registered.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());

        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        openPage();
        route("getGisInfo");
        // With no last fix nothing is loaded yet, so the last URL is still the home page.
        assertEquals(server.getBaseUrl() + "h5/home", shadowOf(page).getLastLoadedUrl());
        lm.simulateLocation(fix(30.5, 114.3));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The simulated fix is delivered, and after 5 s of looper time the page gets 30.5,114.3.
        assertEquals("javascript:ZhiYue.gis(30.5,114.3)", shadowOf(page).getLastLoadedUrl());
    }

    /** With location off the page is answered "0,0" at once. */
    @Test
    public void positionOff() {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, nothing waits for a fix, and the page gets 0,0 straight away.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openPage();
        route("getGisInfo");
        assertEquals("javascript:ZhiYue.gis(0,0)", shadowOf(page).getLastLoadedUrl());
    }

    /** An anonymous user gets the register screen; once registered the page reloads as them. */
    @Test
    public void anonymousUserRegisters() throws Exception {
        openPage();
        // The first load of an anonymous user's page carries no X-User-Id header.
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("X-User-Id"));
        // Loads the anonymous user from the server so its id is known for the checks below.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        String userId = app.getZhiyueModel().getUserId();
        route("register");
        ShadowActivity.IntentForResult register = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(VipRegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        // The register screen is started for a result with request code 201.
        assertEquals(201, register.requestCode);

        // submitForm fills the register form with the phone and password, and the screen returns
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(submitForm(host, "13900000009", "pw")).getResultCode());
        JsonObject record = StandInServer.find(server.data.getAsJsonArray("users"), "userId", userId);
        assertEquals("13900000009", record.get("phone").getAsString());
        // Both the server record and the model now show the user as not anonymous.
        assertFalse(record.get("anonymous").getAsBoolean() || app.getZhiyueModel().isUserAnonymous());
        assertEquals(server.getBaseUrl() + "h5/home", shadowOf(page).getLastLoadedUrl());
        // After registering, the page reloads at the home URL and sends the user's id in
        // X-User-Id.
        assertEquals(userId, shadowOf(page).getLastAdditionalHttpHeaders().get("X-User-Id"));
    }

    /** A signed-in user is told so and stays on the page. */
    @Test
    public void signedInUserIsRefused() throws Exception {
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        for (com.google.gson.JsonElement u : server.data.getAsJsonArray("users")) {
            u.getAsJsonObject().addProperty("anonymous", false);
        }
        // The user is queried again after every server record was marked not anonymous, so the
        // model holds a signed-in user.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        openPage();
        route("register");
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        // No register screen opens; a toast tells the user they are already signed in.
        assertEquals("您已登录，不能进行注册操作", ShadowToast.getTextOfLatestToast());
    }
}

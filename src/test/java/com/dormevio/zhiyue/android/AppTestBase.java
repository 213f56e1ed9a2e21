package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh stand-in server that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    protected ZhiyueApplication app;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        app = (ZhiyueApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.getBaseUrl()).commit();
        // Waits until the app has finished its own start-up at least once.
        waitFor(() -> app.initFinishedCount.get() > 0);
        // The home screens' one network receiver is process-wide: each test's app starts without one.
        java.lang.reflect.Field receiver = com.dormevio.zhiyue.android.service.NetworkReceiver.class.getDeclaredField("instance");
        // The static field is cleared by name, so a rename of the field breaks every test here.
        receiver.setAccessible(true);
        receiver.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (background work posts back to it).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second limit. Each turn runs the main looper, then sleeps 10 ms so other threads can
        // post back.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Fills the form screen (phone, password) that the host started last, submits it, waits until
     * it is gone and hands its result back to the host.
     */
    @SuppressWarnings("unchecked")
    protected Activity submitForm(Activity host, String phone, String password) throws Exception {
        // Takes the most recent start-for-result, so the host must have started the form that way.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(asked.intent.getComponent().getClassName()), asked.intent).setup();
        Activity form = screen.get();
        ((TextView) form.findViewById(R.id.et_form_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_form_password)).setText(password);
        form.findViewById(R.id.btn_form_submit).performClick();
        // Waits for the form to finish, that is, until the server has answered. The form is then
        // torn down before its result goes back, in the same order as on a device.
        waitFor(form::isFinishing);
        screen.pause().stop().destroy();
        // Only the result code is passed back; the result data is null.
        shadowOf(host).receiveResult(asked.intent, shadowOf(form).getResultCode(), null);
        return form;
    }

    /** Signs in as a seed user on the login screen that the host started last; returns its request code. */
    protected int logIn(Activity host, String userId) throws Exception {
        // Peeks rather than takes, so submitForm can still take the same request.
        int request = shadowOf(host).peekNextStartedActivityForResult().requestCode;
        // Seed users have the password "pass-" plus their id; u1 signs in with pass-u1.
        String phone = StandInServer.find(server.data.getAsJsonArray("users"), "userId", userId).get("phone").getAsString();
        // Fails unless the started form was the login screen.
        assertTrue(submitForm(host, phone, "pass-" + userId) instanceof VipLoginActivity);
        return request;
    }

    /** Opens home, the agreement given, on a seed user's device (null: anonymous). */
    protected Activity home(String deviceId) throws Exception {
        if (deviceId != null) {
            // The device header picks the seed user. Without it the requests are anonymous.
            app.getZhiyueModel().getClient().setHeader("X-Device-Id", deviceId);
        }
        // The user and clips are fetched before home opens, so home starts with them.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // Marks the agreement as given, so the permission dialog does not block home.
        app.getSharedPreferences("app", 0).edit().putBoolean("permission_agreed", true).commit();
        return Robolectric.buildActivity(FixNavActivity.class).setup().get();
    }

    /** Signs in as u1, opens the "me" tab and taps its row with the text: the screen the row starts. */
    protected android.content.Intent meRow(String text) throws Exception {
        Activity home = home("device-of-u1");
        ((ViewGroup) home.findViewById(R.id.nav_fix_footer)).getChildAt(4).performClick();
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        home.findViewById(R.id.vip_profile_manager).findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no row shows the text.
        rows.get(0).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The first view of the screen that shows the text, or null. */
    protected static View shown(Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Builds the screen the intent starts and waits until it shows each text. */
    protected static Activity showing(android.content.Intent intent, String... texts) throws Exception {
        Activity screen = screen(intent);
        for (String text : texts) {
            // The texts are waited for in order, each with its own ten-second limit.
            waitFor(() -> shown(screen, text) != null);
        }
        return screen;
    }

    private int photos;

    /** A new small photo file, as the uri a picker hands over. */
    protected String photo() throws Exception {
        // The counter keeps file names unique within a test: photo1.jpg, photo2.jpg, and so on.
        java.io.File file = new java.io.File(app.getCacheDir(), "photo" + ++photos + ".jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return android.net.Uri.fromFile(file).toString();
    }

    /** The child of the list (after a layout pass) whose view of the id shows the text, or null. */
    public static View row(android.widget.ListView list, int id, String text) {
        // The list is laid out 4000 px tall so more rows become children. Rows beyond that height
        // are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // The text must match exactly, not as a substring.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A record of the test's own (lenient JSON) added to the server's records of the kind. */
    protected com.google.gson.JsonObject add(String kind, String json) {
        com.google.gson.JsonObject record = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        server.data.getAsJsonArray(kind).add(record);
        return record;
    }

    /** The screen the intent names, built. */
    @SuppressWarnings("unchecked")
    protected static Activity screen(android.content.Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    protected static java.util.Map<String, View> rows(Activity screen) throws Exception {
        return rows(screen.getWindow().getDecorView());
    }

    /** The rows of the first list under the view once it has some: each row's shown texts, joined by " ", to the row. */
    protected static java.util.Map<String, View> rows(View root) throws Exception {
        android.widget.ListView list = list(root);
        int headers = list.getHeaderViewsCount();
        // Waits for at least one real row besides the headers and footers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > headers + list.getFooterViewsCount());
        java.util.Map<String, View> rows = new java.util.LinkedHashMap<>();
        for (int i = headers; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The key is the row's visible texts joined by spaces, such as "A 5" for a title A and
            // a price 5. Rows with the same key overwrite each other, and the last one wins.
            rows.put(texts(row).trim(), row);
        }
        return rows;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each visible text gets a trailing space, which the caller trims.
        String texts = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /** The first list view under the view (or the view itself). */
    public static android.widget.ListView list(View view) {
        // Searches depth first, in child order.
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The row of the service with the title on the provider page. */
    public static View serviceRow(Activity page, String title) {
        return row(((LoadMoreListView) page.findViewById(R.id.service_list)).getListView(), R.id.tv_sli_title, title);
    }

    /** u1's own provider page, opened from the "me" tab, once its three services show. */
    protected ServiceListActivity myServices() throws Exception {
        ServiceListActivity page = Robolectric.buildActivity(ServiceListActivity.class, meRow("我的服务")).setup().get();
        // This seed service's row showing means the list has loaded.
        waitFor(() -> serviceRow(page, "钢琴陪练") != null);
        return page;
    }

    /** Taps the button of the service row with the title on u1's own provider page: the screen it starts. */
    protected android.content.Intent myService(String title, int button) throws Exception {
        ServiceListActivity page = myServices();
        serviceRow(page, title).findViewById(button).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /** Home as u1 with the community clip (104) served as a topic tab (column type 19), the tab tapped and its topic shown. */
    protected Activity topicTab() throws Exception {
        // The seed data is changed before home opens, so home reads the new column type.
        StandInServer.find(server.data.getAsJsonArray("clips"), "id", "104").addProperty("columnType", 19);
        Activity home = home("device-of-u1");
        ((ViewGroup) home.findViewById(R.id.nav_fix_footer)).getChildAt(3).performClick();
        waitFor(() -> ((TextView) home.findViewById(R.id.topic_title)).getText().length() > 0);
        return home;
    }

    /** Opens home (deviceId as home's) and taps the feed card with the title: the screen it starts for a result, built. */
    protected Activity feedArticle(String deviceId, String title) throws Exception {
        Activity home = home(deviceId);
        android.widget.ListView list = ((com.dormevio.zhiyue.android.view.commen.LoadMoreListView) home.findViewById(R.id.main_list)).getListView();
        View[] card = new View[1];
        waitFor(() -> {
            // Each turn rescans every adapter position until a row's title matches.
            for (int i = 0; card[0] == null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView text = row.findViewById(R.id.feed_item_title);
                card[0] = text != null && title.equals(text.getText().toString()) ? row : null;
            }
            return card[0] != null;
        });
        card[0].performClick();
        // The plain start is taken and dropped. The card's screen is the one started for a result.
        shadowOf(home).getNextStartedActivity();
        return screen(shadowOf(home).getNextStartedActivityForResult().intent);
    }
}

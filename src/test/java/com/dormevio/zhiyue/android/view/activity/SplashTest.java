/*
 * Exercises start-up through SplashActivity and the ad screen SplashAdActivity: a cold start, a
 * deep link, a user without a region, a members-only login, a stored ad, a push tap, and the ad
 * countdown and timeout. The app's settings manager and model hold the state (stored ad, user,
 * clips, splash count) that decides which branch the splash takes. Timed steps fire only when a
 * test advances the main looper with idle or idleFor. Work done off the main thread is awaited
 * with waitFor. The requests the splash makes for a result use codes 1 for login, 2 for the ad and
 * 3 for the region pick.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    /**
     * peek leaves an intent queued while get removes it. Waiting with peek and then taking with
     * get means each call consumes one started intent, and a following call sees the next one.
     */
    private Intent nextStarted(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /**
     * getComponent is null for an implicit intent, so this helper is only for intents with an
     * explicit target class.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A cold start loads the user and clips from the server, then opens the home screen. */
    @Test
    public void coldStartOpensHome() throws Exception {
        // No intent at all: the plain launcher start with nothing to route.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = nextStarted(splash);
        assertEquals(FixNavActivity.class.getName(), target(home));
        assertTrue(splash.isFinishing());
        assertNotNull(app.getZhiyueModel().getUser());
        // All ten clips the server holds for the app are in the model before home opens.
        assertEquals(10, app.getZhiyueModel().getAppClips().size());
        // Once the splash image has loaded it becomes the ad of the next start.
        waitFor(() -> splash.splashBitmap != null);
        // The server's image id and its duration of 3 seconds are stored as the ad for the next
        // start once the bitmap has loaded.
        assertEquals("splash-2026", app.getSettingsManager().getSplashAdSettings().getSplashAdImageId());
        assertEquals(3, app.getSettingsManager().getSplashAdSettings().getSplashAdDuration());
        // No ad stored yet, an image in memory becomes one at once: the start goes on.
        app.getSettingsManager().getSplashAdSettings().setSplashAd("", 640, 1136, 4);
        // A second splash built and read in one expression must go straight to home, not to the ad
        // screen.
        assertEquals(FixNavActivity.class.getName(), target(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())));
    }

    /** A link opens the app; home routes it to the screen it names. */
    @Test
    public void linkReachesItsScreen() throws Exception {
        Uri link = Uri.parse("zhiyue://topic/4242");
        // An ACTION_VIEW intent whose data is the link, as a tapped link is delivered to the app.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent home = nextStarted(splash);
        // Marks permission as agreed in the "app" preferences before home starts; the push test
        // does the same before it opens home.
        app.getSharedPreferences("app", 0).edit().putBoolean("permission_agreed", true).commit();
        // Home is built with the very intent the splash passed on, so whatever the splash
        // forwarded is what home routes.
        Robolectric.buildActivity(FixNavActivity.class, home).setup();
        // The topic screen is read from the application's shadow, not home's, so the started
        // intent is looked up there.
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), target(topic));
        // The link reaches the topic screen unchanged as the intent data.
        assertEquals(link, topic.getData());
    }

    /** A signed-in user with no region picks one (request 3) first. */
    @Test
    public void regionPickedFirst() throws Exception {
        // Removing the region field from u1's server record leaves that user without a region.
        StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1").remove("region");
        // The client sends this device id on its requests. The final assertion on u1's region
        // shows the splash then loads u1.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        // The region list is started by hand with the intent the splash sent, because Robolectric
        // does not launch started activities on its own.
        PortalRegionListActivity list = Robolectric.buildActivity(PortalRegionListActivity.class, pick.intent).setup().get();
        ListView rows = ((LoadMoreListView) list.findViewById(R.id.lv_aprl_regions)).getRefreshableView();
        // Rows load from the server; at least four are needed before row index 3 can be used.
        waitFor(() -> rows.getAdapter().getCount() > 3);
        // Tapping the row's move_area opens a confirm dialog, and confirming selects the region
        // and finishes the list.
        rows.getAdapter().getView(3, null, rows).findViewById(R.id.move_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(list::isFinishing);
        // Robolectric passes no result between activities itself, so the list's result code and
        // data are handed back to the splash with the request intent.
        shadowOf(splash).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(FixNavActivity.class.getName(), target(nextStarted(splash)));
        // Row index 3 holds region r3, so the choice is saved on the model's user before home
        // opens.
        assertEquals("r3", app.getZhiyueModel().getUser().getRegion().getId());
    }

    /** A members-only app: vip_system is a build setting. */
    public static class VipApp extends com.dormevio.zhiyue.android.ZhiyueApplication {
        /**
         * Robolectric creates this application in place of the real one for tests configured with
         * it, so isVipSystem is true only there.
         */
        @Override
        public boolean isVipSystem() {
            return true;
        }
    }

    /** A members-only app without a user asks for a login (1); signed in, home opens. */
    @Test
    @Config(application = VipApp.class)
    public void vipLoginThenHome() throws Exception {
        // Adds the app id to the server's vipApps list, so the server also treats this app as
        // members-only.
        server.data.getAsJsonArray("vipApps").add(app.getAppId());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        // The login screen is started for a result; logIn signs in as u1 from this splash and its
        // value is expected to be request code 1.
        assertEquals(1, logIn(splash, "u1"));
        assertEquals(FixNavActivity.class.getName(), target(nextStarted(splash)));
        // Reloads the user from the server so the model's user id reflects the account that signed
        // in.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        assertEquals("u1", app.getZhiyueModel().getUserId());
    }

    /** With an ad stored, the splash shows it and enters main only once the ad has closed. */
    @Test
    public void storedAdIsShownBeforeHome() throws Exception {
        // Stores an ad (image id, width 640, height 1136, duration 3 s) before the start, which
        // sends this run down the ad branch.
        app.getSettingsManager().getSplashAdSettings().setSplashAd("splash-2026", 640, 1136, 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // finishedFlags reaching 1 marks the point after which advancing the clock lets the ad
        // launch.
        waitFor(() -> splash.finishedFlags == 1);
        // One second of main-looper time runs the delayed launch of the ad screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult ad = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SplashAdActivity.class.getName(), target(ad.intent));
        // Request code 2 lets the splash tell the ad's result apart from the login (1) and region
        // (3) results.
        assertEquals(2, ad.requestCode);
        assertEquals("splash-2026", SplashAdActivity.getImageId(ad.intent));
        // The ad also shows up in the plain started queue, and after it that queue is empty, so
        // home has not opened while the ad shows.
        assertEquals(SplashAdActivity.class.getName(), target(shadowOf(splash).getNextStartedActivity()));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Its result comes while it closes, before its onDestroy.
        SplashAdActivity shown = Robolectric.buildActivity(SplashAdActivity.class, ad.intent).setup().get();
        // Skip finishes the ad and sets its result code; the splash waits for that result, not for
        // the ad's onDestroy.
        shown.findViewById(R.id.btn_jump_ad).performClick();
        shadowOf(splash).receiveResult(ad.intent, shadowOf(shown).getResultCode(), null);
        assertEquals(FixNavActivity.class.getName(), target(nextStarted(splash)));
    }

    /** A push tap takes the fast path: its notification cancelled, the click logged, no ad. */
    @Test
    public void pushClickSkipsTheAd() throws Exception {
        // User and clips are loaded before the tap, so the splash has its data in memory and the
        // push path is the only thing varied.
        ZhiyueModel model = app.getZhiyueModel();
        model.queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        model.queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // An ad is stored, so no ad appearing below follows from the push path alone.
        app.getSettingsManager().getSplashAdSettings().setSplashAd("splash-2026", 640, 1136, 3);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.star_on).build();
        // Two notifications are posted; only 42, the id carried in notifyId, is expected to be
        // cancelled.
        nm.notify(42, n);
        nm.notify(43, n);
        PushVO push = new PushVO();
        // The push object carries aid 14, while the click log below carries 99 from the
        // click_push_aid extra.
        push.setAid(14);

        // The extras a tapped notification delivers: the push, its notice type, the notification
        // id and the click details.
        Intent tap = new Intent(app, SplashActivity.class)
                .putExtra("pushv0", push).putExtra("noticeType", "7").putExtra("notifyId", 42)
                .putExtra("click_push", true).putExtra("click_push_aid", 99L).putExtra("click_push_type", 7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();

        Intent home = nextStarted(splash);
        assertEquals(FixNavActivity.class.getName(), target(home));
        assertNull(shadowOf(nm).getNotification(42));
        assertNotNull(shadowOf(nm).getNotification(43));
        // The action and the event are logged asynchronously and separately, so the test waits
        // until one of each has arrived.
        waitFor(() -> server.log("log/action").size() == 1 && server.log("log/event").size() == 1);
        assertEquals("99", server.log("log/action").get(0).get("aid"));
        assertEquals("pushClick", server.log("log/action").get(0).get("log"));
        assertEquals("noticeClick", server.log("log/event").get(0).get("event"));
        // Two seconds of looper time would let any delayed ad launch fire. None does, so the push
        // start skips the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Home opens the pushed (grabbed) article.
        app.getSharedPreferences("app", 0).edit().putBoolean("permission_agreed", true).commit();
        // Home, given the splash's intent, opens the pushed article in the in-app browser with
        // that article's URL.
        FixNavActivity main = Robolectric.buildActivity(FixNavActivity.class, home).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://news.example/food", shadowOf(main).getNextStartedActivity().getStringExtra(SimpleBorwser.URL));
    }

    /** The ad records its view, counts down once the splash data is ready, and times out. */
    @Test
    public void adCountsDownAndCloses() throws Exception {
        // The stored duration of 3 s is what the countdown starts from.
        app.getSettingsManager().getSplashAdSettings().setSplashAd("splash-2026", 640, 1136, 3);
        // The "imageid" extra names the ad image to show.
        Intent intent = new Intent(app, SplashAdActivity.class).putExtra("imageid", "splash-2026");
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        // The ad records one view on the server once it has been set up.
        waitFor(() -> server.log("ad/view").size() == 1);
        Button skip = (Button) ad.findViewById(R.id.btn_jump_ad);
        // Skip stays hidden until the splash data manager reports its data as loaded.
        assertEquals(View.GONE, skip.getVisibility());

        // Reporting the data as loaded posts the countdown's start, and idling the looper runs it.
        // The label then counts down from the stored 3: "3s" at once, "2s" after one second.
        app.getZhiyueModel().getSplashInitDataManager().onSplashDataLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("3s 跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s 跳过", skip.getText().toString());
        assertFalse(ad.isFinishing());
        // Three more seconds (four since the countdown began) are past the 3 s duration, so the ad
        // has finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ad.isFinishing());
    }

    /** The skip button closes the ad at once; without splash data the timeout still closes it. */
    @Test
    public void adSkipAndTimeout() throws Exception {
        Intent intent = new Intent(app, SplashAdActivity.class).putExtra("imageid", "splash-2026");
        SplashAdActivity skipped = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        // Skip closes the ad at once, with no ad stored by this test and no splash data reported.
        skipped.findViewById(R.id.btn_jump_ad).performClick();
        assertTrue(skipped.isFinishing());

        // With the splash count at 0 the countdown is never started, so only the timeout can close
        // this screen.
        app.getZhiyueModel().getSplashInitDataManager().setSplashCount(0);
        SplashAdActivity waiting = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        // Default duration 4 s: closed 4 + 2 s after it opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // At 5 s the 6 s close (4 s default plus 2 s) has not been reached yet.
        assertFalse(waiting.isFinishing());
        // 5 s + 1.2 s = 6.2 s is past the 6 s close, so the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(waiting.isFinishing());
    }
}

/*
 * Robolectric tests for what every screen does before its own work, using VipLoginActivity or
 * ZhiyueSlideActivity as the host. Covered are the app-status guard, the no-network dialog,
 * routing of a VIEW link, and the sliding menu. The last group covers location: a Recorder
 * callback logs events, and a shadowed LocationManager is fed fixes of chosen ages. The location
 * tests share app-wide state (the model's cached location), which one test clears between its two
 * halves.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.AppStatus;
import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** What every screen does on top of its own work. */
public class BaseActivityTest extends AppTestBase {

    /** A screen created while the app is not set up sends the user home and closes. */
    @Test
    public void statusGuardGoesHome() {
        // Status -1 marks the app as not set up. The finally block restores 0 so later tests do
        // not start in the guarded state.
        AppStatus.getInstance().setStatus(-1);
        try {
            VipLoginActivity screen = Robolectric.buildActivity(VipLoginActivity.class).setup().get();
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(FixNavActivity.class.getName(), home.getComponent().getClassName());
            // The home Intent carries key_home_action 1 before the screen finishes itself.
            assertEquals(1, home.getIntExtra("key_home_action", 0));
            assertTrue(screen.isFinishing());
        } finally {
            AppStatus.getInstance().setStatus(0);
        }
    }

    /** Without a network the screen shows the no-network dialog. */
    @Test
    public void noNetworkShowsDialog() {
        // A null active network is how the shadow reports that there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(VipLoginActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(app.getString(R.string.network_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A screen opened with a link hands it to the deep-link router, which opens the app's handler. */
    @Test
    public void deepLinkIsRouted() {
        Uri link = Uri.parse("zhiyue://topic/7");
        Robolectric.buildActivity(VipLoginActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // The routed Intent is recorded on the application, not on the screen, and it keeps the
        // original link as its data.
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(link, routed.getData());
    }

    /** The slide variant moves the screen's content into a sliding menu. */
    @Test
    public void slideScreenGetsMenu() {
        ZhiyueSlideActivity screen = Robolectric.buildActivity(ZhiyueSlideActivity.class).setup().get();
        screen.initSlidingMenuSide(true);
        assertNotNull(screen.slidingMenu);
        assertSame(screen.findViewById(android.R.id.content), screen.slidingMenu.getParent());
        // After initSlidingMenuSide(true) the content view has exactly one child, the sliding
        // menu, and the screen's own content has moved into it.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Records each callback's name in arrival order, and keeps the location from the latest ready
     * call.
     */
    private static class Recorder implements LocationHelper.LocationCallback {
        final List<String> events = new ArrayList<>();
        AMapLocation location;

        @Override
        public void onLocationPending() {
            events.add("pending");
        }

        @Override
        public void onLocationReady(AMapLocation location) {
            events.add("ready");
            this.location = location;
        }

        @Override
        public void onLocationDisabled() {
            events.add("disabled");
        }
    }

    /**
     * Sets the location options after create() and before start().resume(), so the options are in
     * place when the screen resumes.
     */
    private Recorder resumeWithLocation() {
        Recorder recorder = new Recorder();
        ActivityController<VipLoginActivity> controller = Robolectric.buildActivity(VipLoginActivity.class).create();
        controller.get().setLocationOptions(true, recorder);
        controller.start().resume();
        return recorder;
    }

    /**
     * Builds a network-provider fix whose timestamp lies ageMillis in the past, at the given
     * latitude and a fixed longitude of 116.4.
     */
    private static Location fix(long ageMillis, double lat) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis() - ageMillis);
        return location;
    }

    /** A fresh fix is answered at once and kept app-wide; a stale one waits for an update. */
    @Test
    public void locationCachedForThirtyMinutes() {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A fix 60,000 ms (one minute) old is fresh. The callback gets ready at once, and the
        // model stores latitude 39.9.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(60_000, 39.9));
        Recorder fresh = resumeWithLocation();
        assertEquals("[ready]", fresh.events.toString());
        assertEquals(39.9, app.getZhiyueModel().getLocation().getLatitude(), 1e-9);

        // Clears the cached location so the second screen cannot answer from the first fix.
        app.getZhiyueModel().setLocation(null);
        // At 31 minutes the last known fix is past the 30-minute window. The callback only gets
        // pending, and the model stays empty.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(31 * 60_000, 31.2));
        Recorder stale = resumeWithLocation();
        assertEquals("[pending]", stale.events.toString());
        assertNull(app.getZhiyueModel().getLocation());
        lm.simulateLocation(fix(0, 30.5));
        // The simulated update is delivered on the main looper, so the looper must be idled before
        // ready is seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[pending, ready]", stale.events.toString());
        assertEquals(30.5, stale.location.getLatitude(), 1e-9);
    }

    /** With location switched off the screen is told so. */
    @Test
    public void locationDisabled() {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both the network and GPS providers are turned off, so resuming yields only disabled.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("[disabled]", resumeWithLocation().events.toString());
    }
}

/*
 * Exercises the district tab's header in city mode. Each test opens the home activity as a chosen
 * seed user, picked through the X-Device-Id header, or anonymously. It waits for the feed's first
 * refresh and then works the header's views: the login button and name, the location prompt and
 * weather, the area picker, the score-task row and the daily sign-in. Results of started
 * activities are passed back by hand with receiveResult or through logIn. Asynchronous work is
 * awaited with waitFor before asserting, and effects on the server are checked directly in its
 * JSON data.
 */
package com.dormevio.zhiyue.android.view.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.SquareLocationSelectActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The district tab's city header. */
public class CityHeaderTest extends AppTestBase {

    /**
     * Both are set by open and read by text and next. head is the header of the most recent open
     * call.
     */
    FixNavActivity home;
    View head;

    /** Opens home in city mode as a seed user (null: anonymous); the header's score task is fetched. */
    DistrictMenuController open(String deviceId) throws Exception {
        if (deviceId != null) {
            app.getZhiyueModel().getClient().setHeader("X-Device-Id", deviceId);
        }
        // User and clips are fetched before the activity is built, so home starts with them
        // already in the model.
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        app.getZhiyueModel().queryAppClips(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        // commit writes synchronously, so the activity built next already sees the agreement flag
        // in the "app" preferences.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("permission_agreed", true).commit();
        // City mode is set before home is built, because the tab is set up during setup().
        app.getUserSettings().setIsCity(1);
        home = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        ListView list = ((LoadMoreListView) home.findViewById(R.id.main_list)).getListView();
        // The ListView wraps the feed adapter in a HeaderViewListAdapter because it has header
        // views, and unwrapping gives back the DistrictFeedAdapter.
        DistrictFeedAdapter feed = (DistrictFeedAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waiting for the first refresh to end lets the header's data arrive before any test reads
        // it.
        waitFor(() -> !feed.isRefreshing());
        DistrictMenuController district = feed.parent;
        head = district.userAreaBar.getHeadView();
        return district;
    }

    String text(int id) {
        return ((TextView) head.findViewById(id)).getText().toString();
    }

    Intent next() {
        // Runs any tasks posted to the main thread first, so an activity started from posted work
        // is recorded before getNextStartedActivity consumes it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Anonymous users get a login button (request 111), where an empty entry stays; back signed in, the name opens the profile. */
    @Test
    public void loginThenProfile() throws Exception {
        open(null);
        assertEquals("hi,登录生活圈", text(R.id.tv_ldh_name));
        head.findViewById(R.id.bt_ldh_login).performClick();
        // The login screen is built from the very intent home started for a result, so it sees the
        // same extras.
        VipLoginActivity login = Robolectric.buildActivity(VipLoginActivity.class, shadowOf(home).peekNextStartedActivityForResult().intent).setup().get();
        // Opened from here, login hides its skip button.
        assertFalse(login.findViewById(R.id.btn_form_skip).isShown());
        // Submitting the empty form must fail with the toast and keep login open.
        login.findViewById(R.id.btn_form_submit).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // logIn answers the request code of home's pending login, and 111 ties it to the header's
        // login button.
        assertEquals(111, logIn(home, "u2"));
        assertEquals("周宁", text(R.id.tv_ldh_name));
        assertEquals(View.GONE, head.findViewById(R.id.bt_ldh_login).getVisibility());
        head.findViewById(R.id.tv_ldh_name).performClick();
        Intent profile = next();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", UserProfileLauncher.getUserId(profile));
    }

    /** Without the permission the prompt shows; a fix brings forecast, area name and weather. */
    @Test
    public void locationFix() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        open("device-of-u2");
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_ldh_location_promption).getVisibility());
        head.findViewById(R.id.tv_ldh_open_location).performClick();
        // The prompt's link opens the system location settings for a result.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.36);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // The adcode rides on the location's extras, and the assertions below expect it to resolve
        // to 西城区.
        extras.putString("adcode", "110102");
        fix.setExtras(extras);
        shadowOf(lm).simulateLocation(fix);
        // Both labels are awaited together so the header is not read half-updated. startsWith lets
        // the wait end before the exact "21°C" format is asserted.
        waitFor(() -> "西城区".equals(text(R.id.tv_ldh_location)) && text(R.id.tv_ldh_temperature).startsWith("21"));
        assertEquals("21°C", text(R.id.tv_ldh_temperature));
        assertEquals("多云", text(R.id.tv_ldh_temperature_desc));
        waitFor(() -> app.getZhiyueModel().getForecast() != null);
        // The forecast is kept in the model apart from the header, as a comma-joined list of
        // temperatures.
        assertEquals("21,20,20", app.getZhiyueModel().getForecast().getData().getTemperature());
    }

    /** The location label opens the area picker (113); the pick is saved as the user's area. */
    @Test
    public void pickArea() throws Exception {
        open("device-of-u2");
        head.findViewById(R.id.tv_ldh_location).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(113, pick.requestCode);
        SquareLocationSelectActivity picker = Robolectric.buildActivity(SquareLocationSelectActivity.class, pick.intent).setup().get();
        android.support.v7.widget.RecyclerView rows = picker.findViewById(R.id.rv_assm);
        // Three area rows come from the server. Idling then lets the list lay them out before a
        // row is clicked.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1, the second row, is the area the assertions below expect: 西城区, id 12.
        rows.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's answer does not reach home by itself here, so its result code and intent
        // are handed back by hand.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("西城区", text(R.id.tv_ldh_location));
        JsonObject u2 = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u2");
        // The save reaches the server asynchronously, so u2's record is polled until areaId is 12.
        waitFor(() -> u2.has("areaId") && u2.get("areaId").getAsInt() == 12);
    }

    /** The task row: a task page to open, or progress toward the goal. */
    @Test
    public void scoreTaskRow() throws Exception {
        open("device-of-u1");
        // u1 has not signed in today, so the label reads 签到 and is activated.
        waitFor(() -> "签到".equals(text(R.id.tv_ldh_sign)));
        assertTrue(head.findViewById(R.id.tv_ldh_sign).isActivated());
        head.findViewById(R.id.tv_ldh_sign).performClick();
        assertEquals("http://127.0.0.1/task/sign", next().getStringExtra(SimpleBorwser.URL));
        head.findViewById(R.id.ll_ldh_sign_task).performClick();
        // The label and the task row open the same task page.
        assertEquals("http://127.0.0.1/task/sign", next().getStringExtra(SimpleBorwser.URL));

        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u2");
        // Opening again builds a new home and replaces head, so text now reads u2's header.
        open("device-of-u2");
        // u2 sees progress toward the goal, 3 of 5, and the sign label no longer takes clicks.
        waitFor(() -> "3/5".equals(text(R.id.tv_ldh_daily_part)));
        assertFalse(head.findViewById(R.id.tv_ldh_sign).isClickable());
    }

    /**
     * Searches every dialog shown so far for a showing AlertDialog titled 签到成功, and gives null
     * until one appears. getLatestAlertDialog could give the square ad instead.
     */
    private static AlertDialog rewardDialog() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && "签到成功".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** An anonymous user's sign-in text asks for a login (114); back signed in, the user is signed in for today and sees the reward; the button then opens the rules. */
    @Test
    public void dailySignIn() throws Exception {
        server.data.getAsJsonArray("thanks").get(0).getAsJsonObject().addProperty("seen", true);
        open(null);
        waitFor(() -> "签到".equals(text(R.id.tv_ldh_sign)));
        head.findViewById(R.id.tv_ldh_sign).performClick();
        // Request 114 is the login started from the sign-in label. Once back, the sign-in happens
        // without another click.
        assertEquals(114, logIn(home, "u1"));
        // The one-time square ad may show too; the reward dialog is found by its title.
        waitFor(() -> rewardDialog() != null);
        AlertDialog reward = rewardDialog();
        assertEquals("签到成功", shadowOf(reward).getTitle().toString());
        // Experience +5 and points +10, with two spaces between them.
        assertEquals("经验+5  积分+10", shadowOf(reward).getMessage().toString());
        JsonObject u1 = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        assertTrue(u1.getAsJsonObject("score").get("signedToday").getAsBoolean());
        // Once the user is signed in, the label is deactivated, and the same click opens the score
        // rules instead.
        waitFor(() -> !head.findViewById(R.id.tv_ldh_sign).isActivated());
        head.findViewById(R.id.tv_ldh_sign).performClick();
        Intent rules = next();
        assertEquals(app.getString(R.string.score_rule_title), rules.getStringExtra(SimpleBorwser.TITLE));
        assertTrue(rules.getStringExtra(SimpleBorwser.URL).endsWith("page/score-rule"));
    }
}

/*
 * Drives the portal region screen through Robolectric against the test server, whose JSON data
 * each test reads or edits before acting. Most tests start from open(), which launches the
 * activity with an app id and the current region r2 and waits until the list holds a given number
 * of rows. Rows are built straight from the adapter, so each check sees the adapter's state at
 * that moment. Position 0 of each region list is the search row, and regions follow from position
 * 1. Signing in with signIn() must come before any switch that writes the user's region on the
 * server.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The portal region list, a row's switch, region search and the guide list. */
public class RegionListTest extends AppTestBase {

    /**
     * Returns only after the adapter holds at least the given number of rows, the search row
     * included, and the loading view has gone. A caller that expects a failure passes 1, the
     * search row alone.
     */
    private PortalRegionListActivity open(String appId, int rows) throws Exception {
        // EXTRA_REGION_ID names r2 as the current region, which is why later checks expect the
        // check mark on the r2 row at position 2.
        Intent intent = new Intent(app, PortalRegionListActivity.class)
                .putExtra(PortalRegionListActivity.EXTRA_APP_ID, appId)
                .putExtra(PortalRegionListActivity.EXTRA_REGION_ID, "r2");
        // setup() runs the activity through create, start and resume, so its first load has begun
        // by the time the test starts waiting.
        final PortalRegionListActivity screen = Robolectric.buildActivity(PortalRegionListActivity.class, intent).setup().get();
        // Rows are short, so a first page that fits on the screen may bring in the next at once.
        waitFor(() -> screen.listView.getRefreshableView().getAdapter().getCount() >= rows
                && screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    private void signIn() throws Exception {
        // The device id header is what lets the server answer as user u1, and queryUser then loads
        // that user into the model.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
    }

    /**
     * Passing null as the recycled view makes the adapter inflate a new view that is not attached
     * to the list. Tests that keep such a view only see later changes if the adapter updates the
     * views it has already handed out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.text_name)).getText().toString();
    }

    /** The first 10 regions under the search row, the rest at the end, a pull reloads, fling pauses images. */
    @Test
    public void pagesRefreshAndImagePause() throws Exception {
        // 11 rows are the search row plus the first page of 10 regions.
        final PortalRegionListActivity screen = open("1", 11);
        ListView list = screen.listView.getRefreshableView();
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        assertEquals("西城", name(row(list, 2)));
        // The mark sits on r2, the region passed in the intent, not on the first row.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.image_checked).getVisibility());
        // Selecting row 10 and idling the main looper lets the scroll reach the end of the list,
        // which asks for the next page.
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        // 13 rows are the search row plus 12 regions, so the second page holds the last 2.
        waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("港湾", name(row(list, 12)));
        int before = server.calls.size();
        screen.listView.setRefreshing();
        waitFor(() -> server.calls.size() > before && !screen.listView.isRefreshing());
        // A pull starts again from the first page, so its first request carries an empty next
        // cursor.
        assertEquals("", server.calls.get(before).param("next"));

        // The scroll listener pauses Glide for this activity during a fling and resumes it once
        // the list is idle.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with((Activity) screen).isPaused());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with((Activity) screen).isPaused());
    }

    /** With location on, the nearest come first with their distance; an unknown portal fails and retry reloads. */
    @Test
    public void locationOrderAndRetry() throws Exception {
        // commit() writes the flag at once, so the activity sees location as enabled when open()
        // starts it.
        app.getSharedPreferences("preferences", 0).edit()
                .putBoolean("location_enabled_" + app.getDeviceIdentifier(), true).commit();
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("lbs");
        fix.setLongitude(114.355);
        fix.setLatitude(30.522);
        app.getZhiyueModel().setLocation(fix);
        // r60 sits on the exact coordinates of the fix, so its distance is 0.
        add("regions", "{id:'r60',name:'此地',appId:'1',portal:'1',lng:114.355,lat:30.522}");
        PortalRegionListActivity screen = open("1", 11);
        ListView list = screen.listView.getRefreshableView();
        // Position 1 holds r60 at distance 0, so the first region that shows a distance is the one
        // at position 2.
        View nearest = row(list, 2);
        assertEquals("江畔", name(nearest));
        assertEquals(View.VISIBLE, nearest.findViewById(R.id.text_distance).getVisibility());
        // The row shown again for the region the user stands in (distance 0) drops the distance it had.
        View here = list.getAdapter().getView(1, nearest, list);
        assertEquals("此地", name(here));
        assertEquals(View.GONE, here.findViewById(R.id.text_distance).getVisibility());

        // Portal 7 has no regions yet and its load fails, so only the search row is waited for.
        final PortalRegionListActivity other = open("7", 1);
        waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, other.emptyView.getVisibility());
        JsonObject region = new JsonObject();
        region.addProperty("id", "r70");
        region.addProperty("name", "新港");
        region.addProperty("appId", "7");
        region.addProperty("portal", "7");
        region.addProperty("lng", 114.0);
        region.addProperty("lat", 30.0);
        // The region is added only after the failure, so the retry below can succeed only by
        // asking the server again.
        server.data.getAsJsonArray("regions").add(region);
        other.emptyView.performClick();
        // 2 rows are the search row and r70.
        waitFor(() -> other.listView.getRefreshableView().getAdapter().getCount() == 2);
    }

    /** A row asks first, then the region becomes the user's and is returned; another app's region switches the app. */
    @Test
    public void rowSwitchesRegionOrApp() throws Exception {
        signIn();
        final PortalRegionListActivity screen = open("1", 11);
        // Row 3 is r3. A tap on its move area only opens the confirm dialog, and the switch waits
        // for OK.
        row(screen.listView.getRefreshableView(), 3).findViewById(R.id.move_area).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定切换到南山吗？", ((android.widget.TextView) confirm.findViewById(R.id.confirm_message)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(screen::isFinishing);
        // The region goes back to the caller through the result intent and is also written into
        // u1's record on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PortalRegion chosen = PortalRegionListActivity.getRegion(shadowOf(screen).getResultIntent());
        assertEquals("r3", chosen.getId());
        assertEquals("南山", chosen.getName());
        JsonObject user = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        assertEquals("r3", user.getAsJsonObject("region").get("id").getAsString());

        // With app_mode 3 stored, picking row 1 ends the screen with result code 10 and starts the
        // launcher with app id 2 instead of returning RESULT_OK.
        app.getSharedPreferences("app_settings", 0).edit().putInt("app_mode", 3).commit();
        final PortalRegionListActivity again = open("1", 11);
        row(again.listView.getRefreshableView(), 1).findViewById(R.id.move_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(again::isFinishing);
        assertEquals(10, shadowOf(again).getResultCode());
        Intent launcher = shadowOf(again).getNextStartedActivity();
        assertEquals("2", launcher.getStringExtra("appId"));
        // The app starts again and asks as the region's app.
        int before = server.calls.size();
        // The first request of the started launcher must carry app id 2 in its header.
        screen(launcher);
        waitFor(() -> server.calls.size() > before);
        assertEquals("2", server.calls.get(before).header("X-App-Id"));
    }

    /** An unknown region is refused by the server: a toast, and the screen stays. */
    @Test
    public void refusedSwitchKeepsTheScreen() throws Exception {
        signIn();
        final PortalRegionListActivity screen = open("1", 11);
        // The row is built before the region is removed from the server data. The row still holds
        // the region, but the server no longer knows it when the switch is sent.
        View row = row(screen.listView.getRefreshableView(), 1);
        server.data.getAsJsonArray("regions").remove(0);
        row.findViewById(R.id.move_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> "切换地区失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    /** The search row opens the search; a keyword lists the regions of the list's portal whose name holds it. */
    @Test
    public void searchFromHeader() throws Exception {
        // Portal 9 is opened only for its search row. Results come from the search dialog, not
        // from the list.
        PortalRegionListActivity screen = open("9", 1);
        row(screen.listView.getRefreshableView(), 0).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.et_region_search)).setText("远");
        search.findViewById(R.id.btn_region_search).performClick();
        final ListView results = (ListView) search.findViewById(R.id.lv_region_search);
        // The test waits until the first result row has a name view, that is until the search has
        // answered.
        waitFor(() -> row(results, 0).findViewById(R.id.text_name) != null);
        assertEquals("远郊", name(row(results, 0)));
    }

    /** The home screen's profile guide marks the user's region; a row, or a region found from its search row, takes the mark. */
    @Test
    public void guideListMovesTheMark() throws Exception {
        meRow("关于");
        // The guide dialog may appear after the profile row is opened, so the test waits until
        // guideList() finds a dialog whose list has an adapter.
        waitFor(() -> guideList() != null && guideList().getAdapter() != null);
        final ListView list = guideList();
        View guide = row(list, 0);
        View r1 = row(list, 1);
        final View r2 = row(list, 2);
        assertEquals(View.VISIBLE, r1.findViewById(R.id.image_checked).getVisibility());
        assertEquals(View.GONE, r2.findViewById(R.id.image_checked).getVisibility());
        // In the guide list a tap on the move area switches at once, with no confirm dialog, and
        // the mark moves on the views built earlier.
        r2.findViewById(R.id.move_area).performClick();
        waitFor(() -> r2.findViewById(R.id.image_checked).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, r1.findViewById(R.id.image_checked).getVisibility());
        assertEquals("r2", app.getZhiyueModel().getUser().getRegion().getId());

        // Row 0 of the guide list is its search row. A region picked from the search asks for
        // confirmation, closes the search and moves the guide's mark.
        guide.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_region_search)).setText("南");
        search.findViewById(R.id.btn_region_search).performClick();
        final ListView results = (ListView) search.findViewById(R.id.lv_region_search);
        waitFor(() -> row(results, 0).findViewById(R.id.text_name) != null);
        row(results, 0).findViewById(R.id.move_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> "r3".equals(((RegionGuideAdapter) list.getAdapter()).getCurrentRegionId()));
        assertFalse(search.isShowing());
        // Row 3 of the guide list is r3, the region found for the keyword.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.image_checked).getVisibility());
        // A region found beyond the guide's first page becomes the user's too.
        row(list, 0).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_region_search)).setText("港");
        again.findViewById(R.id.btn_region_search).performClick();
        final ListView found = (ListView) again.findViewById(R.id.lv_region_search);
        waitFor(() -> row(found, 0).findViewById(R.id.text_name) != null);
        row(found, 0).findViewById(R.id.move_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> "r12".equals(((RegionGuideAdapter) list.getAdapter()).getCurrentRegionId()));
        assertEquals("r12", app.getZhiyueModel().getUser().getRegion().getId());
    }

    /** The guide dialog's region list (the one-time ad dialog may be shown after it). */
    private static ListView guideList() {
        // Dialogs are checked in the order ShadowDialog reports them, and the first one that holds
        // a list with the android list id wins. The method returns null while no such dialog is
        // shown, which lets callers poll it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(android.R.id.list) != null) {
                return (ListView) dialog.findViewById(android.R.id.list);
            }
        }
        return null;
    }
}

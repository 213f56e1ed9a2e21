/*
 * Drives the owner's service page and the provider list through their real views and checks the
 * outcome against the test server's live JSON data. address reads one service address back from
 * the server by id, so edits made in the UI can be checked where they are stored. row finds a list
 * row by the text of one of its views, on either kind of list, and names flattens the category box
 * to one string. The tests rely on the server's fixture data: two addresses ad1 and ad2, two
 * service types and the providers shown.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProviderListActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The owner's service addresses and service types on its page; the providers' list rows. */
public class ServiceAccountTest extends AppTestBase {

    /**
     * Reads server.data afresh on each call, so it reflects changes made through the UI, and gives
     * null once the address is deleted.
     */
    JsonObject address(String id) {
        return StandInServer.find(server.data.getAsJsonArray("spAddresses"), "id", id);
    }

    /** The row of the screen's list (a ListView or a LoadMoreListView) whose view of the id shows the text. */
    static View row(Activity a, int list, int id, String text) {
        // A LoadMoreListView wraps a ListView, so its inner list is unwrapped; any other view at
        // that id must be a ListView, or the cast fails.
        View v = a.findViewById(list);
        return row(v instanceof LoadMoreListView ? ((LoadMoreListView) v).getListView() : (ListView) v, id, text);
    }

    View addressRow(Activity a, String text) {
        return row(a, R.id.list_sl_address, R.id.tv_sai_address, text);
    }

    /** Edit changes the address, the box makes it the default one, delete asks first. */
    @Test
    public void addressesEditDefaultDelete() throws Exception {
        final ServiceListActivity a = myServices();
        // Rows exist only after both addresses have loaded.
        waitFor(() -> a.addresses.adapter.getCount() == 2);
        addressRow(a, "东城区安定门2号").findViewById(R.id.tv_sai_edit).performClick();
        // The edit click opens the input dialog, which is then the latest dialog.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.confirm_input)).setText("东城区安定门8号");
        edit.findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> addressRow(a, "东城区安定门8号") != null);
        assertEquals("东城区安定门8号", address("ad2").get("address").getAsString());

        ((CheckBox) addressRow(a, "东城区安定门8号").findViewById(R.id.cb_sai_default)).setChecked(true);
        waitFor(() -> address("ad2").get("isDefault").getAsInt() == 1);
        assertEquals(0, address("ad1").get("isDefault").getAsInt());
        waitFor(() -> !((CheckBox) addressRow(a, "东城区和平里1号").findViewById(R.id.cb_sai_default)).isChecked());

        // Delete only asks at first; the row count drops to 1 and ad1 leaves the server only after
        // confirm_ok.
        addressRow(a, "东城区和平里1号").findViewById(R.id.tv_sai_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> a.addresses.adapter.getCount() == 1);
        assertEquals(null, address("ad1"));
    }

    /**
     * Joins the text of each child with single spaces and trims the end, so two categories read
     * "保洁 保姆"; a child that is not a TextView breaks the cast.
     */
    static String names(LinearLayout box) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            s.append(((TextView) box.getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    /** The types become pages; the current type's categories are listed, and turning the page loads the next type's. */
    @Test
    public void choosingTypeLoadsCategories() throws Exception {
        ServiceListActivity a = myServices();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_sl_type);
        final LinearLayout box = (LinearLayout) a.findViewById(R.id.ll_sl_category);
        // The first type's categories are listed as soon as the page opens.
        waitFor(() -> names(box).equals("保洁 保姆"));
        assertEquals(2, pager.getAdapter().getCount());
        // Turning to the second page replaces the box's contents with that type's categories, here
        // only "钢琴".
        pager.setCurrentItem(1);
        waitFor(() -> names(box).equals("钢琴"));
    }

    /** Each provider with its first services and their prices, in equal square frames; every service, shared with the compact buttons. */
    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    public void providerListRows() throws Exception {
        final ServiceProviderListActivity a = Robolectric.buildActivity(ServiceProviderListActivity.class, meRow("服务商")).setup().get();
        waitFor(() -> row(a, R.id.list_sp_services, R.id.tv_isi_name, "搬家服务") != null);
        View account = row(a, R.id.list_sp_accounts, R.id.tv_isa_name, "林晓");
        assertEquals("上门开锁", ((TextView) account.findViewById(R.id.tv_isa_service2)).getText().toString());
        assertEquals("¥80.5", ((TextView) account.findViewById(R.id.tv_isa_money3)).getText().toString());
        // At w360dp and xhdpi the screen is 720 px wide; the three frames share what remains after
        // 212 px, so each is (720 - 212) / 3 = 169 px tall after integer division.
        assertEquals((720 - 212) / 3, account.findViewById(R.id.fl_isa_image3).getLayoutParams().height);
        View service = row(a, R.id.list_sp_services, R.id.tv_isi_name, "上门开锁");
        // A service with no price shows "面议".
        assertEquals("面议", ((TextView) service.findViewById(R.id.tv_isi_money)).getText().toString());
        service.findViewById(R.id.bt_isc_share).performClick();
        // The sheet opened from a service row has 6 buttons, one fewer than the owner's share
        // sheet in ServiceListTest.
        assertEquals(6, ServiceListTest.buttons().getChildCount());
        service.performClick();
        assertEquals("sp2", shadowOf(a).getNextStartedActivity().getStringExtra("serviceId"));
    }
}

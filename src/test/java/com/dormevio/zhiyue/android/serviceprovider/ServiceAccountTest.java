package com.dormevio.zhiyue.android.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** B6-B8: service addresses, service types with their categories, provider list rows. */
public class ServiceAccountTest extends AppTestBase {

    Activity signedIn() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    JsonObject address(String id) {
        return StandInServer.find(server.data.getAsJsonArray("spAddresses"), "id", id);
    }

    static View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.getChildAt(i);
    }

    /** B6: edit opens the address, the box makes it the default one (progress shown then hidden), delete asks first. */
    @Test
    public void addressesEditDefaultDelete() throws Exception {
        Activity a = signedIn();
        final ListView list = new ListView(a);
        a.setContentView(list);
        final List<String> progress = new ArrayList<>(), edited = new ArrayList<>();
        final AddressController c = new AddressController(a, list, new com.dormevio.zhiyue.android.view.commen.ProgressListener() {
            public void showProgress() { progress.add("show"); }
            public void hideProgress() { progress.add("hide"); }
        }, (AddressDetailMeta m) -> edited.add(m.getId()));
        c.load();
        waitFor(() -> c.adapter.getCount() == 2);
        row(list, 1).findViewById(R.id.tv_sai_edit).performClick();
        assertEquals("[ad2]", edited.toString());

        ((CheckBox) row(list, 1).findViewById(R.id.cb_sai_default)).setChecked(true);
        waitFor(() -> address("ad2").get("isDefault").getAsInt() == 1 && progress.size() == 2);
        assertEquals(0, address("ad1").get("isDefault").getAsInt());
        assertEquals("[show, hide]", progress.toString());
        waitFor(() -> !((CheckBox) row(list, 0).findViewById(R.id.cb_sai_default)).isChecked());

        row(list, 0).findViewById(R.id.tv_sai_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> c.adapter.getCount() == 1);
        assertEquals(null, address("ad1"));
        assertEquals("ad3", StandInServer.find(server.data.getAsJsonArray("spAddresses"), "ownerId", "u2").get("id").getAsString());
    }

    static String names(LinearLayout box) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            s.append(((TextView) box.getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    /** B7: the types become pages; the current type's categories are listed, and turning the page loads the next type's. */
    @Test
    public void choosingTypeLoadsCategories() throws Exception {
        Activity a = signedIn();
        ViewPager pager = new ViewPager(a);
        final LinearLayout box = new LinearLayout(a);
        CategoryPicker picker = new CategoryPicker(a, pager, box);
        picker.load();
        waitFor(() -> names(box).equals("保洁 保姆"));
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        waitFor(() -> names(box).equals("钢琴"));
        assertEquals("t2", server.calls.get(server.calls.size() - 1).param("typeId"));
    }

    /** B8: each provider list row finds its views; the account row's three image frames share the width. */
    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    public void providerListRows() throws Exception {
        Activity a = signedIn();
        LoadMoreListView list = new LoadMoreListView(a);
        final List<Object> holders = new ArrayList<>();
        FeedAdapter.FeedItemSource source = (v, h, item, info) -> holders.add(h);
        List<Object> one = new ArrayList<>();
        one.add("x");
        ServiceAccountAdapter<Object> accounts = new ServiceAccountAdapter<>(a, R.layout.item_service_account, list, null, source, null);
        accounts.setData(one);
        accounts.getView(0, null, list.getListView());
        ServiceAccountAdapter.ServiceAccountViewHolder h = (ServiceAccountAdapter.ServiceAccountViewHolder) holders.get(0);
        assertEquals((720 - 212) / 3, h.frame3.getLayoutParams().width);
        assertEquals(h.frame3.getLayoutParams().width, h.frame3.getLayoutParams().height);
        assertTrue(h.callLayout != null && h.ratingBar != null && h.image1 != null);

        ProductListAdapter<Object> products = new ProductListAdapter<>(a, R.layout.item_service_item, list, null, source, null);
        products.setData(one);
        products.getView(0, null, list.getListView());
        assertEquals("分享", ((ProductListAdapter.ProductViewHolder) holders.get(1)).shareButton.getText().toString());

        ReviewListAdapter<Object> reviews = new ReviewListAdapter<>(a, R.layout.item_service_evaluation, list, null, source, null);
        reviews.setData(one);
        reviews.getView(0, null, list.getListView());
        assertTrue(((ReviewListAdapter.ReviewViewHolder) holders.get(2)).photo5 != null);
    }
}

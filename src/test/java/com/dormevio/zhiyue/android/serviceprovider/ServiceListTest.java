package com.dormevio.zhiyue.android.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** B1-B5: a provider's service list and the owner's actions on a service. */
public class ServiceListTest extends AppTestBase {

    ServiceListActivity open(boolean owner) throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Intent intent = new Intent(app, ServiceListActivity.class).putExtra("provider", new ProviderMeta()).putExtra("isOwner", owner);
        final ServiceListActivity a = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        waitFor(() -> a.presenter.listAdapter.getCount() == 3);
        return a;
    }

    static View row(ServiceListActivity a, String title) {
        ListView list = ((LoadMoreListView) a.findViewById(R.id.service_list)).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = (TextView) row.findViewById(R.id.tv_sli_title);
            if (t != null && t.getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** B1: status, price and category per row; the owner's actions by status; visitors get none. */
    @Test
    public void rowsShowStatusPriceAndOwnerActions() throws Exception {
        ServiceListActivity a = open(true);
        View published = row(a, "家电清洗");
        assertEquals("已发布", text(published, R.id.tv_sli_status));
        assertEquals("¥120", text(published, R.id.tv_sli_price));
        assertEquals("保洁", text(published, R.id.tv_sli_category));
        assertEquals("暂停服务", text(published, R.id.tv_sli_suspend));
        assertTrue(shown(published, R.id.ll_sli_owner) && shown(published, R.id.tv_sli_order));
        View paused = row(a, "上门开锁");
        assertEquals("暂停中", text(paused, R.id.tv_sli_status));
        assertEquals("面议", text(paused, R.id.tv_sli_price));
        assertEquals("继续服务", text(paused, R.id.tv_sli_suspend));
        assertFalse(shown(paused, R.id.tv_sli_category) || shown(paused, R.id.tv_sli_order));
        View review = row(a, "钢琴陪练");
        assertEquals("待审核", text(review, R.id.tv_sli_status));
        assertEquals("¥80.5", text(review, R.id.tv_sli_price));
        assertFalse(shown(review, R.id.tv_sli_suspend));

        View visitor = row(open(false), "家电清洗");
        assertFalse(shown(visitor, R.id.ll_sli_owner));
        assertTrue(shown(visitor, R.id.tv_sli_status));
    }

    /** B2: the share sheet's buttons; a share button hands the service to the phone's chooser. */
    @Test
    public void ownerSharesService() throws Exception {
        ServiceListActivity a = open(true);
        row(a, "家电清洗").findViewById(R.id.tv_sli_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        assertEquals(7, buttons.getChildCount());
        assertEquals("微信好友", ((TextView) buttons.getChildAt(0).findViewById(R.id.text_share_btn)).getText().toString());
        buttons.getChildAt(0).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("家电清洗 来自智悦的服务 http://127.0.0.1:1/s/sp1"));
    }

    /** B3: suspending waits for the server, then the row shows the new status; resuming turns it back. */
    @Test
    public void ownerSuspendsAndResumes() throws Exception {
        final ServiceListActivity a = open(true);
        final View button = row(a, "家电清洗").findViewById(R.id.tv_sli_suspend);
        button.performClick();
        assertFalse(button.isClickable());
        waitFor(() -> text(row(a, "家电清洗"), R.id.tv_sli_status).equals("暂停中"));
        assertEquals("1", product("sp1").get("suspended").getAsString());
        row(a, "家电清洗").findViewById(R.id.tv_sli_suspend).performClick();
        waitFor(() -> text(row(a, "家电清洗"), R.id.tv_sli_status).equals("已发布"));
        assertEquals("0", product("sp1").get("suspended").getAsString());
    }

    /** B4: a long press on the owner's row asks first; confirming deletes the service. */
    @Test
    public void ownerDeletesAfterConfirm() throws Exception {
        final ServiceListActivity a = open(true);
        row(a, "钢琴陪练").findViewById(R.id.ll_sli_item).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该服务吗?", ((TextView) confirm.findViewById(R.id.confirm_title)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> a.presenter.listAdapter.getCount() == 2);
        assertEquals(null, product("sp3"));
    }

    /** B5: the row opens the detail, edit and order screens; comments load and a reply is posted. */
    @Test
    public void openEditOrdersCommentsAndReply() throws Exception {
        final ServiceListActivity a = open(true);
        View published = row(a, "家电清洗");
        published.findViewById(R.id.ll_sli_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sp1", next.getStringExtra("serviceId"));
        published.findViewById(R.id.tv_sli_edit).performClick();
        assertEquals(OrderProductDetailEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        published.findViewById(R.id.tv_sli_order).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPlacedListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sp1", next.getStringExtra("itemId"));

        a.presenter.loadComments(true, "sp1");
        waitFor(() -> a.comments.size() == 2);
        a.presenter.submitReply("下次还约");
        waitFor(() -> server.data.getAsJsonArray("spComments").size() == 3);
        assertEquals("u1", server.data.getAsJsonArray("spComments").get(2).getAsJsonObject().get("userId").getAsString());
    }

    com.google.gson.JsonObject product(String id) {
        return StandInServer.find(server.data.getAsJsonArray("spProducts"), "product_id", id);
    }
}

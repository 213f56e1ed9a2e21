/*
 * Tests the placed orders list opened from the "家电清洗" service's order entry, which loads orders o1
 * and o2. Each test finds a row by its order id text and clicks one of its buttons. Results are
 * checked in three places: on the server's order data (status, vip, comments, appeal), on the
 * activity (its orders and changeCount) and in the latest toast or dialog. The helpers open, row,
 * status and ok are shared by all four tests.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The placed orders' row actions. */
public class OrderPlacedListTest extends AppTestBase {

    /**
     * Each test relies on exactly o1 and o2 being loaded before it clicks, so open waits for both.
     */
    OrderPlacedListActivity open() throws Exception {
        final OrderPlacedListActivity a = Robolectric.buildActivity(OrderPlacedListActivity.class, myService("家电清洗", R.id.tv_sli_order)).setup().get();
        waitFor(() -> a.orders.size() == 2);
        return a;
    }

    /**
     * The row is looked up through the base class helper by the text of its tv_order_id view;
     * tests call this again after each action because the list may rebind its rows.
     */
    static View row(OrderPlacedListActivity a, String orderId) {
        return row((ListView) a.findViewById(R.id.list_order), R.id.tv_order_id, orderId);
    }

    /**
     * The status is read from the server's order data, not from the activity, so it shows what the
     * action changed remotely.
     */
    int status(String orderId) {
        return StandInServer.find(server.data.getAsJsonArray("orders"), "orderId", orderId).get("status").getAsInt();
    }

    /**
     * Confirms the latest custom dialog through its confirm_ok view; call, cancel and share ask
     * through such a dialog first.
     */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
    }

    /** Deal, then confirm, then a refused confirm, then cancel after the dialog; closing answers RESULT_OK. */
    @Test
    public void dealConfirmCancel() throws Exception {
        final OrderPlacedListActivity a = open();
        // Deal moves o1 to status 2 on the server and then in the local list, and the deal button
        // stays enabled afterwards.
        row(a, "o1").findViewById(R.id.btn_order_deal).performClick();
        waitFor(() -> a.getString(R.string.order_confirmed_shop_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, status("o1"));
        waitFor(() -> a.orders.get(0).getStatus() == 2);
        assertTrue(row(a, "o1").findViewById(R.id.btn_order_deal).isEnabled());

        // Confirm moves o2 to status 3; changeCount reaches 2 because the deal counted as 1. A
        // second confirm on the completed order fails with an action_fail toast carrying the
        // server's "已完成" text.
        row(a, "o2").findViewById(R.id.btn_order_confirm).performClick();
        waitFor(() -> status("o2") == 3 && a.changeCount == 2);
        row(a, "o2").findViewById(R.id.btn_order_confirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.action_fail)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已完成"));

        // Cancel shows a dialog titled order_cancle_dialog_text first; o1 reaches status 4 only
        // after ok, and changeCount becomes 3.
        row(a, "o1").findViewById(R.id.btn_order_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.order_cancle_dialog_text), ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        ok();
        waitFor(() -> a.getString(R.string.order_cancel_success_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, status("o1"));
        assertEquals(3, a.changeCount);
        // After changes, finishing the list answers RESULT_OK to whatever opened it.
        a.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Call, VIP, share and the screens the row opens. */
    @Test
    public void callVipShareAndScreens() throws Exception {
        // o2's first product loses its images before the list loads, so sharing o2 later runs the
        // no-picture case.
        StandInServer.find(server.data.getAsJsonArray("orders"), "orderId", "o2").getAsJsonArray("products")
                .get(0).getAsJsonObject().add("images", new com.google.gson.JsonArray());
        final OrderPlacedListActivity a = open();
        View row = row(a, "o1");
        // Call asks first; after ok it starts ACTION_VIEW with a tel: URI holding the order's
        // number.
        row.findViewById(R.id.btn_order_call).performClick();
        ok();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // VIP uses a standard AlertDialog; its positive button sets vip on o1 at the server and
        // raises changeCount to 1.
        row.findViewById(R.id.btn_order_vip).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.changeCount == 1);
        assertTrue(StandInServer.find(server.data.getAsJsonArray("orders"), "orderId", "o1").get("vip").getAsBoolean());

        // Waiting until confirm_image is visible makes sure o1's share dialog has its picture
        // before ok starts the wrapped send intent with "一起拼单 " and the group link.
        row(a, "o1").findViewById(R.id.btn_order_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_image) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_image).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.title_share_group_dialog),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_title)).getText().toString());
        ok();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("一起拼单 http://127.0.0.1:1/g/o1", share.getStringExtra(Intent.EXTRA_TEXT));
        // A product with no picture shares without one.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Sharing o2, whose product has no images, must still show a new dialog.
        row(a, "o2").findViewById(R.id.btn_order_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());

        // Each entry pairs a view in o1's row with the activity it must start.
        Object[][] opens = {
                {R.id.btn_order_appeal, OrderCustomerAppealActivity.class},
                {R.id.btn_order_comment, OrderCommentsActivity.class},
                {R.id.btn_order_detail, OrderPlacedDetailActivity.class},
                {R.id.ll_order_products, OrderGroupProductOrderListActivity.class},
                {R.id.btn_order_item, SimpleBorwser.class}};
        for (Object[] o : opens) {
            View v = row(a, "o1").findViewById((Integer) o[0]);
            (v instanceof android.view.ViewGroup && ((android.view.ViewGroup) v).getChildCount() > 0 && !(v instanceof android.widget.Button)
                    ? ((android.view.ViewGroup) v).getChildAt(0) : v).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) o[1]).getName(), next.getComponent().getClassName());
            assertFalse(next.getExtras() == null);
        }
        // The clicks above must also log an action at the server with orderId o1.
        waitFor(() -> server.log("log/action").stream().anyMatch(l -> "o1".equals(l.get("orderId"))));
    }

    /** The order's product opens its group purchase: the orders that hold the same product, as rows. */
    @Test
    public void groupOrders() throws Exception {
        final OrderPlacedListActivity a = open();
        // o7 is added after the list has loaded and holds product p1 like o1, so the group screen,
        // which loads later, lists it too.
        server.data.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString("{orderId:o7,status:2,tagName:处理中,time:1,"
                + "buyer:吴桐,item:{itemId:sp9,title:西街},products:[{productId:p1,name:手工水饺,count:1,images:[]}]}"));
        ((android.view.ViewGroup) row(a, "o1").findViewById(R.id.ll_order_products)).getChildAt(0).performClick();
        // The group screen must show o1 and o7 with buyer and status; shown returns null for o2,
        // which is not among those rows.
        Activity group = showing(shadowOf(a).getNextStartedActivity(), "o1 周宁 待接单", "o7 吴桐 处理中");
        assertEquals(null, shown(group, "o2"));
    }

    /** "发表评论" and "申诉" open the order's comment and appeal screens: empty text is refused, the text is kept on the order. */
    @Test
    public void commentAndAppealOnOrder() throws Exception {
        final OrderPlacedListActivity a = open();
        // Sending an empty comment gives "评论失败"; sending text finishes the screen and stores it as
        // the first comment on o1.
        row(a, "o1").findViewById(R.id.btn_order_comment).performClick();
        OrderCommentsActivity screen = Robolectric.buildActivity(OrderCommentsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) screen.findViewById(R.id.text)).setText("清洗得很干净");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);
        assertEquals("清洗得很干净", StandInServer.find(server.data.getAsJsonArray("orders"), "orderId", "o1")
                .getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());

        // The appeal follows the same pattern: empty is refused with "申诉失败", and text is kept in
        // o1's appeal object.
        row(a, "o1").findViewById(R.id.btn_order_appeal).performClick();
        OrderCustomerAppealActivity appeal = Robolectric.buildActivity(OrderCustomerAppealActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        appeal.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "申诉失败".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) appeal.findViewById(R.id.text)).setText("未按约定时间上门");
        appeal.findViewById(R.id.btn_send).performClick();
        waitFor(appeal::isFinishing);
        assertEquals("未按约定时间上门", StandInServer.find(server.data.getAsJsonArray("orders"), "orderId", "o1")
                .getAsJsonObject("appeal").get("text").getAsString());
    }
}

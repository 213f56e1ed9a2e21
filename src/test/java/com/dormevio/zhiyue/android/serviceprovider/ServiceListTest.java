/*
 * Tests a provider's service list as seen by its owner and by another user: row labels and
 * visibility by status, the share sheets, suspend, resume and delete checked against the server,
 * and the intents each action starts. text and shown read one view of a row, buttons digs the
 * share sheet's button container out of the latest dialog, and product reads a service from the
 * server's "spProducts" by product_id. The visitor test switches identity by changing the
 * X-Device-Id header and querying the user again before it opens the provider list, so that order
 * matters.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity;
import com.dormevio.zhiyue.android.view.activity.order.ShopProductListActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProviderListActivity;
import com.dormevio.zhiyue.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A provider's service list and the owner's actions on a service; a visitor reads its reviews. */
public class ServiceListTest extends AppTestBase {

    /**
     * Throws ClassCastException if the view at that id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The share sheet's buttons. */
    public static ViewGroup buttons() {
        // The button container is the first child of the first child of the latest dialog's
        // content view, so a change in the sheet's nesting breaks this lookup.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
    }

    static String label(ViewGroup buttons, int i) {
        return text(buttons.getChildAt(i), R.id.text_share_btn);
    }

    /** Status, price and category per row; the owner's actions by status. */
    @Test
    public void rowsShowStatusPriceAndOwnerActions() throws Exception {
        // The owner's page title shows the owner's name.
        ServiceListActivity a = myServices();
        assertEquals("林晓", text(a.getWindow().getDecorView(), R.id.tv_sl_name));
        // A published row shows its price and category, offers to suspend, shows the owner bar and
        // orders, and hides the visitor's view link.
        View published = serviceRow(a, "家电清洗");
        assertEquals("已发布", text(published, R.id.tv_sli_status));
        assertEquals("¥120", text(published, R.id.tv_sli_price));
        assertEquals("保洁", text(published, R.id.tv_sli_category));
        assertEquals("暂停服务", text(published, R.id.tv_sli_suspend));
        assertTrue(shown(published, R.id.ll_sli_owner) && shown(published, R.id.tv_sli_order));
        assertFalse(shown(published, R.id.v_sli_view));
        // A paused row flips its action to "继续服务" and hides its category and orders.
        View paused = serviceRow(a, "上门开锁");
        assertEquals("暂停中", text(paused, R.id.tv_sli_status));
        assertEquals("面议", text(paused, R.id.tv_sli_price));
        assertEquals("继续服务", text(paused, R.id.tv_sli_suspend));
        assertFalse(shown(paused, R.id.tv_sli_category) || shown(paused, R.id.tv_sli_order));
        // A row under review offers no suspend action at all.
        View review = serviceRow(a, "钢琴陪练");
        assertEquals("待审核", text(review, R.id.tv_sli_status));
        assertEquals("¥80.5", text(review, R.id.tv_sli_price));
        assertFalse(shown(review, R.id.tv_sli_suspend));
    }

    /** The share sheet's buttons; a share button hands the service to the phone's chooser. */
    @Test
    public void ownerSharesService() throws Exception {
        ServiceListActivity a = myServices();
        serviceRow(a, "家电清洗").findViewById(R.id.tv_sli_share).performClick();
        // The owner's share sheet has 7 buttons.
        assertEquals(7, buttons().getChildCount());
        assertEquals("微信好友", label(buttons(), 0));
        // The first button starts a chooser whose EXTRA_INTENT is an ACTION_SEND with the title,
        // the phrase and the service's link ending in its id sp1.
        buttons().getChildAt(0).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("家电清洗 来自智悦的服务 http://127.0.0.1:1/s/sp1"));
    }

    /** Suspending waits for the server, then the row shows the new status; resuming turns it back. */
    @Test
    public void ownerSuspendsAndResumes() throws Exception {
        final ServiceListActivity a = myServices();
        final View button = serviceRow(a, "家电清洗").findViewById(R.id.tv_sli_suspend);
        button.performClick();
        // The button turns unclickable at once, before the server has answered.
        assertFalse(button.isClickable());
        // The row is looked up again on each check, since the list rebinds its views after the
        // reply.
        waitFor(() -> text(serviceRow(a, "家电清洗"), R.id.tv_sli_status).equals("暂停中"));
        // The server stores suspended as the string "1", and "0" after resuming.
        assertEquals("1", product("sp1").get("suspended").getAsString());
        serviceRow(a, "家电清洗").findViewById(R.id.tv_sli_suspend).performClick();
        waitFor(() -> text(serviceRow(a, "家电清洗"), R.id.tv_sli_status).equals("已发布"));
        assertEquals("0", product("sp1").get("suspended").getAsString());
    }

    /** A long press on the owner's row asks first; confirming deletes the service. */
    @Test
    public void ownerDeletesAfterConfirm() throws Exception {
        final ServiceListActivity a = myServices();
        // A long press on the item opens the delete confirm; a short press opens the detail
        // instead.
        serviceRow(a, "钢琴陪练").findViewById(R.id.ll_sli_item).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该服务吗?", ((TextView) confirm.findViewById(R.id.confirm_title)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        // Three services become two once the server confirms the delete.
        waitFor(() -> a.presenter.listAdapter.getCount() == 2);
        assertEquals(null, product("sp3"));
    }

    /** The row opens the detail (the service's fields, read by its id), the service's products to edit and its orders. */
    @Test
    public void openEditAndOrders() throws Exception {
        // Adds service sp8, owned by u1, before the page opens, so it is part of the first load;
        // Gson's JsonParser reads this lenient JSON with unquoted keys and values.
        server.data.getAsJsonArray("spProducts").add(com.google.gson.JsonParser.parseString("{product_id:sp8,ownerId:u1,title:宠物寄养,"
                + "status:1,suspended:'0',description:按天计费,image:'',price:'45',product_categories:[{name:宠物}],product_images:[],description_images:[]}"));
        ServiceListActivity a = myServices();
        serviceRow(a, "宠物寄养").findViewById(R.id.ll_sli_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sp8", next.getStringExtra("serviceId"));
        // The detail screen built from this intent must show sp8's fields with these labels.
        showing(next, "服务：宠物寄养", "价格：¥45", "分类：宠物", "描述：按天计费");
        View row = serviceRow(a, "家电清洗");
        // Edit opens the product list, and orders opens the placed orders filtered by itemId sp1.
        row.findViewById(R.id.tv_sli_edit).performClick();
        assertEquals(ShopProductListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.tv_sli_order).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPlacedListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sp1", next.getStringExtra("itemId"));
    }

    /** Another user (u2) opens u1's page from the providers: no owner actions; a service's reviews, a reply under it; the page's share. */
    @Test
    public void visitorReadsReviewsAndReplies() throws Exception {
        Intent providers = meRow("服务商");
        // The header is changed and the user queried from the server before the list is built, so
        // the screens below treat u2 as the current user.
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u2");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        ServiceProviderListActivity list = Robolectric.buildActivity(ServiceProviderListActivity.class, providers).setup().get();
        waitFor(() -> ServiceAccountTest.row(list, R.id.list_sp_accounts, R.id.tv_isa_name, "林晓") != null);
        ServiceAccountTest.row(list, R.id.list_sp_accounts, R.id.tv_isa_name, "林晓").performClick();
        // The intent the provider row started opens u1's page, here seen by u2.
        final ServiceListActivity a = Robolectric.buildActivity(ServiceListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> serviceRow(a, "家电清洗") != null);
        View published = serviceRow(a, "家电清洗");
        // The owner bar is hidden from a visitor, while the status stays shown.
        assertFalse(shown(published, R.id.ll_sli_owner));
        assertTrue(shown(published, R.id.tv_sli_status));
        published.findViewById(R.id.v_sli_view).performClick();
        // The view link loads the service's two reviews.
        waitFor(() -> a.reviews.adapter.getCount() == 2);
        assertEquals("周宁", text(a.reviews.adapter.getView(0, null, null), R.id.tv_ise_name));
        ((TextView) a.findViewById(R.id.et_sl_reply)).setText("下次还约");
        a.findViewById(R.id.btn_sl_reply).performClick();
        // The reply is added as a third comment, and the server stores it under u2.
        waitFor(() -> a.reviews.adapter.getCount() == 3);
        assertEquals("u2", server.data.getAsJsonArray("spComments").get(2).getAsJsonObject().get("userId").getAsString());

        a.findViewById(R.id.tv_sl_share).performClick();
        assertEquals("二维码", label(buttons(), 0));
        // The page's share sheet has 8 buttons, with the QR code first.
        assertEquals(8, buttons().getChildCount());
        // The QR code item shows the page's address as a QR code.
        buttons().getChildAt(1).performClick();
        // The second button yields the share text with the page's link; the sheet is then opened
        // again for the QR code item.
        String text = ((Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        a.findViewById(R.id.tv_sl_share).performClick();
        buttons().getChildAt(0).performClick();
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView()).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row into one array, which is the form
        // RGBLuminanceSource takes before HybridBinarizer and QRCodeReader decode it.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The QR code and the share text must carry the same link: the text ends with a space
        // followed by the decoded URL.
        assertTrue(url.startsWith("http") && text.endsWith(" " + url));
    }

    /**
     * Reads the server's current data, so it gives null once the service is deleted.
     */
    com.google.gson.JsonObject product(String id) {
        return StandInServer.find(server.data.getAsJsonArray("spProducts"), "product_id", id);
    }
}

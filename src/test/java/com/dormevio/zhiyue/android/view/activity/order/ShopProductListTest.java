/*
 * Tests the shop owner's product list opened from the "家电清洗" service's edit entry, which loads
 * products p1 "手工水饺", p2 "蛋黄酥" and p3 "竹编果篮". The tests cover sort direction, batch online and
 * offline, pinning, the actions of the selected row, and the detail dialog leading to the edit
 * screen. Each action is checked against the server's shopProducts data, the latest toast and the
 * activity's productList, currentProduct and static checkedItems. p2 is the product that refuses
 * to go offline, both in a batch and alone.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shop owner's product list. */
public class ShopProductListTest extends AppTestBase {

    /**
     * All three products must be loaded before any test clicks a row.
     */
    ShopProductListActivity open() throws Exception {
        final ShopProductListActivity a = Robolectric.buildActivity(ShopProductListActivity.class, myService("家电清洗", R.id.tv_sli_edit)).setup().get();
        waitFor(() -> a.productList.size() == 3);
        return a;
    }

    /**
     * Names follow the order of the activity's productList, not the drawn rows, so the sort checks
     * test the model's order.
     */
    static List<String> names(ShopProductListActivity a) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.productList.size(); i++) {
            names.add(a.productList.get(i).getName());
        }
        return names;
    }

    /**
     * Rows are found by the text of their product name view, so a test can find them again after
     * the list reorders.
     */
    static View row(ShopProductListActivity a, String name) {
        return row((ListView) a.findViewById(R.id.list_product), R.id.text_product_name, name);
    }

    JsonObject product(String id) {
        return StandInServer.find(server.data.getAsJsonArray("shopProducts"), "id", id);
    }

    /**
     * Walks a copied array of every recorded call and keeps the order parameter of the last
     * "shop/products" request; it returns null if no such request was made.
     */
    String lastOrder() {
        String order = null;
        for (StandInServer.Call call : server.calls.toArray(new StandInServer.Call[0])) {
            if (call.path.equals("shop/products")) {
                order = call.param("order");
            }
        }
        return order;
    }

    /** Newest first; each tap on the creation-time tab flips the direction. */
    @Test
    public void sortByCreationTime() throws Exception {
        // The default order is newest first. The first tap sends order=1, reverses the list and
        // turns the arrow to 180 degrees; the second tap sends order=0, restores the order and
        // colours the tab text iOS7_c0.
        final ShopProductListActivity a = open();
        assertEquals("[蛋黄酥, 竹编果篮, 手工水饺]", names(a).toString());
        View tab = (View) a.findViewById(R.id.text_tag_create).getParent();
        tab.performClick();
        waitFor(() -> names(a).get(0).equals("手工水饺"));
        assertEquals("1", lastOrder());
        assertEquals("[手工水饺, 竹编果篮, 蛋黄酥]", names(a).toString());
        assertEquals(180f, a.findViewById(R.id.iv_tag_create).getRotation(), 0);
        tab.performClick();
        waitFor(() -> names(a).get(0).equals("蛋黄酥"));
        assertEquals("0", lastOrder());
        assertEquals(a.getResources().getColor(R.color.iOS7_c0), ((TextView) a.findViewById(R.id.text_tag_create)).getCurrentTextColor());
    }

    /** Checked rows go online in one batch; a locked product blocks an offline batch; nothing checked asks for one. */
    @Test
    public void batchOnlineAndOffline() throws Exception {
        // Outside edit mode, with nothing checked, batch online only shows the less_choose_one
        // hint.
        final ShopProductListActivity a = open();
        a.findViewById(R.id.btn_batch_online).performClick();
        assertEquals(a.getString(R.string.less_choose_one), ShadowToast.getTextOfLatestToast());

        // Edit mode shows the batch bar. Checking "竹编果篮" activates its box, and a batch online
        // puts p3 online, after which the box is no longer activated.
        a.findViewById(R.id.text_item_edit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_batch).getVisibility());
        row(a, "竹编果篮").findViewById(R.id.check_product).performClick();
        assertTrue(row(a, "竹编果篮").findViewById(R.id.check_product).isActivated());
        a.findViewById(R.id.btn_batch_online).performClick();
        waitFor(() -> a.getString(R.string.online_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(product("p3").get("online").getAsBoolean());
        waitFor(() -> !ShopProductListActivity.checkedItems.isEmpty());
        assertFalse(row(a, "竹编果篮").findViewById(R.id.check_product).isActivated());

        // Checking both "蛋黄酥" and "手工水饺" makes the offline batch refuse with product_can_not_pin,
        // and p1 stays online; once "蛋黄酥" is unchecked, p1 goes offline.
        row(a, "蛋黄酥").findViewById(R.id.check_product).performClick();
        row(a, "手工水饺").findViewById(R.id.check_product).performClick();
        a.findViewById(R.id.btn_batch_offline).performClick();
        assertEquals(a.getString(R.string.product_can_not_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(product("p1").get("online").getAsBoolean());
        row(a, "蛋黄酥").findViewById(R.id.check_product).performClick();
        a.findViewById(R.id.btn_batch_offline).performClick();
        waitFor(() -> a.getString(R.string.offline_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(product("p1").get("online").getAsBoolean());
    }

    /** A pinned product comes first; its badge unpins it and the list is loaded again. */
    @Test
    public void pinnedBadgeUnpins() throws Exception {
        // p3 is pinned before the list loads, so it comes first ahead of the newest-first order;
        // unpinned rows hide the badge.
        product("p3").addProperty("top", true);
        final ShopProductListActivity a = open();
        assertEquals("[竹编果篮, 蛋黄酥, 手工水饺]", names(a).toString());
        assertEquals(View.GONE, row(a, "蛋黄酥").findViewById(R.id.text_product_topped).getVisibility());
        // Clicking the badge unpins p3, and the reload puts "蛋黄酥" first again.
        row(a, "竹编果篮").findViewById(R.id.text_product_topped).performClick();
        waitFor(() -> names(a).get(0).equals("蛋黄酥"));
        assertEquals(a.getString(R.string.untop_success), ShadowToast.getTextOfLatestToast());
        assertFalse(product("p3").get("top").getAsBoolean());
    }

    /** The open row's actions: top, untop, offline, put away, recommend. */
    @Test
    public void currentProductActions() throws Exception {
        // Clicking a row makes it currentProduct and shows its action bar, the parent of the top
        // button.
        final ShopProductListActivity a = open();
        row(a, "手工水饺").performClick();
        assertEquals("手工水饺", a.currentProduct.getName());
        final TextView top = (TextView) row(a, "手工水饺").findViewById(R.id.text_product_top);
        assertEquals(View.VISIBLE, ((View) top.getParent()).getVisibility());
        // Top pins p1, changes the label to btn_untop_product and shows the badge; a second tap
        // unpins it.
        top.performClick();
        waitFor(() -> a.getString(R.string.top_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(product("p1").get("top").getAsBoolean());
        assertEquals(a.getString(R.string.btn_untop_product), ((TextView) row(a, "手工水饺").findViewById(R.id.text_product_top)).getText().toString());
        assertEquals(View.VISIBLE, row(a, "手工水饺").findViewById(R.id.text_product_topped).getVisibility());
        row(a, "手工水饺").findViewById(R.id.text_product_top).performClick();
        waitFor(() -> a.getString(R.string.untop_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(product("p1").get("top").getAsBoolean());

        // Putaway on the online p1 takes it offline and changes the label to btn_product_putaway;
        // tapping it again puts p1 back online.
        row(a, "手工水饺").findViewById(R.id.text_product_putaway).performClick();
        waitFor(() -> a.getString(R.string.offline_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(product("p1").get("online").getAsBoolean());
        TextView putaway = (TextView) row(a, "手工水饺").findViewById(R.id.text_product_putaway);
        assertEquals(a.getString(R.string.btn_product_putaway), putaway.getText().toString());
        putaway.performClick();
        waitFor(() -> a.getString(R.string.online_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(product("p1").get("online").getAsBoolean());

        row(a, "蛋黄酥").performClick();
        // "蛋黄酥" refuses putaway with the same product_can_not_pin toast as the batch.
        row(a, "蛋黄酥").findViewById(R.id.text_product_putaway).performClick();
        assertEquals(a.getString(R.string.product_can_not_pin), ShadowToast.getTextOfLatestToast());
        // Recommend starts ProductRecommendActivity with productId p2; its recommend button gives
        // "推荐成功" and marks p2 recommended.
        row(a, "蛋黄酥").findViewById(R.id.text_product_recommend).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("productId"));
        android.app.Activity recommend = showing(next, "商品：蛋黄酥");
        shown(recommend, a.getString(R.string.text_product_recommend)).performClick();
        waitFor(() -> "推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(product("p2").get("recommended").getAsBoolean());
    }

    /** The open row's details open their dialog (nothing open: a hint), whose button opens the product's edit screen: its fields, filled from the server, are saved. */
    @Test
    public void detailEditOpensProductEdit() throws Exception {
        // p1 gets two attributes before the list loads, so the edit screen opens with both filled.
        product("p1").add("attrs", com.google.gson.JsonParser.parseString("[皮薄, 馅大]"));
        ShopProductListActivity a = open();
        // With no row selected, details only show less_choose_one; with "手工水饺" selected, they open
        // the dialog.
        a.findViewById(R.id.text_item_detail).performClick();
        assertEquals(a.getString(R.string.less_choose_one), ShadowToast.getTextOfLatestToast());
        row(a, "手工水饺").performClick();
        a.findViewById(R.id.text_item_detail).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The edit button dismisses the dialog and starts the edit screen for result with request
        // code 1, itemId p1 and the attrs array, so index 1 is "馅大".
        dialog.findViewById(R.id.btn_detail_edit).performClick();
        assertFalse(dialog.isShowing());
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(OrderProductDetailEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("p1", started.intent.getStringExtra("itemId"));
        assertEquals("馅大", started.intent.getStringArrayExtra("attrs")[1]);
        android.app.Activity edit = showing(started.intent, "商品：手工水饺", "皮薄", "馅大");
        // The view two places after "皮薄" in its column gets "三鲜". The saved list
        // ["皮薄","馅大","三鲜","","",""] shows that this is the third attribute field, and that all six
        // fields are saved, with empty ones as "".
        android.view.ViewGroup column = (android.view.ViewGroup) shown(edit, "皮薄").getParent();
        ((TextView) column.getChildAt(column.indexOfChild(shown(edit, "皮薄")) + 2)).setText("三鲜");
        shown(edit, "保存").performClick();
        waitFor(edit::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("[\"皮薄\",\"馅大\",\"三鲜\",\"\",\"\",\"\"]", product("p1").get("attrs").toString());
    }
}

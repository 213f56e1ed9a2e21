/*
 * Lists one item's products and lets the owner act on them. setupContent wires the header tab,
 * batch buttons, edit toggle and detail button to listeners, then loadProducts asks ProductRequest
 * for the list. ListLoadCallback swaps in the result, resets the check map and the current
 * product, and redraws. The static checkedItems map is replaced on each load and handed to the
 * adapter, whose rows read it when bound. Tapping a row makes it currentProduct, which shows that
 * row's action bar; each bind rebuilds the row's listeners from the product it now shows.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;
import com.dormevio.zhiyue.android.view.task.ProductRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop owner's products (of the item, extra "itemId"): sorted by creation time, checked rows
 * put online or offline in one batch, and the row whose actions are open put away, offline,
 * pinned, unpinned or recommended, and its details edited through their dialog.
 */
public class ShopProductListActivity extends ZhiyueActivity {

    /** Check state by list position, shared by the batch buttons. */
    static Map<Integer, Boolean> checkedItems = new HashMap<>();

    /**
     * Read once from the intent; every load and the pinned badge's unpin use it.
     */
    String itemId;
    List<ShopProductMeta> productList = new ArrayList<>();
    /** The product whose row actions are open. */
    ShopProductMeta currentProduct;
    ProductAdapter adapter;
    boolean ascending = true;
    /**
     * Sent with sortField as the sort order on every query.
     */
    String orderParam = "0";
    /**
     * Sent as the sort field on every query.
     */
    String sortField = "1";
    boolean hasSearch;
    boolean hasFilter;
    /**
     * True while the check boxes and the batch bar show; the edit text flips it.
     */
    boolean editing;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.shop_product_list);
        itemId = getIntent().getStringExtra("itemId");
        // A fresh map for this screen, so checks left in the static field by another screen do not
        // carry over.
        checkedItems = new HashMap<>();
        // Created after the reset because the adapter copies the static map reference when it is
        // built.
        adapter = new ProductAdapter();
        ((ListView) findViewById(R.id.list_product)).setAdapter(adapter);
        // The create icon is passed to the tab listener together with the sell and stock icons.
        ImageView createIcon = (ImageView) findViewById(R.id.iv_tag_create);
        ((View) findViewById(R.id.text_tag_create).getParent()).setOnClickListener(
                new TabClickListener(this, createIcon, (ImageView) findViewById(R.id.iv_tag_sell),
                        (ImageView) findViewById(R.id.iv_tag_stock)));
        findViewById(R.id.btn_batch_online).setOnClickListener(new BatchOnlineClickListener(this));
        findViewById(R.id.btn_batch_offline).setOnClickListener(new BatchOfflineClickListener(this));
        findViewById(R.id.text_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling editing leaves the check states as they are; only a load resets them.
                editing = !editing;
                refreshView();
            }
        });
        findViewById(R.id.text_item_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row whose actions are open can be edited; with none open, a toast asks
                // the user to choose one.
                ShopProductMeta p = currentProduct;
                if (p == null) {
                    showMessage(R.string.less_choose_one);
                    return;
                }
                // The dialog gets the product's id and its six attributes, index 0 to 5.
                new DetailEditDialog(ShopProductListActivity.this, p.getId(), p.getAttr(0), p.getAttr(1), p.getAttr(2),
                        p.getAttr(3), p.getAttr(4), p.getAttr(5)).show();
            }
        });
        loadProducts();
    }

    void loadProducts() {
        // Each load sends the current sortField and orderParam, and the answer goes to a new
        // ListLoadCallback.
        new ProductRequest(((ZhiyueApplication) getApplication()).getModel()).queryProducts(itemId, true, true, true,
                sortField, orderParam, "-1", "-1", new ListLoadCallback());
    }

    /** Shows the check boxes and the batch bar while editing, and each row's check state. */
    void refreshView() {
        // The adapter refresh rebinds each row, which shows or hides its check box from editing.
        findViewById(R.id.layout_batch).setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    void updateIcon(ImageView icon, boolean asc) {
        // One arrow drawable serves both directions: turned 180 degrees when asc is true, left as
        // drawn otherwise.
        icon.setImageResource(R.drawable.ico_down_product);
        icon.setRotation(asc ? 180 : 0);
    }

    void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Takes the loaded products; every row starts unchecked. */
    public class ListLoadCallback implements AsyncCommitTask.DataLoadCallback {

        @Override
        public void onBegin() {
            // Stays visible until handle hides it.
            findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handle(Exception e, Object result, int count) {
            findViewById(R.id.header_progress).setVisibility(View.GONE);
            // A null result counts as a failure too: the toast is the fail text plus the
            // exception's message, or the fail text alone. The old list stays.
            if (e != null || result == null) {
                showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : ""));
                return;
            }
            // The unchecked cast relies on the query handing back a list of ShopProductMeta.
            productList = (List<ShopProductMeta>) result;
            // A new map keyed 0 to size-1, all false, so 3 products give {0=false, 1=false,
            // 2=false}. The adapter holds its own reference, so it is pointed at the new map as
            // well.
            checkedItems = new HashMap<>();
            for (int i = 0; i < productList.size(); i++) {
                checkedItems.put(i, false);
            }
            adapter.checkedItems = checkedItems;
            // Rows match the current product by reference, and the old object is gone from the new
            // list.
            currentProduct = null;
            refreshView();
        }
    }

    class ProductAdapter extends BaseAdapter {
        /**
         * Copied at construction; ListLoadCallback reassigns it after each load so rows never read
         * a replaced map.
         */
        Map<Integer, Boolean> checkedItems = ShopProductListActivity.checkedItems;

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a holder is made once per view and rebound to whatever position the
            // view shows next.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.shop_product_item, parent, false);
                convertView.setTag(new ProductItemHolder(convertView));
            }
            ((ProductItemHolder) convertView.getTag()).bind(position, productList.get(position), checkedItems);
            return convertView;
        }
    }

    /** One row: its check box, its name and, while it is the current product, its actions. */
    class ProductItemHolder {
        final ShopProductListActivity activity = ShopProductListActivity.this;
        final View itemView;
        Map<Integer, Boolean> checkedItems;
        int position;

        ProductItemHolder(View itemView) {
            this.itemView = itemView;
        }

        void bind(int position, final ShopProductMeta product, Map<Integer, Boolean> checked) {
            this.position = position;
            this.checkedItems = checked;
            ((TextView) itemView.findViewById(R.id.text_product_name)).setText(product.getName());
            View topped = itemView.findViewById(R.id.text_product_topped);
            topped.setVisibility(product.isTop() ? View.VISIBLE : View.GONE);
            // A new listener on each bind, so a reused row never unpins the product it showed
            // before.
            topped.setOnClickListener(new ProductActivityOwner(activity, product));
            View check = itemView.findViewById(R.id.check_product);
            check.setVisibility(editing ? View.VISIBLE : View.GONE);
            // The check listener gets this holder, its position and the current list.
            check.setOnClickListener(new ItemCheckClickListener(this, position, productList));
            refreshChecked(checked, productList);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared by reference: tapping the open row closes it, tapping another moves
                    // the actions there, and the refresh rebinds all rows so only one bar shows.
                    currentProduct = currentProduct == product ? null : product;
                    adapter.notifyDataSetChanged();
                }
            });
            itemView.findViewById(R.id.layout_product_action).setVisibility(currentProduct == product ? View.VISIBLE : View.GONE);
            TextView putaway = (TextView) itemView.findViewById(R.id.text_product_putaway);
            // Online products offer taking offline and offline ones putting away, each with the
            // matching listener.
            putaway.setText(product.isOnline() ? R.string.btn_product_undercarriage : R.string.btn_product_putaway);
            putaway.setOnClickListener(product.isOnline() ? new SingleOfflineClickListener(this) : new PutawayClickListener(this));
            TextView top = (TextView) itemView.findViewById(R.id.text_product_top);
            top.setText(product.isTop() ? R.string.btn_untop_product : R.string.btn_top_product_shop);
            // Pinned products get TopProductClickListener, others TopClickListener.
            top.setOnClickListener(product.isTop() ? new TopProductClickListener(this) : new TopClickListener(this));
            itemView.findViewById(R.id.text_product_recommend).setOnClickListener(new RecommendClickListener(this));
        }

        void refreshChecked(Map<Integer, Boolean> checked, List products) {
            Boolean on = checked.get(position);
            // Activated only when the map holds true for this position and the position lies
            // within the list; a missing entry counts as unchecked.
            itemView.findViewById(R.id.check_product).setActivated(on != null && on && position < products.size());
        }
    }
}

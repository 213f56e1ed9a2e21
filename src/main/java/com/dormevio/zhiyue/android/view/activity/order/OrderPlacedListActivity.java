/*
 * Lists the shop's orders of one status and gives each row its action buttons. setupContent reads
 * the extras, builds the order API and the adapter, then loads; reloadOrders swaps in the whole
 * result and notifies the adapter, which reads the orders field on every call. Rows are recycled:
 * each row view gets one holder whose six status buttons carry the current order as their tag,
 * while product rows and the order-wide action listeners are rebuilt on each bind. changeCount
 * decides what finish answers.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.OrderApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders placed at the shop (extra "itemId"), of one status (extra "type", 0 for all), with
 * each order's actions; closing it answers RESULT_OK when an order changed.
 */
public class OrderPlacedListActivity extends com.dormevio.zhiyue.android.view.activity.ZhiyueActivity {

    OrderApi orderApi;
    /**
     * Any value above zero makes finish answer RESULT_OK; zero leaves the result untouched.
     */
    int changeCount;
    int type;
    String itemId;
    /**
     * Starts empty so the adapter counts zero rows before the first load; reloadOrders replaces it
     * as a whole.
     */
    List<OrderOrderMeta> orders = new ArrayList<>();
    OrderAdapter adapter;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The layout goes first, because the list and the progress view are looked up in it below
        // and in the load callback.
        setContentView(R.layout.order_placed_list);
        itemId = getIntent().getStringExtra("itemId");
        type = getIntent().getIntExtra("type", 0);
        orderApi = new OrderApi(((ZhiyueApplication) getApplication()).getZhiyueModel());
        adapter = new OrderAdapter();
        ((ListView) findViewById(R.id.list_order)).setAdapter(adapter);
        reloadOrders();
    }

    void reloadOrders() {
        orderApi.loadOrders(itemId, type, new ActionTask.Callback<List<OrderOrderMeta>>() {
            @Override
            public void onBegin() {
                findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            }

            @Override
            public void handle(Exception e, List<OrderOrderMeta> result, int code) {
                findViewById(R.id.header_progress).setVisibility(View.GONE);
                // On failure or a null result the old list stays on screen, and a toast shows the
                // failure text plus the exception message, if there is one.
                if (e != null || result == null) {
                    showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : ""));
                    return;
                }
                orders = result;
                // This is enough to refresh, because the adapter reads the orders field on each
                // call and so sees the new list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void showToast(int resId) {
        showToastRes(resId);
    }

    @Override
    public void finish() {
        // The result is set before super.finish, where it is handed back to the caller.
        if (changeCount > 0) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets its holder and listeners once; a recycled row view keeps them
            // and is only rebound.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.order_placed_item, parent, false);
                convertView.setTag(new OrderItemHolder(convertView));
            }
            ((OrderItemHolder) convertView.getTag()).bind(orders.get(position));
            return convertView;
        }
    }

    /** One order's row: its products, its action buttons (the order is each button's tag). */
    class OrderItemHolder {
        final OrderPlacedListActivity listActivity = OrderPlacedListActivity.this;
        final LayoutInflater inflater = getLayoutInflater();
        final View itemView;
        /**
         * The last dialog that showProgressDialog opened, or null until then.
         */
        Dialog progressDialog;

        OrderItemHolder(View itemView) {
            this.itemView = itemView;
            itemView.findViewById(R.id.btn_order_cancel).setOnClickListener(new CancelOrderClickListener(this));
            itemView.findViewById(R.id.btn_order_deal).setOnClickListener(new DealOrderClickListener(this));
            itemView.findViewById(R.id.btn_order_confirm).setOnClickListener(new ConfirmOrderClickListener(this));
            itemView.findViewById(R.id.btn_order_appeal).setOnClickListener(new AppealClickListener(this));
            itemView.findViewById(R.id.btn_order_comment).setOnClickListener(new OrderCommentClickListener(this));
            itemView.findViewById(R.id.btn_order_vip).setOnClickListener(new VipClickListener(this));
        }

        void bind(OrderOrderMeta meta) {
            ((TextView) itemView.findViewById(R.id.tv_order_id)).setText(meta.getOrderId());
            ((TextView) itemView.findViewById(R.id.tv_order_status)).setText(meta.getTagName());
            // Retagged on every bind, so the buttons of a recycled row, whose listeners were made
            // once, hand the current order to getMeta.
            for (int id : new int[]{R.id.btn_order_cancel, R.id.btn_order_deal, R.id.btn_order_confirm,
                    R.id.btn_order_appeal, R.id.btn_order_comment, R.id.btn_order_vip}) {
                itemView.findViewById(id).setTag(meta);
            }
            LinearLayout products = (LinearLayout) itemView.findViewById(R.id.ll_order_products);
            // Cleared first so a recycled row drops the previous order's products; a null product
            // list leaves the area empty.
            products.removeAllViews();
            if (meta.getProducts() != null) {
                for (OrderProductCountMeta product : meta.getProducts()) {
                    View row = inflater.inflate(R.layout.order_product_item, products, false);
                    new OrderProductHolder(this).bind(row, meta, product);
                    products.addView(row);
                }
            }
            // A fresh action holder on each bind: its listeners take the order directly, so they
            // are replaced on every bind rather than reading a tag.
            new OrderActionHolder(this).bind(itemView, meta);
        }

        OrderOrderMeta getMeta(View view) {
            return (OrderOrderMeta) view.getTag();
        }

        void showProgressDialog(int msgRes) {
            progressDialog = ProgressDialog.show(listActivity, null, getString(msgRes));
        }

        /** The order-wide actions: call, item, detail, share, and the item's picture. */
        class OrderActionHolder {
            final OrderItemHolder itemHolder;

            OrderActionHolder(OrderItemHolder itemHolder) {
                this.itemHolder = itemHolder;
            }

            void bind(View view, OrderOrderMeta meta) {
                view.findViewById(R.id.btn_order_call).setOnClickListener(new CallClickListener(this, meta));
                view.findViewById(R.id.btn_order_item).setOnClickListener(new ItemShareClickListener(this, meta));
                view.findViewById(R.id.btn_order_detail).setOnClickListener(new OrderDetailClickListener(this, meta));
                view.findViewById(R.id.btn_order_share).setOnClickListener(new ShareClickListener(this, meta));
                // The first image of the first product, or an empty string when there are no
                // products or the first has no images; getImages must not return null.
                String thumb = meta.getProducts() != null && meta.getProducts().size() > 0
                        && meta.getProducts().get(0).getImages().length > 0 ? meta.getProducts().get(0).getImages()[0] : "";
                ((ZhiyueApplication) getApplication()).getBitmapLoader().loadBitmap(thumb, 60, 60,
                        (ImageView) view.findViewById(R.id.iv_order_thumb), new PlaceholderBitmapCallback(this));
            }
        }

        /** A product of the order; a tap opens the orders of its group purchase. */
        class OrderProductHolder {
            final OrderItemHolder itemHolder;

            OrderProductHolder(OrderItemHolder itemHolder) {
                this.itemHolder = itemHolder;
            }

            void bind(View row, OrderOrderMeta meta, OrderProductCountMeta product) {
                ((TextView) row.findViewById(R.id.tv_order_product_name)).setText(product.getName() + " ×" + product.getCount());
                // A product with images {a, b} loads a; a product with no images loads an empty
                // string.
                String image = product.getImages().length > 0 ? product.getImages()[0] : "";
                ((ZhiyueApplication) getApplication()).getBitmapLoader().loadBitmap(image, 60, 60,
                        (ImageView) row.findViewById(R.id.iv_order_product), new EmptyBitmapCallback(this));
                // The tap listener gets the order together with its status and tag name.
                row.setOnClickListener(new GroupOrderClickListener(this, meta, meta.getStatus(), meta.getTagName()));
            }
        }
    }
}

package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta;
import com.dormevio.zhiyue.android.view.activity.order.ShopProductListActivity;

import java.util.List;
import java.util.Map;

/**
 * The shop owner's product requests, each run in the background with its callback.
 */
public class ProductRequest {

    private final ZhiyueModel model;

    public ProductRequest(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Puts the products (product id -> shop id) offline, or online when offline is false.
     */
    public void batchUpdate(final Map<String, String> products, final boolean offline, AsyncCommitTask.DataLoadCallback callback) {
        // One request covers every product in the map, all moved the same way.
        new AsyncCommitTask<ActionMessage>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                // The server's answer is the whole result; count is not set.
                r.result = model.updateShopProducts(products, offline);
            }
        }.setCallback(callback).execute();
    }

    /**
     * Pins the shop's product to the top of the list, or unpins it when top is false.
     */
    public void setTop(final String itemId, final String productId, final boolean top, AsyncCommitTask.DataLoadCallback callback) {
        new AsyncCommitTask<ActionMessage>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                // Pins or unpins one product of the given shop.
                r.result = model.setShopProductTop(itemId, productId, top);
            }
        }.setCallback(callback).execute();
    }

    /**
     * The shop's products: the online and/or offline ones, pinned ones first when topFirst, then
     * sorted by sortField ("1" creation time, "2" sales, "3" stock) in order ("1" ascending, "0"
     * descending), narrowed by a filter and a search keyword ("-1" for none).
     */
    public void queryProducts(final String itemId, final boolean online, final boolean offline, final boolean topFirst,
                              final String sortField, final String order, final String filter, final String keyword,
                              ShopProductListActivity.ListLoadCallback callback) {
        // The sort, order, filter and keyword strings go to the server unchanged, so they must use
        // the codes listed above.
        new AsyncCommitTask<List<ShopProductMeta>>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = model.queryShopProducts(itemId, online, offline, topFirst, sortField, order, filter, keyword);
                // count is the number of products returned and needs a non-null list; a new query
                // replaces the list rather than adding to it.
                r.count = r.result.size();
            }
        }.setCallback(callback).execute();
    }
}

/*
 * Lists a clip's second-hand goods a page at a time. The query state lives in package fields
 * (typeId, areaId, tradeType, the four flags, size, offset and keyword), and the query and
 * listener classes are handed this activity. Each filter choice writes its field, marks its tab
 * selected and calls loadData(true). loadData picks the search query when keyword is set,
 * otherwise the list query. GoodsLoadCallback then replaces or appends rows, stores the next
 * offset, and arms load-more only while that offset is positive.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsItem;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;


/**
 * The second-hand goods of a clip, or those matching a keyword (the search field sets it): a paged
 * list under four tabs (category, region, trade type, filter flags) that open the filter panel.
 */
public class SecondGoodsListActivity extends ZhiyueActivity {

    public static final String EXTRA_CLIP_ID = "clip_id";
    public static final String EXTRA_KEYWORD = "keyword";

    String clipId;
    /**
     * Both start empty and are replaced by the id from a category or region choice.
     */
    String typeId = "";
    String areaId = "";
    int tradeType;
    int sortOrder;
    int newFlag;
    int sortFlag;
    int areaFlag;
    int priceFlag;
    /**
     * Page size of 20; offset is the next start position taken from the last response.
     */
    int size = 20;
    int offset;
    String keyword;
    LoadMoreListView refreshView;
    SecondFilterView filterView;
    TextView tradeTypeView;
    /**
     * The tab currently shown as active; setSelectedFilterView keeps it to one at a time.
     */
    private View selectedFilterView;
    private final GoodsAdapter goodsAdapter = new GoodsAdapter();

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_second_goods_list);
        clipId = getIntent().getStringExtra(EXTRA_CLIP_ID);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        refreshView = (LoadMoreListView) findViewById(R.id.lv_asgl_goods);
        // The adapter goes on the inner list, not on the refresh wrapper.
        refreshView.getRefreshableView().setAdapter(goodsAdapter);
        refreshView.setOnRefreshListener(new GoodsListRefreshListener(this));
        refreshView.setOnScrollListener(new GoodsListScrollListener(this));
        filterView = (SecondFilterView) findViewById(R.id.sfv_asgl_filter);
        // Touches on the mask behind the panel go to the activity's own listener.
        filterView.findViewById(R.id.v_sfv_mask).setOnTouchListener(new GoodsListTouchListener(this));

        final TextView categoryTab = (TextView) findViewById(R.id.tv_asgl_category);
        final TextView regionTab = (TextView) findViewById(R.id.tv_asgl_region);
        tradeTypeView = (TextView) findViewById(R.id.tv_asgl_trade_type);
        View filterTab = findViewById(R.id.tv_asgl_filter);
        // Each choice reloads from the first page, which is how the new filter takes effect.
        filterView.categoryListener = new ITABImp() {
            @Override
            public void switch2(String id, String name) {
                typeId = id;
                setSelectedFilterView(categoryTab);
                categoryTab.setText(name);
                loadData(true);
            }
        };
        filterView.regionListener = new ITABImp() {
            @Override
            public void switch3(String id, String name) {
                areaId = id;
                setSelectedFilterView(regionTab);
                regionTab.setText(name);
                loadData(true);
            }
        };
        filterView.switchListener = new TradeTypeSwitchListener(this, tradeTypeView);
        filterView.filterListener = new FilterSwitchListener(this, filterTab);
        ((TextView) findViewById(R.id.et_asgl_keyword)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty field sets keyword back to null, which switches loadData back to the
                // list query; any text, e.g. "bike", selects the search query.
                keyword = v.length() > 0 ? v.getText().toString() : null;
                loadData(true);
                // Returning true consumes the editor action whatever its id.
                return true;
            }
        });
        categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterView.showSort(clipId);
            }
        });
        regionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterView.showRegion();
            }
        });
        tradeTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterView.showTradeTypes();
            }
        });
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterView.showFilter();
            }
        });
        // First load, run after every listener and all state are set.
        loadData(true);
    }

    /**
     * The first page again (refresh), or the page after the rows shown.
     */
    void loadData(boolean refresh) {
        AsyncCommitTask<SecondHandsListItems> query = keyword == null
                ? new SecondHandsListQuery(this, refresh) : new SecondHandsSearchQuery(this, refresh);
        // Each request gets a new callback that carries the refresh flag, so handle knows whether
        // to replace or append.
        query.setCallback(new GoodsLoadCallback(refresh)).execute();
    }

    void onRefreshComplete() {
        refreshView.onRefreshComplete();
    }

    /**
     * Clears the previous tab's highlight before marking the new one; choosing the same tab again
     * leaves it selected.
     */
    void setSelectedFilterView(View view) {
        if (selectedFilterView != null) {
            selectedFilterView.setSelected(false);
        }
        selectedFilterView = view;
        view.setSelected(true);
    }

    private class GoodsLoadCallback implements AsyncCommitTask.DataLoadCallback {

        private final boolean refresh;

        GoodsLoadCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onBegin() {
            // A refresh shows the full loading state; a page load shows the load-more state.
            if (refresh) {
                refreshView.setLoadingData();
            } else {
                refreshView.setLoadingMore();
            }
        }

        @Override
        public void handle(Exception e, Object result, int next) {
            // Stops the refresh indicator on every outcome, failures included.
            onRefreshComplete();
            SecondHandsListItems items = (SecondHandsListItems) result;
            // On an error or a null result, paging stops and a toast shows; the rows already on
            // screen stay as they were.
            if (e != null || items == null) {
                refreshView.setNoMoreData();
                showToast(getString(R.string.get_fail));
                return;
            }
            if (refresh) {
                goodsAdapter.setData(items.getItems());
            } else {
                goodsAdapter.appendData(items.getItems());
            }
            // next is the start of the following page; e.g. a next of 20 arms load-more for the
            // page at 20, while 0 or less ends paging.
            offset = next;
            if (next > 0) {
                // A new listener per page; each load-more asks for the next page without
                // refreshing.
                refreshView.setMore(new LoadMoreListView.LoadMoreListener() {
                    @Override
                    public boolean onLoadMore() {
                        loadData(false);
                        return true;
                    }
                });
            } else {
                refreshView.setNoMoreData();
            }
        }
    }

    /**
     * One row per offer: title, price, trade type and area.
     */
    class GoodsAdapter extends ItemListAdapter<SecondHandsItem> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_second_goods, parent, false);
            // The trade type indexes the second_trade_types array, so it must lie within that
            // array's bounds.
            SecondHandsItem item = items.get(position);
            ((TextView) row.findViewById(R.id.tv_isg_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_isg_price)).setText(item.getPrice());
            ((TextView) row.findViewById(R.id.tv_isg_trade_type))
                    .setText(getResources().getStringArray(R.array.second_trade_types)[item.getTradeType()]);
            ((TextView) row.findViewById(R.id.tv_isg_area)).setText(item.getAreaName());
            return row;
        }
    }
}

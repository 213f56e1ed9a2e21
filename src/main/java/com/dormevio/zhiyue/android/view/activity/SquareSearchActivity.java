/*
 * Runs the search entry page. onCreate reads the optional clip id, opens the stored search
 * history, starts location updates, binds views and adapters, fills the history block and starts
 * the hot-word task. Key presses and text changes go to helper listeners that receive this page.
 * postSearchTips debounces a tips query and requestSearchTips sends it with the typed key. The
 * hotkey list renders words with highlightKeyword marked by a colored font tag. The search button
 * goes through performSearch, which saves the word, opens the result page with the same clip id
 * and closes this page. The location proxy started in onCreate is destroyed in onDestroy.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.storage.dao.SearchHistoryDao;
import com.dormevio.zhiyue.android.storage.entity.SearchHistory;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AllGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
@NBSInstrumented
public class SquareSearchActivity extends FrameActivity implements View.OnClickListener, cn.bingoogolapple.a.a.k {

    TextView searchButton;
    EditText searchEdit;
    LinearLayout hotLayout;
    private LinearLayout historyLayout;
    LinearLayout historyRoot;
    LinearLayout hotkeyRoot;
    private AllGridView hotGrid;
    private TextView clearButton;
    private TextView showAllButton;
    private ListView historyList;
    private RecyclerView hotkeyList;

    /* 搜索历史访问 Model */
    SearchHistoryDao historyStore;

    HotWordAdapter hotWordAdapter;
    private HistoryAdapter historyAdapter;
    HotkeyAdapter hotkeyAdapter;
    /**
     * Once the show-all button sets this, it stays true for the rest of the page, since nothing
     * here resets it. refreshHistory then lists every entry.
     */
    private boolean showAllHistory = false;
    private TextView backButton;
    ImageView deleteButton;
    /**
     * Empty for a plain search. It is passed on unchanged to tips requests and to the result page,
     * where a non-blank value selects the column search URL.
     */
    String clipId = "";
    /**
     * Together with runnable, this is non-null while a tips run is scheduled. postSearchTips only
     * schedules a run when both are null.
     */
    Handler handler = null;
    Runnable runnable = null;
    /**
     * Intent extra key shared by startWithClip and onCreate.
     */
    static String clipIdExtra = "clip_id";

    /**
     * Text that the hotkey rows mark with a colored font tag. A blank value means no marking.
     */
    String highlightKeyword = "";

    ZhiyueModel zhiyueModel;
    LocationManagerProxy mLocationManagerProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Null when the page is started without the extra. start and startWithClip always put one,
        // empty for a plain search.
        clipId = getIntent().getStringExtra(clipIdExtra);

        // 历史搜索记录
        historyStore = new SearchHistoryDao(this);

        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();

        startLocation();

        // Views and adapters must exist before refreshHistory, which writes to historyAdapter and
        // the history buttons.
        initViews();

        refreshHistory();

        loadHotWords();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Rebuilds the history block from the store. With 6 entries and showAllHistory false, it shows
     * entries 0 to 3, hides clear and shows show-all. After show-all, it lists all 6 with clear
     * visible. With 3 entries, it lists all of them and hides both buttons. With none, it empties
     * the adapter and hides the block.
     */
    final void refreshHistory() {
        List<SearchHistory> historyList = historyStore.getAll();
        final int size = historyList.size();
        if (size > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            if (!showAllHistory && size > 4) {
                List<SearchHistory> list = new ArrayList<>();
                for (int i = 0; i < 4; i++)
                    list.add(i, historyList.get(i));
                historyAdapter.setData(list);
                clearButton.setVisibility(View.GONE);
                showAllButton.setVisibility(View.VISIBLE);
            } else {
                historyAdapter.setData(historyList);
                if (size <= 4) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                showAllButton.setVisibility(View.GONE);
            }
        } else {
            // Clears the adapter's current list in place; that list may be the one an earlier
            // getAll returned.
            historyAdapter.clearAll();
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void loadHotWords() {
        // Runs HotWordsTask with a HotWordsCallback bound to this page; nothing here waits for the
        // result.
        new HotWordsTask(this).setCallback(new HotWordsCallback(this))
                .execute();
    }

    private void initViews() {
        bindViews();
        hotLayout.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Adapters are created only if absent, so an adapter set earlier is kept and just
        // reattached.
        if (hotWordAdapter == null) {
            hotWordAdapter = new HotWordAdapter();
        }
        hotGrid.setAdapter(hotWordAdapter);
        hotGrid.setOnItemClickListener(new HotWordItemClickListener(this));

        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter();
        }
        historyList.setAdapter(historyAdapter);
        searchEdit.setOnKeyListener(new SquareSearchKeyListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        hotkeyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hotkeyAdapter = new HotkeyAdapter(hotkeyList, R.layout.activity_search_hotkey_list_item);
        // Hands this page to the adapter through a; this page's override of c has an empty body.
        hotkeyAdapter.a(this);
        hotkeyList.setAdapter(hotkeyAdapter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dispatches on the clicked view id. Every path must reach onClickEventExit so the trace
        // enter and exit stay paired.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                String key = searchEdit.getText().toString().trim();
                // An empty or whitespace-only query does nothing, and this early return closes the
                // trace itself.
                if (TextUtils.isEmpty(key)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                performSearch(key);
                break;

            case R.id.iv_delete:
                // Clears only the input; stored history is untouched.
                searchEdit.setText("");
                break;
            case R.id.tv_show_all_history:
                // Expands the history list for the rest of this page's life.
                showAllHistory = true;
                refreshHistory();
                break;
            case R.id.tv_clear:
                // Deletes every stored entry, so the refresh takes the empty branch and hides the
                // history block.
                historyStore.clear();
                refreshHistory();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Adapter for the hotkey RecyclerView. Rows are bound from String items, with highlightKeyword
     * marked in each word.
     */
    public class HotkeyAdapter extends cn.bingoogolapple.a.a.m<String> {

        HotkeyAdapter(RecyclerView recyclerView, int layoutId) {
            super(recyclerView, layoutId);
        }

        @Override
        protected cn.bingoogolapple.a.a.n d(ViewGroup parent, int viewType) {
            // The viewType argument is inflated as a layout resource id, and the view is wrapped
            // in a HotkeyViewHolder.
            View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
            return new HotkeyViewHolder(this, view);
        }

        @Override
        protected void a(cn.bingoogolapple.a.a.p helper, int position, final String item) {
            // Null items are skipped, leaving the row's earlier text and listener as they were.
            if (item != null) {
                HotkeyViewHolder holder = (HotkeyViewHolder) helper.fj();
                String word = item;
                // Matching ignores case, but the output keeps the item's own casing and marks only
                // the first hit. For example, item "Coffee Shop" with keyword "shop" gives kidx 7
                // and kwl 4, so the text becomes "Coffee " plus the font-tagged "Shop" plus an
                // empty tail.
                if (StringUtils.isNotBlank(item) && StringUtils.isNotBlank(highlightKeyword)) {
                    String itemLowerCase = item.toLowerCase(),
                        highlightKeywordLowerCase = highlightKeyword.toLowerCase();
                    int kidx = itemLowerCase.indexOf(highlightKeywordLowerCase),
                            kwl = highlightKeywordLowerCase.length();
                    if (kidx >= 0) {
                        word = item.substring(0, kidx)
                                + "<font color='#1F6EFF'>"
                                + item.substring(kidx, kidx + kwl)
                                + "</font>"
                                + item.substring(kidx + kwl);
                    }
                }

                // Html.fromHtml turns the font tag into a colored span; words without a tag pass
                // through as plain text.
                holder.wordView.setText(Html.fromHtml(word));
                // The listener gets the raw item, not the tagged text.
                holder.is.setOnClickListener(new HotkeyClickListener(this, item));
            }
        }

        public class HotkeyViewHolder extends cn.bingoogolapple.a.a.n {
            TextView wordView;

            HotkeyViewHolder(cn.bingoogolapple.a.a.m adapter, View itemView) {
                super(adapter, itemView);
                wordView = (TextView) itemView.findViewById(R.id.tv_ashli_hotkey);
            }
        }
    }



    final void postSearchTips() {
        // Schedules at most one tips run. While handler and runnable are set, further calls do
        // nothing, so quick typing yields one run 200 ms after the first change until both fields
        // are cleared.
        if (handler == null && runnable == null) {
            handler = new Handler();
            runnable = new SearchTipsRunnable(this);
            handler.postDelayed(runnable, 200);
        }
    }

    final void requestSearchTips() {
        String key = searchEdit.getText().toString();
        // A blank input sends no request. SearchTipsCallback receives the same key that is sent.
        if (StringUtils.isNotBlank(key))
            ZhiyueApplication.getInstance().getZhiyueModel().searchTipsKey(getActivity(), key, clipId, new SearchTipsCallback(this, key));
    }

    final void performSearch(String key) {
        // The history row stores the word together with the current time in milliseconds, as a
        // string.
        historyStore.add(new SearchHistory(key, System.currentTimeMillis() + ""));

        SquareSearchResultActivity.startWithWord(this, key, clipId);
        // finish() here sets no animation, and the following overridePendingTransition replaces
        // that with the push animations for this exit.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void bindViews() {

        searchButton = (TextView) findViewById(R.id.tv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        hotLayout = (LinearLayout) findViewById(R.id.ll_hot);
        historyLayout = (LinearLayout) findViewById(R.id.ll_as_history);
        hotGrid = (AllGridView) findViewById(R.id.gv_hot);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        showAllButton = (TextView) findViewById(R.id.tv_show_all_history);
        historyList = (ListView) findViewById(R.id.lv_history);

        backButton = (TextView) findViewById(R.id.btn_back);
        historyRoot = (LinearLayout) findViewById(R.id.ll_as_history_root);
        hotkeyRoot = (LinearLayout) findViewById(R.id.ll_as_hotkey_root);
        hotkeyList = (RecyclerView) findViewById(R.id.rv_as_hotkey);
    }

    class HotWordAdapter extends BaseAdapter {
        /**
         * Replaced wholesale by setData; the page shows at most the first 10 words.
         */
        private List<String> list = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getWordAt(position);
        }

        public void setData(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            final int size = list.size();
            // Caps the rows at 10: 15 words give 10 rows, and 4 words give 4.
            return size <= 10 ? size : 10;
        }

        public String getWordAt(int id) {
            return list.get(id);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is not reused here.
            View hotView = View.inflate(SquareSearchActivity.this, R.layout.search_hot_item_new, null);
            String word = list.get(position);
            TextView wordView = (TextView) hotView.findViewById(R.id.tv_hot_search);
            wordView.setText(word);
            return hotView;
        }
    }

    class HistoryAdapter extends BaseAdapter {

        /**
         * Starts empty. setData swaps in the caller's list, and clearAll empties whichever list is
         * held.
         */
        private List<SearchHistory> list = new ArrayList<>(20);

        @Override
        public Object getItem(int position) {
            return getWordAt(position);
        }

        public void setData(List<SearchHistory> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public String getWordAt(int id) {
            // Returns only the word; the stored time is not exposed.
            return list.get(id).getWord();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // Recycled rows are reused, so both listeners below are replaced on every bind to
            // match the current word.
            if (view == null) {
                view = View.inflate(SquareSearchActivity.this, R.layout.search_history_list_item_new,
                        null);
            }
            TextView wordView = (TextView) view
                    .findViewById(R.id.text_search_keyword);
            View deleteView = view.findViewById(R.id.btn_delete);

            String word = list.get(position).getWord();

            wordView.setText(word);
            deleteView.setOnClickListener(new HistoryDeleteClickListener(this, word));
            view.setOnClickListener(new HistoryItemClickListener(this, word));

            return view;
        }
    }

    public static void start(Activity activity) {
        // Plain search with an empty clip id.
        startWithClip(activity, "");
    }

    public static void startWithClip(Activity activity, String clipId) {
        Intent intent = new Intent(activity, SquareSearchActivity.class);
        intent.putExtra(clipIdExtra, clipId);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for any finish. performSearch sets its own animation
        // afterwards.
        overridePendingTransition(0, 0);
    }

    /**
     * Static, so it holds no reference to the page. Only the AMapLocation callback acts; the other
     * location callbacks are empty.
     */
    private static class SearchLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null update is ignored, and a non-null one goes to the application-wide location.
            if (location != null) {
                ZhiyueApplication.updateLocation(location);
            }
        }
    }

    /**
     * An exception from isProviderEnabled counts as disabled. Updates are requested at most every
     * 10000 ms or 5000 m of movement, until the page is destroyed.
     */
    private void startLocation() {
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // GPS is turned on for the proxy before the lbs provider is checked and subscribed.
        mLocationManagerProxy.setGpsEnable(true);

        boolean enabled = false;
        try {
            enabled = mLocationManagerProxy.isProviderEnabled("lbs");
        } catch (Exception ignored) {
        }

        if (enabled) {
            // The listener is not kept in a field; the proxy itself is destroyed in onDestroy.
            mLocationManagerProxy.requestLocationUpdates("lbs",
                    10000, 5000, new SearchLocationListener());
        }
    }

    @Override
    protected void onDestroy() {
        // mLocationManagerProxy is set in onCreate. Destroying it ends the updates requested in
        // startLocation.
        mLocationManagerProxy.destory();
        super.onDestroy();
    }

    /**
     * Empty body; each hotkey row gets its own HotkeyClickListener in the adapter's bind.
     */
    @Override
    public void c(ViewGroup parent, View view, int position) {

    }
}

/*
 * Article search screen driven by btnActionHeaderRight0, which resets the query, the page counter
 * and the result list, then starts a SearchTask. Each SearchTask fetches one page for q from the
 * model in the background, appends it to resultList, advances nextPage and sets the footer to
 * more, end or error. The list's adapter reads resultList directly, and the footer TextView
 * carries its own click listener. A start query in the extra "q" runs a search as soon as the
 * screen is set up.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.FeedItemBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over the articles: the query box (extra "q" to start with one), the results a
 * page at a time with a footer that loads the next page, a tap on a result opens the article.
 * Closing the sliding menu closes the screen.
 */
public class SearchResultActivity extends ZhiyueSlideActivity {

    /**
     * Results per page; a page shorter than this is taken as the last one.
     */
    static final int PAGE_SIZE = 10;

    /** One search result. */
    public static class ResultItem {
        FeedItemBvo feedItemBvo;

        public FeedItemBvo getFeedItemBvo() {
            return feedItemBvo;
        }
    }

    /** The list's footer: loading, more to load, the end, or a failed load. */
    static class FooterView {
        final TextView view;

        FooterView(TextView view) {
            this.view = view;
        }

        void showLoading() {
            view.setText(R.string.search_loading);
        }

        void showMore() {
            view.setText(R.string.search_more);
        }

        void showEnd() {
            view.setText(R.string.search_end);
        }

        void showError() {
            view.setText(R.string.search_error);
        }
    }

    /** Loads the next page of the query it is given. */
    class SearchTask extends AsyncTask<String, Void, List<ResultItem>> {
        /**
         * An inner task, so it reads and writes the activity's fields directly; this field exposes
         * the outer instance.
         */
        final SearchResultActivity activity = SearchResultActivity.this;

        @Override
        protected List<ResultItem> doInBackground(String... params) {
            try {
                // Any failure comes back as null, which onPostExecute shows as the footer's error
                // text; nextPage is read on the background thread when the page is fetched.
                return zhiyueModel.searchArticles(params[0], nextPage, PAGE_SIZE);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<ResultItem> items) {
            if (items == null) {
                footerView.showError();
                return;
            }
            // Results are appended, not replaced, and nextPage advances only on success, so a
            // failed page can be fetched again under the same number.
            resultList.addAll(items);
            nextPage++;
            adapter.notifyDataSetChanged();
            // The item click listener is set again after every successful page, each time built
            // from this task.
            listView.setOnItemClickListener(new SearchItemClickListener(this));
            // With PAGE_SIZE 10, a page of 10 shows more, a page of 7 shows the end, and an empty
            // page also shows the end.
            if (items.size() < PAGE_SIZE) {
                footerView.showEnd();
            } else {
                footerView.showMore();
            }
        }
    }

    EditText searchEdit;
    FooterView footerView;
    String q;
    /**
     * The one list shared by the adapter and the tasks; it is only cleared and appended to, never
     * replaced, so the adapter's reference stays current.
     */
    final List<ResultItem> resultList = new ArrayList<>();
    ZhiyueApplication zhiyueApplication;
    ZhiyueModel zhiyueModel;
    ListView listView;
    /**
     * Zero-based number of the next page to fetch for q.
     */
    int nextPage;
    BaseAdapter adapter;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.search_result);
        zhiyueApplication = (ZhiyueApplication) getApplication();
        zhiyueModel = zhiyueApplication.getZhiyueModel();
        searchEdit = (EditText) findViewById(R.id.search_edit);
        listView = (ListView) findViewById(R.id.search_list);
        TextView footer = new TextView(this);
        footerView = new FooterView(footer);
        footer.setOnClickListener(new SearchClickListener(this));
        // On older platform versions a footer must be added before setAdapter, which is why it
        // comes first.
        listView.addFooterView(footer);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return resultList.size();
            }

            @Override
            public Object getItem(int position) {
                return resultList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused when the list passes one back; each row is cast to a TextView
                // and shows its article's title.
                TextView row = convertView != null ? (TextView) convertView
                        : (TextView) getLayoutInflater().inflate(R.layout.search_result_item, parent, false);
                row.setText(resultList.get(position).getFeedItemBvo().getArticle().getTitle());
                return row;
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.search_clear).setOnClickListener(new ClearTextClickListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        initSlidingMenu();
        slidingMenu.setOnClosedListener(new SearchMenuCloseListener(this));
        String start = getIntent().getStringExtra("q");
        if (StringUtils.isNotBlank(start)) {
            searchEdit.setText(start);
            // The start query takes the search button's path, so it is trimmed and ignored when
            // blank, just like typed input.
            btnActionHeaderRight0(searchEdit);
        }
    }

    /**
     * The search button (and Enter in the query box): a new search for the box's text.
     */
    public void btnActionHeaderRight0(View v) {
        String text = searchEdit.getText().toString().trim();
        // Empty trimmed text leaves the current results and footer as they are.
        if (text.length() == 0) {
            return;
        }
        ViewFocusUtils.hideKeyboard(searchEdit, this, false);
        q = text;
        // A new search starts again from page 0 with an empty list, and the adapter is told at
        // once, so old results disappear before the first page arrives.
        nextPage = 0;
        resultList.clear();
        adapter.notifyDataSetChanged();
        footerView.showLoading();
        new SearchTask().execute(q);
    }
}

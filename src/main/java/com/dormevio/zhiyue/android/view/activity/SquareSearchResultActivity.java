/*
 * Shows search results in a web view. onCreate reads the keyword and clip id. initViews wires the
 * back, cancel, clear and search controls to helper listeners, then clicks search itself when a
 * keyword was passed in. getUrl picks the search endpoint from the clip id, and the back key steps
 * back through web history before leaving.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.storage.dao.SearchHistoryDao;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.JsWebView;

public class SquareSearchResultActivity extends ZhiyueActivity {

    JsWebView webView;
    /**
     * Extra keys read in onCreate and written by startWithWord. They differ from the search page's
     * own clip extra key.
     */
    static String WORD = "word";
    static String clipIdExtra = "clipId";

    private String initialKeyword;
    private String url;
    private String clipId;
    boolean webLoading = false;
    SearchHistoryDao historyStore;
    /**
     * Taken once when the class loads, so the application instance must exist by then.
     */
    static ZhiyueApplication app = ZhiyueApplication.getInstance();
    /**
     * Rebuilds and stores the URL on every call. With clipId "42" it is the columnIndex URL with
     * partnerId, userId and clipId=42. A null or blank clip id gives the searchIndex URL with only
     * partnerId and userId.
     */
    public String getUrl() {
        if (StringUtils.isNotBlank(clipId)) {
            url = "http://www.search-host.example/plugins/search/columnIndex?partnerId=" + app.getAppId();
            url += "&userId=" + app.getZhiyueModel().getUserId();
            url += "&clipId=" + clipId;
        } else {
            url = "http://www.search-host.example/plugins/search/searchIndex?partnerId=" + app.getAppId();
            url += "&userId=" + app.getZhiyueModel().getUserId();
        }
        return url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_search_result);

        initialKeyword = getIntent().getStringExtra(WORD);
        clipId = getIntent().getStringExtra(clipIdExtra);
        // 历史搜索记录
        historyStore = new SearchHistoryDao(this);

        initViews();

    }

    private void initViews() {
        TextView searchButton = (TextView) findViewById(R.id.tv_search);

        EditText searchEdit = (EditText) findViewById(R.id.et_search);
        ImageView deleteButton = (ImageView) findViewById(R.id.iv_delete);

        findViewById(R.id.btn_back).setOnClickListener(new ResultBackClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new ResultCancelClickListener(this));

        deleteButton.setOnClickListener(new ResultDeleteClickListener(this, searchEdit));

        View gifView = findViewById(R.id.gif);
        webView = (JsWebView) findViewById(R.id.wv);
        // Forces the web view to the full display width in pixels.
        webView.getLayoutParams().width = app.getDisplayMetrics().widthPixels;

        webView.setWebChromeClient(new ResultWebChromeClient(this, gifView));

        webView.setWebViewClient(new ResultWebViewClient(this));

        searchButton.setOnClickListener(new ResultSearchClickListener(this, searchEdit, gifView));

        // The search listener is set before performClick, so the passed keyword is searched at
        // once. The key listener and text watcher are added only after setText, so the prefilled
        // text does not trigger them.
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchEdit.setText(initialKeyword);
            searchButton.performClick();
        }

        searchEdit.setOnKeyListener(new ResultKeyListener(this, searchButton, searchEdit));

        searchEdit.addTextChangedListener(new ResultTextWatcher(this, deleteButton));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the event either way: it walks back through web history and finishes only
        // when there is none.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public static void startWithWord(Activity activity, String key, String clipId) {
        Intent intent = new Intent(activity, SquareSearchResultActivity.class);
        intent.putExtra(WORD, key);
        intent.putExtra(clipIdExtra, clipId);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The web view is released after the base class has removed this screen from the stack and
        // freed its router and location.
        super.onDestroy();
        webView.destroy();
    }
}

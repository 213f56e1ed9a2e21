/*
 * Handles taps in the search result list. A row inside resultList builds an Article from the row's
 * feed item, logs the action and opens the article. The row just past the last result starts
 * another SearchTask for the same query. Every path, including the early returns, closes the
 * NetworkBench item trace it opened.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.FeedItemBvo;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.ErrorReporter;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.ArticleLauncher;
import com.dormevio.zhiyue.android.view.helper.ActionLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity.SearchTask searchTask;

    SearchItemClickListener(SearchResultActivity.SearchTask searchTask) {
        this.searchTask = searchTask;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(v, position, this);
        // With 20 results, positions 0 to 19 open articles, 20 loads more, and anything higher
        // does nothing.
        if (position < searchTask.activity.resultList.size()) {
            FeedItemBvo feedBvo = searchTask.activity.resultList.get(position).getFeedItemBvo();
            if (feedBvo == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            Article article = null;
            // A build failure is reported with the article id and swallowed, which leaves article
            // null so the tap ends below.
            try {
                article = ArticleBuilder.make(feedBvo.getArticle(), null, searchTask.activity.zhiyueApplication.getHtmlParserImpl(),
                        searchTask.activity.zhiyueModel.getMaxArticleImageWidth());
            } catch (Exception e) {
                if (feedBvo != null)
                    ErrorReporter.ArticleErrors
                            .report(feedBvo.getArticle().getId(), e);
            }

            if (article == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }

            // The card reuses the article's item id as its own id.
            CardMetaAtom card = new CardMetaAtom(article.getItemId(), article, null,
                    4);

            // share is on for any nonzero value, while the other three flags need exactly 1: a
            // likeAble of 2 gives false.
            boolean share = article.getShare() != 0;
            boolean isUrl = article.getHref() == 1;
            boolean disComment = article.getCmtAble() == 1;
            boolean likeAble = article.getLikeAble() == 1;
            int action = article.getAction();

            ZhiyueApplication app = (ZhiyueApplication) searchTask.activity.getApplication();
            String entryClipId = feedBvo.getArticle().getClipId();
            // Falls back to the feed item's clip id when the article carries none.
            if (StringUtils.isBlank(entryClipId) && feedBvo.getClip() != null) {
                entryClipId = feedBvo.getClip().getClipId();
            }
            // The action log entry is recorded before the article opens.
            ActionLogTracker.track(ActionLogBuilder.build(ActionLogBuilder.EntryType.MENU_ITEM, article.getId(),
                    ActionLogBuilder.getArticleType(article)));
            ArticleLauncher.open(searchTask.activity, app.getArticleModel(), card, likeAble, share, isUrl, disComment, true,
                    entryClipId, action);
        } else if (position == searchTask.activity.resultList.size()) {
            // The new task is created from the activity rather than from the task held here, and
            // it receives the same query q.
            searchTask.activity.footerView.showLoading();
            SearchResultActivity.SearchTask nextTask = searchTask.activity.new SearchTask();
            String[] params = {searchTask.activity.q};
            if (!(nextTask instanceof AsyncTask))
                nextTask.execute(params);
            else
                NBSAsyncTaskInstrumentation.execute((AsyncTask) nextTask, params);
        }
        NBSEventTraceEngine.onItemClickExit();
	}
}

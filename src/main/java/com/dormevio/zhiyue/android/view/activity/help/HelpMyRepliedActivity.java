/*
 * Shows a paged list of the user's help articles under a header. The string cursor next is "0" for
 * the first page. A pull-down resets it and loads again, and reaching the end loads more only
 * while the list has rows and the cursor is not "-1". Each request names the list through listName
 * and passes its response to WaitMeReplyResponseHandler. A subclass changes the list and the
 * header by overriding listName and createHeader.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo;
import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;


/**
 * The help articles the user replied to, under a header with the count; pulled down it loads the
 * first page again, scrolled to the end the page after the cursor.
 */
public class HelpMyRepliedActivity extends ZhiyueActivity {

    LoadMoreListView listView;
    /**
     * The paging cursor sent with each request: "0" asks for the first page, and "-1" stops
     * further loads.
     */
    String next = "0";
    ArticleAdapter articleAdapter;
    ReplyHeader header;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpMyRepliedActivity.class));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.help_reply_list);
        listView = (LoadMoreListView) findViewById(R.id.list_reply_articles);
        // listView is assigned first, because the header is inflated with it as parent.
        header = createHeader();
        // The header is added before the adapter is set, which older platform versions require of
        // a ListView.
        listView.getListView().addHeaderView(header.itemView);
        articleAdapter = new ArticleAdapter();
        listView.getListView().setAdapter(articleAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                next = "0";
                loadArticles();
            }
        });
        listView.setMore(new LoadMoreListView.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Returning false means no load was started. This happens when the list is empty
                // or the cursor is "-1"; for example, an empty first page never asks for more.
                if (articleAdapter.getCount() > 0 && !"-1".equals(next)) {
                    loadArticles();
                    return true;
                }
                return false;
            }
        });
        listView.setRefreshing();
    }

    /** The list's name on the server. */
    String listName() {
        return "replied";
    }

    ReplyHeader createHeader() {
        return new ReplyHeader(getLayoutInflater().inflate(R.layout.help_reply_header, listView, false));
    }

    ReplyHeader getHeaderView() {
        return header;
    }

    /**
     * Asks for the page at the current cursor.
     */
    void loadArticles() {
        ((ZhiyueApplication) getApplication()).getZhiyueModel().getHelpArticles(listName(), next,
                new WaitMeReplyResponseHandler(this));
    }

    /** The list's header: the count of the user's replies. */
    class ReplyHeader {
        final View itemView;
        final TextView countView;

        ReplyHeader(View itemView) {
            this.itemView = itemView;
            this.countView = (TextView) itemView.findViewById(R.id.tv_reply_count);
        }

        void bindData(WaitMeReplyBvo rep) {
            // The count string is formatted with the replied count from the response.
            countView.setText(getString(R.string.help_replied_count, rep.getRepliedCount()));
        }
    }

    class ArticleViewHolder {
        final HelpMyRepliedActivity host = HelpMyRepliedActivity.this;
        TextView titleView;
        View answerView;

        /** Goes to the article's replies. */
        void onArticleJump(VoArticleDetail article) {
            // Opens the article's page through H5PageLauncher, using the outer activity.
            new H5PageLauncher(host.getActivity()).openArticle(article.getId(), false, 1);
        }
    }

    class ArticleAdapter extends ItemListAdapter<MixFeedItemBvo> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and given a holder only when no recycled row is passed in; a
            // recycled row reuses the holder from its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.help_reply_article_item, parent, false);
                ArticleViewHolder holder = new ArticleViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_reply_title);
                holder.answerView = convertView.findViewById(R.id.tv_reply_answer);
                convertView.setTag(holder);
            }
            ArticleViewHolder holder = (ArticleViewHolder) convertView.getTag();
            MixFeedItemBvo item = items.get(position);
            holder.titleView.setText(item.getArticle().getTitle());
            // Listeners are set on every call, so a recycled row acts on its current item, not the
            // one it showed before. The title opens the article and the answer view opens its
            // detail.
            holder.titleView.setOnClickListener(new ArticleOpenClickListener(holder, item.getArticle(), item));
            holder.answerView.setOnClickListener(new ArticleDetailClickListener(holder, item));
            return convertView;
        }
    }
}

/*
 * Shows another user's subjects in a load-more list: setupContent finds the views, builds a
 * SubjectListAdapter with ArticleSource for row binding, and starts the first load. Every load,
 * whether first, pulled, retried from the fail view or for the next page, runs through load, which
 * sends a UserActivitiesQuery of type subject for the user id from the intent and hands the reply
 * to SubjectsLoadCallback. Reloads pass true and the next page passes false.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailView;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.CommonListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

import java.util.List;

/**
 * Another user's subjects, 20 a page: a pull loads them again, the end of the list the next page.
 */
public class OtherProfileSubjectsActivity extends ZhiyueActivity {

    /**
     * The key start writes and setupContent reads, so both sides must use this constant.
     */
    public static final String EXTRA_USER_ID = "user_id";
    static final String TYPE_SUBJECT = "subject";

    ZhiyueModel zhiyueModel;
    LoadMoreListView listView;
    SubjectListAdapter adapter;
    LoadFailView failView;
    private View emptyView;
    private String userId;

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, OtherProfileSubjectsActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_other_profile_subjects);
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        listView = (LoadMoreListView) findViewById(R.id.lv_aops_list);
        emptyView = findViewById(R.id.tv_aops_empty);
        failView = (LoadFailView) findViewById(R.id.lfv_aops_fail);
        failView.setRetryListener(new LoadFailView.RetryListener() {
            @Override
            public void onRetry() {
                // A retry is handled like a pull, not as a repeat of whatever request failed.
                load(true);
            }
        });
        adapter = new SubjectListAdapter(this, this, R.layout.item_subject, listView, emptyView, new ArticleSource(),
                new BaseFeedListAdapter.LoadMoreListener() {
                    @Override
                    public void onRefresh(boolean append) {
                        // The append flag is ignored; a refresh always reloads.
                        load(true);
                    }

                    @Override
                    public void onLoadMore(List<Object> positionDetail) {
                        load(false);
                    }
                });
        // The first load runs only after the adapter and fail view are set up.
        load(true);
    }

    private void load(boolean refresh) {
        // A new query and callback are created on each call, and refresh fills both of the query's
        // first two flags.
        new UserActivitiesQuery(this, refresh, refresh, userId, TYPE_SUBJECT).setCallback(new SubjectsLoadCallback(this)).execute();
    }

    void setEmptyVisibility(int visibility) {
        // Package-visible so other classes in this package can show or hide the empty view.
        emptyView.setVisibility(visibility);
    }

    /**
     * The views of one subject row.
     */
    class ArticleHolder extends CommonListAdapter.FeedItemHolder {
        /**
         * These fields are not set in this class; ArticleSource expects them filled before bind.
         */
        ImageView picsImage;
        TextView titleText;
        TextView contentText;
        TextView fromText;
        TextView picsCountText;
        TextView createTimeText;
        TextView subjectTitleText;
        FrameLayout picFrame;
    }

    /**
     * Shows an article in its row; the picture frame only when it has pictures.
     */
    private class ArticleSource implements CommonListAdapter.FeedItemSource {

        @Override
        public void bind(View view, ViewHolderListAdapter.FeedItemHolder feedItemHolder, Object item, ViewHolderListAdapter.ItemInfo info) {
            // The adapter must hand in an ArticleHolder and a VoArticleDetail item, or these casts
            // throw ClassCastException.
            ArticleHolder holder = (ArticleHolder) feedItemHolder;
            VoArticleDetail article = (VoArticleDetail) item;
            holder.titleText.setText(article.getTitle());
            holder.contentText.setText(article.getContent());
            holder.fromText.setText(article.getFrom());
            holder.createTimeText.setText(article.getCreateTime());
            holder.subjectTitleText.setText(article.getSubjectTitle());
            // Both branches set the frame; for example a count of 3 shows the frame with "3" and
            // loads the picture, while 0 hides the frame together with its count and image.
            if (article.getPicsCount() > 0) {
                holder.picFrame.setVisibility(View.VISIBLE);
                holder.picsCountText.setText(String.valueOf(article.getPicsCount()));
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(article.getPic(), 200, 200), holder.picsImage);
            } else {
                holder.picFrame.setVisibility(View.GONE);
            }
        }
    }
}

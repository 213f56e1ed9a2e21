/*
 * Drives the topic tab. When the page is shown with a clip, it loads the clip's topic page in the
 * background, shows the title, the recommended topics and the banner, and asks the feed adapter to
 * refresh. setLoading loads the feed ten items a page, and its result replaces or extends the
 * adapter's rows. The subject and clip ids that come back with the page are kept in fields and
 * reused by the next page load, the feed and the posting entry. The message callback is registered
 * with the counts manager on every update and removed in onDestroy.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicPageBean;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.List;

/**
 * The topic tab: the clip's topic (its subject) with the entry to post in it, the ranking, the
 * recommended topics two a row, and a hint when a new message about the user's topic posts comes.
 */
public class TopicFragment extends BasePageController {
    /**
     * Null until a topic page has been shown; it is then taken from the page and sent with later
     * page loads.
     */
    String subjectId;
    /**
     * Set from the updateContent argument, then replaced by the clip id that the page returns.
     */
    String clipId;
    TextView messageHint;
    boolean fromDing;
    final MessageNotifyCallback messageCallback = new MessageNotifyCallback(this);
    /** The feed's sorts; the first is the one the clip's sorted list subscription is for. */
    static final List<String> sortList = java.util.Arrays.asList("hot", "new");
    static final int FEED_PAGE_SIZE = 10;
    /**
     * Starts as "hot", the first entry of sortList.
     */
    String sort = sortList.get(0);
    FeedItemRenderer.FeedItemOptions options;
    final TopicFeedListAdapter feedAdapter;
    /**
     * The last page loaded successfully; reload starts again at 0 and the next page is feedPage +
     * 1.
     */
    int feedPage;
    /** Message 2 refreshes the feed, as a pull does. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == 2) {
                feedAdapter.setRefreshing();
            }
        }
    };

    public TopicFragment(Activity activity, View contentView, boolean fromDing) {
        super(activity, contentView);
        this.fromDing = fromDing;
        // The layout is inflated into contentView, so the findViewById calls below can find its
        // views.
        LayoutInflater.from(activity).inflate(R.layout.topic_fragment, (ViewGroup) contentView, true);
        messageHint = (TextView) findViewById(R.id.topic_message_hint);
        findViewById(R.id.topic_ranking).setOnClickListener(new RankingClickListener(this));
        findViewById(R.id.topic_ranking_entry).setOnClickListener(new RankingEntryClickListener(this));
        findViewById(R.id.topic_entry).setOnClickListener(new ActionLogClickListener(this));
        // The adapter is built last, once the views it needs are found.
        feedAdapter = new TopicFeedListAdapter(this, activity, (LoadMoreListView) findViewById(R.id.topic_feed), null,
                new TopicFeedBinder(this), new TopicRefreshListener(this));
    }

    /** The tab shows the topic page of its clip. */
    @Override
    public void onPageShow(Object payload, boolean alreadyLoaded) {
        // Only a ClipMeta payload loads a page; any other payload leaves the tab as it is.
        if (payload instanceof ClipMeta) {
            updateContent(((ClipMeta) payload).getId(), false);
        }
    }

    /**
     * Shows the topic page of the clip (content is the clip id; null: the subject's clip), of its
     * subject when one is set, and then refreshes its feed; asks for new messages.
     */
    @Override
    public void updateContent(Object content, boolean ignoreDraftCheck) {
        // The argument must be a String or null; any other type fails at this cast.
        clipId = (String) content;
        new AsyncTask<Void, Void, TopicPageBean>() {
            @Override
            protected TopicPageBean doInBackground(Void... params) {
                try {
                    // Any exception becomes a null page, and the user sees a toast in place of the
                    // page.
                    return app.getZhiyueModel().getTopicPage(clipId, subjectId);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(TopicPageBean page) {
                if (page == null) {
                    showToast("话题加载失败");
                    return;
                }
                showPage(page);
            }
        }.execute();
        // Runs on every update, right after the page load starts, without waiting for it.
        AppCountsManager.getInstance().register(messageCallback);
        AppCountsManager.getInstance().checkNewMessages(app.getZhiyueModel());
    }

    void showPage(TopicPageBean page) {
        // The ids are stored before the refresh is posted, so the feed load that follows reads the
        // page's clip and subject.
        subjectId = page.getSubjectId();
        clipId = page.getClipId();
        // Posted to the handler rather than called directly, so the refresh runs after this method
        // finishes.
        handler.sendEmptyMessage(2);
        ((TextView) findViewById(R.id.topic_title)).setText(page.getTitle());
        LinearLayout rows = (LinearLayout) findViewById(R.id.topic_recommends);
        // Old rows are removed first, so a repeated page does not add its topics twice.
        rows.removeAllViews();
        List<TopicListBean> recommends = page.getRecommends();
        // Two topics per row: 5 topics give rows (0,1), (2,3) and (4), and the loop stops at i = 3
        // because 6 is not below 5. A null list gives no rows.
        for (int i = 0; recommends != null && i * 2 < recommends.size(); i++) {
            LinearLayout row = new LinearLayout(activity);
            row.addView(recommendView(recommends.get(i * 2), new RecommendTopicClickListener(this, recommends.get(i * 2), i)));
            // The right item is added only when one exists, so an odd count leaves the last row
            // with one topic.
            if (i * 2 + 1 < recommends.size()) {
                TopicListBean right = recommends.get(i * 2 + 1);
                row.addView(recommendView(right, new RecommendTopicRightClickListener(this, right, i)));
            }
            rows.addView(row);
        }
        showBanner(page.getBanners());
    }

    private TextView recommendView(TopicListBean bean, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(bean.getTitle());
        view.setPadding(0, 8, 24, 8);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Loads the clip's feed (a subject's page: the subject's posts) in the current sort: its first page in place of
     * the rows (reload), or the next page.
     */
    void setLoading(final boolean reload) {
        // The clip, subject, sort and page number are copied before the task starts, so changes
        // made while it runs do not alter this request.
        final String clip = clipId;
        // The subject is sent only when the host screen is a TopicListActivity; otherwise the feed
        // is the clip's alone.
        final String subject = activity instanceof TopicListActivity ? subjectId : null;
        final String feedSort = sort;
        final int page = reload ? 0 : feedPage + 1;
        new AsyncTask<Void, Void, List<MixFeedItemBvo>>() {
            @Override
            protected List<MixFeedItemBvo> doInBackground(Void... params) {
                try {
                    return app.getZhiyueModel().getTopicFeed(clip, subject, feedSort, page, FEED_PAGE_SIZE);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<MixFeedItemBvo> items) {
                // Loading is finished in the adapter before the null check, so a failed load also
                // stops the loading state.
                feedAdapter.finishLoading();
                if (items == null) {
                    showToast("话题加载失败");
                    return;
                }
                // feedPage moves only on success, so a failed next page is asked for again with
                // the same number.
                feedPage = page;
                if (reload) {
                    feedAdapter.setData(items);
                } else {
                    feedAdapter.appendData(items);
                }
                // Only a full page of 10 leaves more to load; 7 items, for example, end the feed.
                feedAdapter.setHasMore(items.size() == FEED_PAGE_SIZE);
            }
        }.execute();
    }

    /** The entry opens posting in the topic. */
    void onEntryClick() {
        // The current subject and clip ids are passed, either of which may still be null before a
        // page has been shown.
        Intent intent = new Intent(activity, SubjectPostActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("clipId", clipId);
        activity.startActivity(intent);
    }

    @Override
    public boolean consumeBackPress() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in updateContent.
        AppCountsManager.getInstance().unregister(messageCallback);
    }

    @Override
    public void finish() {
    }

    /** The topic's banner: one rounded image page per item, as wide as the screen, with its dots. */
    void showBanner(List<com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo> banners) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) findViewById(R.id.topic_banner);
        // A null or empty banner list hides the pager and stops here.
        if (banners == null || banners.isEmpty()) {
            pager.setVisibility(View.GONE);
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner is two fifths of the screen width; a 1080-pixel-wide screen gives a height of
        // 432.
        int height = width * 2 / 5;
        pager.getLayoutParams().height = height;
        pager.setVisibility(View.VISIBLE);
        // Each dot is 12 by 12 with a margin of 4 on every side, and the adapter receives these
        // sizes for its dots.
        LinearLayout.LayoutParams dot = new LinearLayout.LayoutParams(12, 12);
        dot.setMargins(4, 4, 4, 4);
        pager.setAdapter(new TopicBannerAdapter(this, (LinearLayout) findViewById(R.id.topic_banner_dots), activity,
                banners, dot, width, height));
    }
}

/*
 * Feed list adapter for the subjects screen that hands all list wiring to its base class and only
 * supplies view holders. Each holder is an inner ArticleHolder of the owning activity, so it needs
 * that activity instance. Its fields are filled by looking up ids in the row view.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.CommonListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class SubjectListAdapter extends BaseFeedListAdapter<VoArticleDetail>
{
    final OtherProfileSubjectsActivity activity;
    
    SubjectListAdapter(OtherProfileSubjectsActivity activity, 
            Activity context, int layoutId, LoadMoreListView loadMoreListView, View emptyView,
            CommonListAdapter.FeedItemSource source,
            BaseFeedListAdapter.LoadMoreListener loadMoreListener)
    {
        super(context, layoutId, loadMoreListView, emptyView, source, loadMoreListener);
        this.activity = activity;
    }
    
    @Override
    public CommonListAdapter.FeedItemHolder createViewHolder(View view)
    {
        // Built with activity.new because ArticleHolder is an inner class of the activity and
        // needs that instance.
        OtherProfileSubjectsActivity.ArticleHolder holder = activity.new ArticleHolder();
        holder.picsImage = (ImageView) view.findViewById(R.id.iv_ilha_pics);
        holder.titleText = (TextView) view.findViewById(R.id.tv_ilha_article_title);
        holder.contentText = (TextView) view.findViewById(R.id.tv_ilha_article_content);
        holder.fromText = (TextView) view.findViewById(R.id.tv_ilha_article_from);
        holder.picsCountText = (TextView) view.findViewById(R.id.tv_ilha_pics_count);
        holder.createTimeText = (TextView) view.findViewById(R.id.tv_ilha_createTime);

        holder.picFrame = (FrameLayout) view.findViewById(R.id.fl_ilha_pic);

        // The subject title id is looked up in the same row view; any id missing from the inflated
        // layout leaves that holder field null.
        holder.subjectTitleText = (TextView) view.findViewById(R.id.tv_ilt_subject_title);
        return holder;
    }
    
}

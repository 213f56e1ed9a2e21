/*
 * Feed list adapter for the article's agree-user list. The base adapter is given the row layout,
 * list, footer, item source and load-more listener. This subclass turns each row view into a
 * holder whose fields point at the avatar, name, level, description, time and talent views.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

class ArticleUsersAdapter extends BaseFeedListAdapter {
    final HelpArticleUsersActivity activity;

    ArticleUsersAdapter(HelpArticleUsersActivity activity, Activity context,
                        int layoutId, LoadMoreListView listView, View footerView,
                        ViewHolderListAdapter.FeedItemSource source, LoadMoreListener loadMoreListener) {
        super(context, layoutId, listView, footerView, source, loadMoreListener);
        this.activity = activity;
    }

    @Override
    public ViewHolderListAdapter.FeedItemHolder createViewHolder(View v) {
        // The holder is an inner class of the activity, so it is created through the activity
        // instance and keeps a reference to it.
        HelpArticleUsersActivity.ArticleUserViewHolder holder = activity.new ArticleUserViewHolder();
        holder.avatarView = (ImageView) v.findViewById(R.id.iv_agreeuser_avatar);
        holder.nameView = (TextView) v.findViewById(R.id.tv_agreeuser_name);
        holder.levelView = (TextView) v.findViewById(R.id.tv_agreeuser_level);
        holder.descView = (TextView) v.findViewById(R.id.tv_agreeuser_desc);
        holder.timeView = (TextView) v.findViewById(R.id.tv_agreeuser_time);
        holder.aliTalentView = v.findViewById(R.id.ll_ali_talent);
        return holder;
    }
}

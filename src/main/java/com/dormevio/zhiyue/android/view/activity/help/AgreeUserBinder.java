/*
 * Binds one agreeing user's data to a row of HelpArticleUsersActivity's list and gives the row a
 * click listener for that user.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.commen.BaseFeedBinder;

/**
 * Fills a row of the agreeing users; a tap on the row opens the user's profile.
 */
class AgreeUserBinder extends BaseFeedBinder<AgreeUser> {

    final HelpArticleUsersActivity activity;

    AgreeUserBinder(HelpArticleUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, AgreeUser user) {
        // The row's tag must already be an ArticleUserViewHolder; any other tag fails the cast.
        HelpArticleUsersActivity.ArticleUserViewHolder holder = (HelpArticleUsersActivity.ArticleUserViewHolder) view.getTag();
        holder.nameView.setText(user.getName());
        holder.levelView.setText(user.getLevel());
        holder.descView.setText(user.getDesc());
        holder.timeView.setText(user.getTime());
        // The talent mark is shown only for users flagged as talent.
        holder.aliTalentView.setVisibility(user.isTalent() ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatarView);
        // A new listener is set on every bind. Otherwise a recycled row would keep the listener
        // for the user it showed before.
        view.setOnClickListener(new AgreeUserClickListener(this, user));
    }
}

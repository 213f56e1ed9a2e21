/*
 * Applies the result of a like or unlike to the forum activity. It updates the agreed flags and
 * the like count, refreshes the list of agreeing users, and may show a one-time like tip.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.LikeTipLauncher;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleLikeHelper;

import java.util.List;

class LikeResultCallback implements ArticleLikeHelper.ArticleLikeHelperCallback {

    final ForumLikeClickListener parent;

    LikeResultCallback(ForumLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onLiked(boolean isLiked, LikeResult likeResult, Article newArticle) {
        // The previous agree-user list is read before any state changes, so it can be passed with
        // the new count to `updateAgreeUsers`.
        List<AgreeUser> bkUsers = parent.activity.article.getAgreeUsers();

        // Marks the article as changed in the activity.
        parent.activity.articleChanged = true;
        parent.activity.article.setAgreed(isLiked);
        parent.activity.userStat.setAgreed(isLiked);
        parent.activity.article.getStat().setAgrees(newArticle.getStat().getAgrees());

        parent.activity.updateAgreeUsers(bkUsers, newArticle.getStat().getAgrees());

        // The tip shows only on a like, only if a tip exists, and at most once while
        // `likeTipShown` stays false.
        if (isLiked && parent.activity.likeTip != null && !parent.activity.likeTipShown) {
            parent.activity.likeTipShown = true;
            parent.activity.likeUserId = parent.activity.zhiyueModel.getUserId();
            if (parent.activity.likeTipView != null) {
                parent.activity.likeTipView.setVisibility(View.GONE);
            }
            new LikeTipLauncher(parent.activity.getActivity()).show(parent.activity.likeTip);
        }
    }
}

package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.List;

/**
 * What the article screens share: the article loaded by its id off the main thread (a failure is
 * shown as a toast), and the users who agreed with it under their count.
 */
public abstract class ArticleLoader extends AsyncTask<Void, Void, Article> {
    private final Activity activity;
    private final String articleId;
    private Exception error;

    public ArticleLoader(Activity activity, String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    protected abstract void onLoaded(Article article);

    @Override
    protected Article doInBackground(Void... params) {
        try {
            // The model comes from the application instance, so the read does not go through the
            // activity.
            return ZhiyueApplication.getInstance().getZhiyueModel().getArticle(articleId);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Article result) {
        // A null article returned without an exception also lands here, with error still null.
        if (result == null) {
            ToastUtils.showError(activity, error);
        } else {
            onLoaded(result);
        }
    }

    /** The count in the activity's agree_count, the users' names (if any) in its agree_users. */
    public static void showAgreeUsers(Activity activity, List<AgreeUser> users, int agrees) {
        ((TextView) activity.findViewById(R.id.agree_count)).setText(agrees + "人觉得赞");
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.agree_users);
        // Old names are removed first, so a repeated call replaces them. With null users the row
        // stays empty, but the count is still set.
        row.removeAllViews();
        if (users == null) {
            return;
        }
        for (AgreeUser user : users) {
            TextView name = new TextView(activity);
            name.setText(user.getName());
            // 16 pixels of space to the right of each name.
            name.setPadding(0, 0, 16, 0);
            row.addView(name);
        }
    }
}

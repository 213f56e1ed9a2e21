/*
 * Lists the users who agreed with one article. setupContent reads the article id from the intent
 * and builds an ArticleUsersAdapter over the list, with a loading footer, the row binder and a
 * load listener, then starts a refresh. Pages are fetched through loadAgreeUsers, whose response
 * goes to AgreeUsersResponseHandler.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

/**
 * The users who agreed with an article (extra "id"), a page at a time; a tap opens a profile.
 */
public class HelpArticleUsersActivity extends ZhiyueActivity {

    String id;
    ArticleUsersAdapter agreeUsersAdapter;

    /**
     * Puts the article id under "id" and the caller's origin under "from".
     */
    public static void start(Activity activity, String id, int from) {
        activity.startActivity(new Intent(activity, HelpArticleUsersActivity.class).putExtra("id", id).putExtra("from", from));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.help_article_users);
        id = getIntent().getStringExtra("id");
        LoadMoreListView listView = (LoadMoreListView) findViewById(R.id.list_agree_users);
        View footer = getLayoutInflater().inflate(R.layout.list_footer_loading, listView, false);
        agreeUsersAdapter = new ArticleUsersAdapter(this, this, R.layout.help_agree_user_item, listView, footer,
                new AgreeUserBinder(this), new ArticleUsersLoadListener(this));
        agreeUsersAdapter.setRefreshing();
    }

    /** The first page again (refresh), or the page after the rows shown. */
    void loadAgreeUsers(String id, boolean refresh) {
        // The offset is the count of rows already held. With 20 rows shown, the next request
        // starts at 20; a refresh always asks from 0.
        int start = refresh ? 0 : agreeUsersAdapter.getDataCount();
        ((ZhiyueApplication) getApplication()).getZhiyueModel().getAgreeUsers(id, start, new AgreeUsersResponseHandler(this));
    }

    /**
     * Holds a row's views for AgreeUserBinder, which reads it back from the row's tag.
     */
    class ArticleUserViewHolder extends ViewHolderListAdapter.FeedItemHolder {
        ImageView avatarView;
        TextView nameView;
        TextView levelView;
        TextView descView;
        TextView timeView;
        View aliTalentView;
    }
}

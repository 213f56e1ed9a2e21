/*
 * Holds a portal item with its activity and page helpers, all fixed at construction, and applies
 * the item to the page when bind is called. bind looks the search view up in the activity, so the
 * activity's layout must already be set.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.chatting.MessageCountController;
import com.dormevio.zhiyue.android.view.navigation.NavigationPage;

/**
 * Binds a portal item to its page: the search box names the item, and the message cue is
 * fetched.
 */
public class PortalItemBinder {

    final MainController item;
    final Activity activity;
    final ArticleActivityFrame.ArticleOpener opener;
    final NavigationPage page;
    final MessageCountController messageCount;

    public PortalItemBinder(MainController item, Activity activity, ArticleActivityFrame.ArticleOpener opener,
                            NavigationPage page, MessageCountController messageCount) {
        this.item = item;
        this.activity = activity;
        this.opener = opener;
        this.page = page;
        this.messageCount = messageCount;
    }

    public void bind() {
        TextView search = (TextView) activity.findViewById(R.id.tv_dml_search_in);
        // Without the search view only the hint is skipped; the message count refresh still runs.
        if (search != null) {
            // search_in takes the item's name as its format argument.
            search.setHint(activity.getString(R.string.search_in, item.getName()));
        }
        messageCount.refresh(null);
    }
}

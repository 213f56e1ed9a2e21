package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Opens a feed item: its article, or else the page its address names. The item is told where it
 * was opened from and its position.
 */
public class FeedItemOpener {

    public interface OpenableItem {
        VoArticleDetail getArticle();

        String getOpenUrl();

        void setFrom(String from);

        void setPostion(int postion);
    }

    public static void open(Activity activity, OpenableItem item, String from, int position) {
        // From and position are set first, even when the item has neither an article nor an
        // address and nothing opens.
        item.setFrom(from);
        item.setPostion(position);
        // When an item has both, the article wins over the address.
        if (item.getArticle() != null) {
            new H5PageLauncher(activity).open(item.getArticle());
        } else if (StringUtils.isNotBlank(item.getOpenUrl())) {
            new H5PageLauncher(activity).openUrl(item.getOpenUrl(), false, 0);
        }
    }
}

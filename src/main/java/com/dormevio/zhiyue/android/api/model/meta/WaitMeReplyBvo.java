package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * One page of the help articles waiting for the user's reply, or of those the user replied to,
 * with the counts the list's header shows; next is the cursor of the following page ("-1" after
 * the last).
 */
public class WaitMeReplyBvo {

    private List<MixFeedItemBvo> articles;
    private String next;
    /**
     * Totals for the header, not the size of this page's articles.
     */
    private int waitCount;
    private int repliedCount;

    public List<MixFeedItemBvo> getArticles() {
        return articles;
    }

    public String getNext() {
        return next;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public int getRepliedCount() {
        return repliedCount;
    }
}

package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ItemPage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCommentMeta;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Comments under an item, paged, and replies posted under the item whose comments were loaded last.
 * The callback's count is the page loaded (0 for the first).
 */
public class FeedApi {

    private final ZhiyueModel model;
    /**
     * Written on the caller's thread and read in postReply; volatile so each thread sees the
     * latest.
     */
    private volatile String itemId;
    /**
     * Filled from the server's answer on a background thread. It must hold a decimal integer for
     * parseInt; a negative value means no more pages.
     */
    private volatile String nextPage = "0";

    public FeedApi(ZhiyueApplication application) {
        this.model = application.getZhiyueModel();
    }

    /** The first page of the item's comments (clear), or the next one. */
    public void loadComments(boolean isClear, final String itemId, String commentId, int type, ApiTask.DataLoadCallback callback) {
        // itemId must not be null. A different item starts over, e.g. after pages 0 and 1 of A,
        // loading B asks for page 0.
        if (isClear || !itemId.equals(this.itemId)) {
            nextPage = "0";
        }
        this.itemId = itemId;
        // Read now, on the calling thread, so the callback's count is the page asked for even if
        // nextPage changes meanwhile.
        final int page = Integer.parseInt(nextPage);
        ApiTask.run(new Callable<List<ServiceCommentMeta>>() {
            @Override
            public List<ServiceCommentMeta> call() throws Exception {
                // Past the last page: an empty list, and no request is made.
                if (page < 0) {
                    return new java.util.ArrayList<ServiceCommentMeta>();
                }
                ItemPage<ServiceCommentMeta> loaded = model.getServiceComments(itemId, page);
                nextPage = loaded.getNext();
                return loaded.getItems();
            }
        }, page, callback);
    }

    /** Posts a reply under the item whose comments were loaded last. */
    public void postReply(final String content, String commentId, int type, ApiTask.DataLoadCallback callback) {
        // Taken now, so a comment load started later cannot change where this reply goes.
        final String item = itemId;
        ApiTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                return model.replyService(item, content);
            }
        }, 0, callback);
    }
}

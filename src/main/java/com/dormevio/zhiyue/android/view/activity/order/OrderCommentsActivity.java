package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.CommentActivity;

/**
 * The comment screen for an order (extra "id"): the comment is kept on the order.
 */
public class OrderCommentsActivity extends CommentActivity {

    @Override
    protected String route() {
        // The route the comment is sent on. The order comes from the "id" extra.
        return "order/comment";
    }
}

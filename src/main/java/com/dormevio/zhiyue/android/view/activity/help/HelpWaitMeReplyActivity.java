/*
 * Reuses HelpMyRepliedActivity's list for the server list "waitreply", with a header that shows
 * both the waiting and the replied counts. The header's replied label opens the replied list
 * through OpenMyRepliedListener.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo;

/**
 * The help articles waiting for the user's reply; its header counts them and links to the
 * articles the user replied to.
 */
public class HelpWaitMeReplyActivity extends HelpMyRepliedActivity {

    @Override
    String listName() {
        return "waitreply";
    }

    @Override
    ReplyHeader createHeader() {
        // Called from the parent's setupContent after listView is assigned, so the inflate here
        // has its parent.
        return new WaitMeReplyHolder();
    }

    class WaitMeReplyHolder extends ReplyHeader {
        final HelpWaitMeReplyActivity host = HelpWaitMeReplyActivity.this;
        final TextView repliedView;

        WaitMeReplyHolder() {
            super(getLayoutInflater().inflate(R.layout.help_wait_reply_header, listView, false));
            repliedView = (TextView) itemView.findViewById(R.id.tv_my_replied);
            repliedView.setOnClickListener(new OpenMyRepliedListener(this));
        }

        @Override
        void bindData(WaitMeReplyBvo rep) {
            // Both labels are filled from the same response.
            countView.setText(getString(R.string.help_wait_count, rep.getWaitCount()));
            repliedView.setText(getString(R.string.help_replied_count, rep.getRepliedCount()));
        }
    }
}

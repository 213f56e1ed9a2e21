package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;

/**
 * Does a tap on a feed row: the row's "not interested" button dismisses the item (when the
 * options give rows a bottom bar), anything else opens it through the action listener.
 */
public class FeedItemRenderer {

    public interface OnItemDismissListener {
        void onItemDismissed(MixFeedItemBvo mixFeedItem);
    }

    public interface ActionListener {
        void onOpen();
    }

    /** How rows look: hasBottom gives them the bottom bar with the dismiss button. */
    public static class FeedItemOptions {
        boolean hasBottom;

        public void setHasBottom(boolean hasBottom) {
            this.hasBottom = hasBottom;
        }

        public boolean hasBottom() {
            return hasBottom;
        }
    }

    final Activity activity;
    final ActionListener actionListener;
    final BaseFeedListAdapter listAdapter;
    final OnItemDismissListener dismissListener;

    /**
     * listAdapter, when given, is refreshed after the item opens.
     */
    public FeedItemRenderer(Activity activity, ActionListener actionListener, BaseFeedListAdapter listAdapter,
                            OnItemDismissListener dismissListener) {
        this.activity = activity;
        this.actionListener = actionListener;
        this.listAdapter = listAdapter;
        this.dismissListener = dismissListener;
    }

    public void handleClick(View view, MixFeedItemBvo item, ViewHolderListAdapter.ItemInfo info, FeedItemOptions options) {
        if (view.getId() == R.id.feed_item_dismiss) {
            if (options.hasBottom() && dismissListener != null) {
                dismissListener.onItemDismissed(item);
            }
            return;
        }
        actionListener.onOpen();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}

package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;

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
        /**
         * enabled starts false, so rows take no taps until setEnabled(true) is called.
         */
        boolean hasBottom;
        boolean enabled;

        /** Whether rows take taps. */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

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

    /** A renderer that only fills rows (render). */
    public FeedItemRenderer(Activity activity) {
        // actionListener stays null here, so handleClick would fail for any view but the dismiss
        // button; use this renderer only with render.
        this(activity, null, null, null);
    }

    /**
     * The layout of an item's row: the feed row for an item with an article (its bottom bar is
     * shown or hidden by render), the invalid-item row otherwise.
     */
    public static int getLayoutId(MixFeedItemBvo item, boolean withBottom) {
        return item.getArticle() != null ? R.layout.feed_item : R.layout.feed_item_invalid;
    }

    public ViewHolderListAdapter.FeedItemHolder createHolder(View row, int viewType) {
        return new ViewHolderListAdapter.FeedItemHolder();
    }

    /**
     * Fills a row: the article's title, the bottom bar as the options say, taps if enabled: a tap
     * opens the article as a district feed card does.
     */
    public void render(View row, MixFeedItemBvo item, ViewHolderListAdapter.ItemInfo info, FeedItemOptions options) {
        android.widget.TextView title = (android.widget.TextView) row.findViewById(R.id.feed_item_title);
        if (title != null) {
            // An item without an article gets an empty title, so a recycled row never keeps a
            // stale one.
            title.setText(item.getArticle() != null ? item.getArticle().getTitle() : "");
        }
        View dismiss = row.findViewById(R.id.feed_item_dismiss);
        if (dismiss != null) {
            dismiss.setVisibility(options.hasBottom() ? View.VISIBLE : View.GONE);
        }
        row.setEnabled(options.enabled);
        final Article article = item.getArticle();
        // A disabled row, or one without an article, gets no click listener from here.
        if (options.enabled && article != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleRows.open(activity, article);
                }
            });
        }
    }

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
        // The dismiss button is recognised by its id and never opens the item, even when
        // dismissing is off or has no listener.
        if (view.getId() == R.id.feed_item_dismiss) {
            if (options.hasBottom() && dismissListener != null) {
                dismissListener.onItemDismissed(item);
            }
            return;
        }
        // actionListener must be set for any other view; the item opens first, then the list
        // redraws.
        actionListener.onOpen();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}

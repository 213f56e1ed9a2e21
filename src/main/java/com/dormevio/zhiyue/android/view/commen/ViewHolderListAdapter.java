package com.dormevio.zhiyue.android.view.commen;

import android.widget.BaseAdapter;

/**
 * A list adapter whose rows keep a holder of their views; a source binds an item to a row.
 */
public abstract class ViewHolderListAdapter extends BaseAdapter {

    /** Where a bound item sits in the list. */
    public static class ItemInfo {

        private final int position;

        public ItemInfo(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /** The views of one row. */
    public static class FeedItemHolder {
    }

    /** Binds an item to a row: the row's view, its holder and where it sits. */
    public interface FeedItemSource {
        void bind(android.view.View view, FeedItemHolder holder, Object item, ItemInfo info);
    }
}

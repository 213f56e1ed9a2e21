package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;


/**
 * A list adapter whose rows are inflated from one item layout, each keeping its holder as the
 * row's tag (createViewHolder); a source binds an item to a row.
 */
public abstract class ViewHolderListAdapter<T> extends ItemListAdapter<T> {

    /** Where a bound item sits in the list. */
    public static class ItemInfo {
        /**
         * Fixed at bind time; a new ItemInfo is made for each getView call.
         */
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
        void bind(View view, FeedItemHolder holder, Object item, ItemInfo info);
    }

    protected final Activity activity;
    protected final int itemLayoutResId;
    protected final FeedItemSource source;

    public ViewHolderListAdapter(Activity activity, int itemLayoutResId, View loadingView, View endlessKeepingView,
                                 ListView listView, FeedItemSource source) {
        this.activity = activity;
        this.itemLayoutResId = itemLayoutResId;
        this.source = source;
    }

    public abstract FeedItemHolder createViewHolder(View v);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made only when a row is inflated. A reused row brings its holder back as
        // its tag.
        if (convertView == null) {
            // The parent supplies layout params, but the row is not attached, because the list
            // adds it itself.
            convertView = activity.getLayoutInflater().inflate(itemLayoutResId, parent, false);
            convertView.setTag(createViewHolder(convertView));
        }
        // Every call rebinds, because a reused row still shows whatever item it last held.
        source.bind(convertView, (FeedItemHolder) convertView.getTag(), items.get(position), new ItemInfo(position));
        return convertView;
    }
}

package com.dormevio.zhiyue.android.view.commen;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own list of items; the subclass makes the rows.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected final List<T> items = new ArrayList<>();

    /** Shows the items in place of those shown (none for null). */
    public void setData(List<T> data) {
        // Clearing first means appendData adds to an empty list and notifies once, so null data
        // leaves the list empty.
        items.clear();
        appendData(data);
    }

    /** Shows the items after those shown. */
    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Every row shown comes from items, so the count follows setData and appendData at once.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes when rows are inserted before it.
        return position;
    }
}

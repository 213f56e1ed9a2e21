/*
 * Builds each row by inflating R.layout.feed_item directly in getView, so the superclass's holder
 * binding is bypassed. Each row shows its card's article title. Both the row and its dismiss
 * button send their click to the binder with the row's position. The header view is set in the
 * constructor, and the superclass gets null for the view in its fourth argument.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.commen.BaseFeedBinder;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

/**
 * The district feed's rows: the card's article title, and a "not interested" button.
 */
class DistrictFeedAdapter extends BaseFeedListAdapter<CardMetaAtom> {
    final DistrictMenuController parent;
    private final BaseFeedBinder<CardMetaAtom> binder;

    /**
     * The binder goes to the superclass and is also kept here, because clicks are routed to it
     * directly.
     */
    DistrictFeedAdapter(DistrictMenuController parent, Activity activity, LoadMoreListView listView, View header,
                        BaseFeedBinder<CardMetaAtom> binder, LoadMoreListener listener) {
        super(activity, R.layout.feed_item, listView, null, binder, listener);
        this.parent = parent;
        this.binder = binder;
        setHeaderView(header);
    }

    /**
     * The position is wrapped in an ItemInfo so the binder gets the item and its index together.
     */
    private void onRowClick(View view, int position) {
        binder.onItemClick(view, getItem(position), new ViewHolderListAdapter.ItemInfo(position));
    }

    @Override
    public View getView(final int position, View row, ViewGroup group) {
        // A recycled row is reused as it is; its title and both listeners are set again below for
        // the new position.
        if (row == null) {
            row = View.inflate(activity, R.layout.feed_item, null);
        }
        CardMetaAtom atom = getItem(position);
        ((TextView) row.findViewById(R.id.feed_item_title)).setText(atom.getArticle() == null ? "" : atom.getArticle().getTitle());
        // The listeners are replaced on every call because the captured position changes when a
        // row is recycled. For example, a row moved from position 2 to 9 must report 9.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(v, position);
            }
        });
        // The dismiss button takes the same path as the row. The binder can tell the two apart
        // only by the view it is passed.
        row.findViewById(R.id.feed_item_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(v, position);
            }
        });
        return row;
    }
}

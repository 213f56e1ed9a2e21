/*
 * Handles taps on feed rows. It tags the tapped feed item with the "feed" source and its list
 * position, then passes it to a FeedItemRenderer that is built with the shared dismiss listener
 * and the parent's list options.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.commen.BaseFeedBinder;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

class FeedItemClickListener extends BaseFeedBinder<CardMetaAtom> {

    FeedItemClickListener(DistrictMenuController parent, FeedItemRenderer.OnItemDismissListener dismissListener) {
        this.parent = parent;
        this.dismissListener = dismissListener;
    }

    final DistrictMenuController parent;

    final FeedItemRenderer.OnItemDismissListener dismissListener;

    @Override
    public void onItemClick(View view, final CardMetaAtom itemData,
                            ViewHolderListAdapter.ItemInfo info) {
        // Also returns for null, since instanceof is false for null.
        if (!(itemData instanceof CardMetaAtom)) {
            return;
        }

        final MixFeedItemBvo mixFeedItem = itemData.getMixFeedItemBvo();
        if (mixFeedItem == null) {
            return;
        }

        mixFeedItem.setFrom("feed");
        // Position falls back to 0 when no item info is supplied.
        mixFeedItem.setPostion(info == null ? 0 : info.getPosition());
        // The options live on the parent, so every tap uses one shared instance with hasBottom
        // set.
        if (parent.listConfig == null) {
            parent.listConfig = new FeedItemRenderer.FeedItemOptions();
            parent.listConfig.setHasBottom(true);
        }

        new FeedItemRenderer(parent.activity, new FeedItemActionListener(this, mixFeedItem, info, itemData), null, dismissListener)
                .handleClick(view, mixFeedItem, info, parent.listConfig);
    }

}

package com.dormevio.zhiyue.android.view.navigation;

import android.content.Intent;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

/**
 * Opens a tapped feed item: an article card opens the article (kept as the one whose agree state
 * comes back), another item with a link opens its page and is kept as the pending one.
 */
class FeedItemActionListener implements FeedItemRenderer.ActionListener {
    final FeedItemClickListener parent;
    final MixFeedItemBvo item;
    final ViewHolderListAdapter.ItemInfo info;
    final CardMetaAtom atom;

    FeedItemActionListener(FeedItemClickListener parent, MixFeedItemBvo item, ViewHolderListAdapter.ItemInfo info, CardMetaAtom atom) {
        this.parent = parent;
        this.item = item;
        this.info = info;
        this.atom = atom;
    }

    @Override
    public void onOpen() {
        // Article items are routed by type alone, and their show link is not looked at.
        if (item.isType("article")) {
            // Set before opening, so it is in place when the article's agree state comes back.
            parent.parent.articleDetail = atom.getArticle();
            parent.parent.openArticle(atom);
        } else if (item.getShow() != null && StringUtils.isNotBlank(item.getShow().getUrl())) {
            // The item waits on its page's answer (request 101): done (OK), it leaves the list.
            parent.parent.pendingAtom = atom;
            // The code 101 must match the activity's result handler, or the pending item is never
            // resolved.
            parent.parent.getActivity().startActivityForResult(new Intent(parent.parent.getActivity(), SimpleBorwser.class)
                    .putExtra(SimpleBorwser.TITLE, item.getShow().getTitle()).putExtra(SimpleBorwser.URL, item.getShow().getUrl()), 101);
        }
    }
}

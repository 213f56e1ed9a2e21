/*
 * Removes a dismissed feed item from the district feed and reports it to the server through the
 * model, with KillFeedCallback receiving the response.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;

import java.util.ArrayList;
import java.util.List;

class FeedItemDismissListener implements FeedItemRenderer.OnItemDismissListener {

    FeedItemDismissListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    final DistrictMenuController parent;

    @Override
    public void onItemDismissed(MixFeedItemBvo mixFeedItem) {
        List<CardMetaAtom> data = parent.feedAdapter.getData();
        List<CardMetaAtom> newData = new ArrayList<CardMetaAtom>();
        // Keeps every atom whose feed item is a different object. Matching is by reference, so an
        // equal but distinct item stays. A null or empty list yields an empty one.
        if (data != null && data.size() > 0) {
            for (CardMetaAtom item : data) {
                if (item.getMixFeedItemBvo() != mixFeedItem) {
                    newData.add(item);
                }
            }
        }
        parent.feedAdapter.setData(newData);

        // 删除了则提交服务端要忽略该条数据
        ZhiyueApplication.getInstance()
                .getZhiyueModel()
                .userkillNewFeed(this, mixFeedItem.getDynamic().getKid(),
                        new KillFeedCallback(this));
    }

}

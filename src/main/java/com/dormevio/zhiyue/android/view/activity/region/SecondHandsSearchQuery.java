/*
 * Background search for second-hand goods. It sends the same parameters as the list query, with
 * the activity's keyword placed first. A refresh requests offset 0; otherwise the activity's
 * current offset is used.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class SecondHandsSearchQuery extends AsyncCommitTask<SecondHandsListItems> {
        final SecondGoodsListActivity activity;
        final boolean refresh;

        SecondHandsSearchQuery(SecondGoodsListActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        protected void query(QueryResult queryResult) throws Exception {
            SecondHandsListItems secondHandsListItems = ZhiyueApplication.getInstance().getZhiyueModel()
                    .searchSecondHands(activity.keyword, activity.clipId, activity.typeId, activity.areaId, activity.tradeType, activity.sortOrder,
                            activity.newFlag, activity.sortFlag, activity.areaFlag, activity.priceFlag, activity.size, refresh ? 0 : activity.offset);
            // A null response leaves result and count unset. Otherwise count takes the response's
            // next value rather than the number of items returned.
            if (secondHandsListItems != null) {
                queryResult.result = secondHandsListItems;
                queryResult.count = secondHandsListItems.next;
            }
        }

    }

/*
 * Applies a chosen trade type. It stores the id on the activity, marks this listener's view as the
 * selected filter, and reloads the list from the start. It then shows the value on the trade-type
 * view and sets the id as its tag.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class TradeTypeSwitchListener extends ITABImp {
        final SecondGoodsListActivity activity;
        final View view;

        TradeTypeSwitchListener(SecondGoodsListActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void switch4(int id, String value) {
            super.switch4(id, value);
            activity.tradeType = id;
            activity.setSelectedFilterView(view);
            activity.loadData(true);
            activity.tradeTypeView.setTag(id);
            activity.tradeTypeView.setText(value);
        }
    }

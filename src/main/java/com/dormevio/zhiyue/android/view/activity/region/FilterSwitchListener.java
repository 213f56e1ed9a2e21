/*
 * Applies a changed filter state to the goods list activity. It copies the four flags into the
 * activity and shows the tab view as selected, with the other colour, when the state is not the
 * default. It then reloads the list from the start.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class FilterSwitchListener extends ITABImp {
        final SecondGoodsListActivity activity;
        final View view;

        FilterSwitchListener(SecondGoodsListActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void switch5(FilterState state) {
            super.switch5(state);
            activity.newFlag = state.isNew;
            activity.sortFlag = state.sortFlag;
            activity.areaFlag = state.areaFlag;
            activity.priceFlag = state.priceFlag;
            if (state.isDefault()) {
                view.setSelected(false);
                ((TextView) view).setTextColor(activity.getResources().getColor(R.color.iOS7_i__district));
            } else {
                view.setSelected(true);
                ((TextView) view).setTextColor(activity.getResources().getColor(R.color.iOS7_d__district));
            }
            // Same reload call the pull-to-refresh listener makes, so the list is fetched again
            // with the flags just copied.
            activity.loadData(true);
        }
    }

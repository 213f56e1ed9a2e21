/*
 * Touch handler that hides the activity's filter view on any touch event. Returning true consumes
 * the event, so the view it is attached to does not handle it itself.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.MotionEvent;
import android.view.View;

class GoodsListTouchListener implements View.OnTouchListener {
            final SecondGoodsListActivity activity;

            GoodsListTouchListener(SecondGoodsListActivity activity) {
                this.activity = activity;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activity.filterView.hide();
                return true;
            }
        }

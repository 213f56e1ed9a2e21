/*
 * Focus listener for InformActivity's free-text reason field. When the field gains focus and the
 * last radio button in reasonGroup, the "其它" choice, is not checked, it checks that button; losing
 * focus changes nothing.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

class OtherReasonFocusListener implements View.OnFocusChangeListener {
    final InformActivity activity;

    OtherReasonFocusListener(InformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View arg0, boolean has) {
        if (activity.reasonGroup.getChildAt(activity.reasonGroup.getChildCount() - 1).getId() != activity.reasonGroup
                .getCheckedRadioButtonId()) {
            if (has) {
                activity.reasonGroup.check(activity.reasonGroup.getChildAt(
                        activity.reasonGroup.getChildCount() - 1).getId());
            }
        }
    }
}

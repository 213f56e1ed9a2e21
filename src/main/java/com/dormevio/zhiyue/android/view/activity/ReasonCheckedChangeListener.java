/*
 * Keeps focus and keyboard in step with the report reason chosen in InformActivity. Choosing the
 * last button, the "其它" reason, focuses the free-text field and makes the opposite toggleKeyboard
 * call to the hiding one below. Any other choice hides the keyboard, clears the field's focus and
 * moves focus to the radio group.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.widget.RadioGroup;

import com.dormevio.zhiyue.android.utils.ViewFocusUtils;

class ReasonCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final InformActivity activity;

    ReasonCheckedChangeListener(InformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        if (group.getChildAt(group.getChildCount() - 1).getId() == id) {// 其它按钮
            activity.otherReasonEdit.requestFocus();
            ViewFocusUtils.toggleKeyboard(activity.otherReasonEdit, activity, false);

        } else {
            // 隐藏输入框软键盘
            ViewFocusUtils.toggleKeyboard(activity.otherReasonEdit, activity, true);
            activity.otherReasonEdit.clearFocus();
            activity.reasonGroup.requestFocus();
        }
    }
}

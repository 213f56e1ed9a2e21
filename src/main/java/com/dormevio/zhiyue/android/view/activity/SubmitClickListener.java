/*
 * Submit button handler for InformActivity that turns the checked reason into a ReportTask for the
 * item named by id and type. The reason is the checked radio button's tag, or for the "其它" tag the
 * trimmed free text. ReportResultCallback then toasts the outcome and closes the activity. Each
 * early return calls the trace engine's exit hook so it stays paired with the enter call.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.ReportTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
    final InformActivity activity;
    final String id;
    final int type;

    SubmitClickListener(InformActivity activity, String id, int type) {
        this.activity = activity;
        this.id = id;
        this.type = type;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int buttonId = activity.reasonGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, so the click is ignored.
        if (buttonId < 0) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        String reason = "";
        Object tag = ((RadioButton) activity.findViewById(buttonId)).getTag();
        // For the free-text reason an empty text shows the hint message and stops; an input of
        // three spaces trims to empty and is rejected.
        if ("其它".equals(tag)) {
            reason = activity.otherReasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                activity.showMessage(R.string.inform_et_hint);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
        } else if (tag != null) {
            reason = (String) tag;
        }

        // A checked button without a tag leaves the reason empty, so nothing is reported.
        if (TextUtils.isEmpty(reason)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        new ReportTask(activity, id, type, reason,
                activity.application.getDataManager()).setCallback(
                new ReportResultCallback(this)).execute();
        NBSEventTraceEngine.onClickEventExit();
    }
}

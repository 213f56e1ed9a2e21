/*
 * Handles the unbind-card control on the card screen. When the current user has a non-blank phone,
 * it shows a confirm dialog whose OK action goes to an UnbindConfirmListener built around this
 * listener.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UnbindCardClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    UnbindCardClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (((ZhiyueApplication) this.activity.getApplicationContext()).getUserManager().isUserAnonymous()) {
            this.activity.finish();
        }
        // Without a phone on record, the tap changes nothing on this screen, unlike
        // BindPhoneClickListener, which sends such users to binding.
        if (StringUtils.isNotBlank(((ZhiyueApplication) this.activity.getApplicationContext()).getUserManager().getUser().getPhone())) {
            ConfirmDialog.show(this.activity.getActivity(), this.activity.getLayoutInflater(), this.activity.getString(R.string.unbind_card_confirm), null, this.activity.getString(R.string.btn_ok), this.activity.getString(R.string.btn_cancel), true, new UnbindConfirmListener(this), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

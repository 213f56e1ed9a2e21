/*
 * Routes a tap on the card screen's phone action by user state. Anonymous users leave the screen,
 * users with a phone on record go to phone verification, and everyone else goes to the bind-phone
 * screen with the account_bind_phone title and the "bind" argument.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindPhoneClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    BindPhoneClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An anonymous user only closes the screen.
        if (((ZhiyueApplication) this.activity.getApplicationContext()).getUserManager().isUserAnonymous()) {
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
            // Returning early keeps the user lookups below from running, and exit is called first
            // so the tracing calls stay balanced.
            return;
        }
        // A phone made only of whitespace counts as absent and leads to binding.
        if (StringUtils.isNotBlank(((ZhiyueApplication) this.activity.getApplicationContext()).getUserManager().getUser().getPhone())) {
            ShopAccountVerifyPhoneActivity.startForResult(this.activity.getActivity(), 2);
        } else {
            VipBindPhoneActivity.startForResult(this.activity.getActivity(), 1, this.activity.getString(R.string.account_bind_phone), "bind");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

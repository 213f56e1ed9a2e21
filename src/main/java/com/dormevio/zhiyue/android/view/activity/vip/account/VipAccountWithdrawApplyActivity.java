/*
 * Takes a withdraw amount and shows how verification ended. The four buttons get listeners holding
 * this activity; getInputAmount reads the amount field and finish(int) sets a result code before
 * closing. When request 101 returns, the form is hidden and the success or failure panel shown.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The withdraw form: the amount goes to phone verification, whose result shows the success or the
 * failure panel.
 */
public class VipAccountWithdrawApplyActivity extends ZhiyueActivity {

    float withdrawAmount;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_account_withdraw_apply);
        findViewById(R.id.btn_withdraw_verify).setOnClickListener(new WithdrawVerifyClickListener(this));
        findViewById(R.id.btn_withdraw_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btn_withdraw_done).setOnClickListener(new DoneClickListener(this));
        findViewById(R.id.btn_withdraw_retry).setOnClickListener(new ShowWithdrawFormClickListener(this));
    }

    float getInputAmount() {
        try {
            // Spaces around the amount are trimmed; text that is no float, such as an empty field
            // or "abc", gives 0.
            return Float.parseFloat(((EditText) findViewById(R.id.et_withdraw_amount)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    void finish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel keeps the form; RESULT_OK shows success, and any other code, such as
        // RESULT_FIRST_USER, shows the failure panel.
        if (requestCode == 101 && resultCode != RESULT_CANCELED) {
            findViewById(R.id.lay_withdraw).setVisibility(View.GONE);
            findViewById(resultCode == RESULT_OK ? R.id.lay_withdraw_success : R.id.lay_withdraw_fail).setVisibility(View.VISIBLE);
        }
    }
}

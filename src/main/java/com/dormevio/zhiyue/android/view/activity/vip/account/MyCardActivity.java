/*
 * Shows the bound withdrawal card. An AccountInfoTask fetches the account info from the app model
 * in the background, and a callback holding this activity can switch between the status line
 * (showLoading, showError) and the info layout (showAccountInfo). The bind-phone and unbind
 * buttons get listeners holding this activity; when request 1 or 2 returns OK, the info is fetched
 * again.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

/**
 * My card: the bound withdrawal card and the phone that guards it. Binding or verifying the
 * phone reloads the card.
 */
public class MyCardActivity extends ZhiyueActivity {

    private TextView statusText;
    private View infoLayout;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_card);
        statusText = (TextView) findViewById(R.id.tv_amc_status);
        infoLayout = findViewById(R.id.ll_amc_info);
        findViewById(R.id.btn_amc_bind_phone).setOnClickListener(new BindPhoneClickListener(this));
        findViewById(R.id.btn_amc_unbind).setOnClickListener(new UnbindCardClickListener(this));
        loadAccountInfo();
    }

    void loadAccountInfo() {
        new AccountInfoTask().setCallback(new AccountInfoCallback(this)).execute();
    }

    /**
     * showLoading and showError both hide the info layout and show only the status line, one from
     * a string resource, the other from a message.
     */
    void showLoading(int resId) {
        infoLayout.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(resId);
    }

    void showError(String message) {
        infoLayout.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(message);
    }

    /**
     * Hides the status line and fills the bank, card and phone views from meta, which must not be
     * null.
     */
    void showAccountInfo(AccountInfoMeta meta) {
        statusText.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_amc_bank)).setText(meta.getBankName());
        ((TextView) findViewById(R.id.tv_amc_card)).setText(meta.getCardNo());
        ((TextView) findViewById(R.id.tv_amc_phone)).setText(meta.getPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, leaves the screen as it is.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            loadAccountInfo();
        }
    }

    static class AccountInfoTask extends AsyncCommitTask<AccountInfoMeta> {

        @Override
        protected void query(QueryResult result) throws Exception {
            result.result = ZhiyueApplication.getInstance().getZhiyueModel().getAccountInfo();
        }
    }
}

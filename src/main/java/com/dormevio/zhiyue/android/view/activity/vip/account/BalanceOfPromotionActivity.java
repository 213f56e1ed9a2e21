/*
 * Shows the promotion coin balance: the layout is set, the coin TextView kept, the daily-list and
 * release buttons wired to listeners holding this activity, and the balance requested from the app
 * model.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The promotion balance: the coin total, with links to the daily list and the release info.
 */
public class BalanceOfPromotionActivity extends ZhiyueActivity {

    TextView coinText;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_of_promotion);
        coinText = (TextView) findViewById(R.id.tv_abop_coin);
        findViewById(R.id.btn_abop_daily).setOnClickListener(new DailyListClickListener(this));
        findViewById(R.id.btn_abop_release).setOnClickListener(new ReleaseClickListener(this));
        // Sent last, once coinText and both listeners are in place; the callback receives this
        // activity rather than a view.
        ZhiyueApplication.getInstance().getZhiyueModel().getPromotionBalance(new BalanceResponseCallback(this));
    }
}

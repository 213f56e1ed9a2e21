package com.dormevio.zhiyue.android.view.activity.order.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Phone verification before a cash withdrawal of the given amount, which the server then makes.
 * Done it closes with RESULT_OK; refused, with the server's message and 1 (the form's failure).
 */
public class ShopAccountVerifyPhoneCashActivity extends ShopAccountVerifyPhoneActivity {

    public static final String EXTRA_AMOUNT = "amount";

    public static void startForResult(Activity activity, int requestCode, String amount) {
        Intent intent = new Intent(activity, ShopAccountVerifyPhoneCashActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String path() {
        return "account/withdraw";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // The amount goes on exactly as the caller's string. Without the extra it is null.
        params.put("amount", getIntent().getStringExtra(EXTRA_AMOUNT));
    }

    @Override
    protected void onRefused(String message) {
        super.onRefused(message);
        // 1 differs from RESULT_CANCELED (0) and RESULT_OK (-1), so the caller can tell a refusal
        // from backing out.
        setResult(1);
        finish();
    }
}

/*
 * Drives the withdraw screen with Robolectric against the server's seeded data. One test follows
 * an amount through phone verification to the success panel and checks the card balance and deal
 * record the server now holds. The other follows a refused verification to the failure panel, back
 * to the form and out through cancel. Both read the result code the screen sets as it finishes.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneCashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The withdraw form, from the "me" tab. */
public class WithdrawApplyTest extends AppTestBase {

    /** An amount goes to phone verification (request 101), which withdraws it from u1's card; the success panel shows; done closes with 100. */
    @Test
    public void amountIsVerifiedThenDone() throws Exception {
        VipAccountWithdrawApplyActivity screen = Robolectric.buildActivity(VipAccountWithdrawApplyActivity.class, meRow("提现")).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.btn_withdraw_verify).performClick();
        // With the amount field still empty, the verify button starts nothing.
        assertNull(shadow.getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText("12.5");
        screen.findViewById(R.id.btn_withdraw_verify).performClick();
        // Peeking leaves the intent queued. The verify step is started for a result, and the typed
        // text is passed on as the same string.
        ShadowActivity.IntentForResult verify = shadow.peekNextStartedActivityForResult();
        assertEquals(101, verify.requestCode);
        assertEquals(ShopAccountVerifyPhoneCashActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals("12.5", verify.intent.getStringExtra(ShopAccountVerifyPhoneCashActivity.EXTRA_AMOUNT));

        submitForm(screen, "13800000001", null);
        // 7.50 left after a 12.50 withdrawal means the first card held 20.00. The first deal
        // record carries the amount negated and written with two decimals.
        assertEquals("7.50", server.data.getAsJsonArray("cards").get(0).getAsJsonObject().get("balance").getAsString());
        assertEquals("-12.50", server.data.getAsJsonArray("deals").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_withdraw_success).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay_withdraw).getVisibility());
        screen.findViewById(R.id.btn_withdraw_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(100, shadow.getResultCode());
    }

    /** A refused verification (another phone) shows the failure panel; its button brings the form back; cancel closes with -1. */
    @Test
    public void failureThenFormThenCancel() throws Exception {
        VipAccountWithdrawApplyActivity screen = Robolectric.buildActivity(VipAccountWithdrawApplyActivity.class, meRow("提现")).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText("3");
        screen.findViewById(R.id.btn_withdraw_verify).performClick();
        submitForm(screen, "13800000002", null);
        // The refusal reason is shown as a toast, and the failure panel takes the form's place.
        assertEquals("手机号不符", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_withdraw_fail).getVisibility());
        screen.findViewById(R.id.btn_withdraw_retry).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_withdraw).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay_withdraw_fail).getVisibility());
        screen.findViewById(R.id.btn_withdraw_cancel).performClick();
        assertTrue(screen.isFinishing());
        // -1 is the value of Activity.RESULT_OK, so cancel finishes with RESULT_OK, while done
        // uses the custom code 100.
        assertEquals(-1, shadow.getResultCode());
    }
}

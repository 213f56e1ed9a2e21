package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneCashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** F22: the withdraw form. */
public class WithdrawApplyTest extends AppTestBase {

    /** An amount goes to phone verification (request 101); a verified result shows the success panel; done closes with 100. */
    @Test
    public void amountIsVerifiedThenDone() {
        VipAccountWithdrawApplyActivity screen = Robolectric.buildActivity(VipAccountWithdrawApplyActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.btn_withdraw_verify).performClick();
        assertNull(shadow.getNextStartedActivityForResult());

        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText("12.5");
        screen.findViewById(R.id.btn_withdraw_verify).performClick();
        ShadowActivity.IntentForResult verify = shadow.getNextStartedActivityForResult();
        assertEquals(101, verify.requestCode);
        assertEquals(ShopAccountVerifyPhoneCashActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals("12.5", verify.intent.getStringExtra(ShopAccountVerifyPhoneCashActivity.EXTRA_AMOUNT));

        shadow.receiveResult(verify.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_withdraw_success).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay_withdraw).getVisibility());
        screen.findViewById(R.id.btn_withdraw_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(100, shadow.getResultCode());
    }

    /** A failed verification shows the failure panel; its button brings the form back; cancel closes with -1. */
    @Test
    public void failureThenFormThenCancel() {
        VipAccountWithdrawApplyActivity screen = Robolectric.buildActivity(VipAccountWithdrawApplyActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText("3");
        screen.findViewById(R.id.btn_withdraw_verify).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_withdraw_fail).getVisibility());
        screen.findViewById(R.id.btn_withdraw_retry).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_withdraw).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay_withdraw_fail).getVisibility());
        screen.findViewById(R.id.btn_withdraw_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(-1, shadow.getResultCode());
    }
}

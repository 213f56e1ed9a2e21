package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** F17: my card. */
public class MyCardTest extends AppTestBase {

    /** u1 sees the card; without a phone the button binds one (request 1), then verifies it (request 2); the card shows it. */
    @Test
    public void cardShownAndPhoneVerified() throws Exception {
        JsonObject u1 = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        u1.remove("phone");
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        final MyCardActivity screen = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        final TextView phone = (TextView) screen.findViewById(R.id.tv_amc_phone);
        waitFor(() -> screen.findViewById(R.id.ll_amc_info).getVisibility() == View.VISIBLE);
        assertEquals("6222 **** **** 1234", ((TextView) screen.findViewById(R.id.tv_amc_card)).getText().toString());

        screen.findViewById(R.id.btn_amc_bind_phone).performClick();
        assertEquals(1, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        submitForm(screen, "13900000001", null);
        waitFor(() -> "13900000001".equals(phone.getText().toString()));
        assertEquals("13900000001", app.getZhiyueModel().getUser().getPhone());

        screen.findViewById(R.id.btn_amc_bind_phone).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(screen).peekNextStartedActivityForResult();
        assertEquals(2, verify.requestCode);
        assertEquals(ShopAccountVerifyPhoneActivity.class.getName(), verify.intent.getComponent().getClassName());
        phone.setText("");
        submitForm(screen, "13900000001", null);
        waitFor(() -> "13900000001".equals(phone.getText().toString()));
        assertTrue(u1.get("phoneVerified").getAsBoolean());
    }

    /** The device's anonymous user has no card: the error shows; the button closes the screen and asks to bind a phone (request 1). */
    @Test
    public void anonymousUserBindsPhone() throws Exception {
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        final MyCardActivity screen = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        final TextView status = (TextView) screen.findViewById(R.id.tv_amc_status);
        waitFor(() -> status.getText().toString().startsWith("加载失败"));
        assertEquals("加载失败no card", status.getText().toString());

        screen.findViewById(R.id.btn_amc_bind_phone).performClick();
        assertTrue(screen.isFinishing());
        ShadowActivity.IntentForResult bind = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, bind.requestCode);
        assertEquals(VipBindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals("绑定手机", bind.intent.getStringExtra(VipBindPhoneActivity.EXTRA_TITLE));
        assertEquals("bind", bind.intent.getStringExtra(VipBindPhoneActivity.EXTRA_ACTION));
    }

    /** The unbind button asks first; confirmed, the card is gone on the server and the screen says so. */
    @Test
    public void cardUnbound() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        final MyCardActivity screen = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.ll_amc_info).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_amc_unbind).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定解绑这张银行卡吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        final TextView status = (TextView) screen.findViewById(R.id.tv_amc_status);
        waitFor(() -> "加载失败no card".equals(status.getText().toString()));
        assertEquals(0, server.data.getAsJsonArray("cards").size());
    }
}

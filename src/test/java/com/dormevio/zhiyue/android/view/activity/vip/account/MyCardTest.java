package com.dormevio.zhiyue.android.view.activity.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.task.TaskQueue;
import com.dormevio.zhiyue.server.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My card, from the "me" tab. */
public class MyCardTest extends AppTestBase {

    /**
     * The card info layout turns visible only once the card has loaded.
     */
    private MyCardActivity open() throws Exception {
        final MyCardActivity screen = Robolectric.buildActivity(MyCardActivity.class, meRow("我的银行卡")).setup().get();
        waitFor(() -> screen.findViewById(R.id.ll_amc_info).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** u1 sees the card; without a phone the button binds one (request 1), then verifies it (request 2); the card shows it. */
    @Test
    public void cardShownAndPhoneVerified() throws Exception {
        JsonObject u1 = StandInServer.find(server.data.getAsJsonArray("users"), "userId", "u1");
        // With no phone on u1, the bind button must first bind one.
        u1.remove("phone");
        final MyCardActivity screen = open();
        final TextView phone = (TextView) screen.findViewById(R.id.tv_amc_phone);
        // The card number is shown masked except for its first and last groups.
        assertEquals("6222 **** **** 1234", ((TextView) screen.findViewById(R.id.tv_amc_card)).getText().toString());

        screen.findViewById(R.id.btn_amc_bind_phone).performClick();
        // peek leaves the request queued, so submitForm can still answer it.
        ShadowActivity.IntentForResult bind = shadowOf(screen).peekNextStartedActivityForResult();
        assertEquals(1, bind.requestCode);
        assertEquals(VipBindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals("绑定手机", bind.intent.getStringExtra(VipBindPhoneActivity.EXTRA_TITLE));
        assertEquals("bind", bind.intent.getStringExtra(VipBindPhoneActivity.EXTRA_ACTION));
        // Once the bind form returns, the phone label and the model's user both carry the new
        // number.
        submitForm(screen, "13900000001", null);
        waitFor(() -> "13900000001".equals(phone.getText().toString()));
        assertEquals("13900000001", app.getZhiyueModel().getUser().getPhone());

        // With a phone now set, the same button starts verification as request 2.
        screen.findViewById(R.id.btn_amc_bind_phone).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(screen).peekNextStartedActivityForResult();
        assertEquals(2, verify.requestCode);
        assertEquals(ShopAccountVerifyPhoneActivity.class.getName(), verify.intent.getComponent().getClassName());
        // The label is cleared so the wait below sees it set again by the verify result, not by
        // the old text.
        phone.setText("");
        submitForm(screen, "13900000001", null);
        waitFor(() -> "13900000001".equals(phone.getText().toString()));
        // The server record of u1 is marked verified.
        assertTrue(u1.get("phoneVerified").getAsBoolean());
    }

    /**
     * Taps unbind, checks the confirm dialog's title, and confirms with the positive button.
     */
    private void unbind(MyCardActivity screen) {
        screen.findViewById(R.id.btn_amc_unbind).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定解绑这张银行卡吗？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The unbind asks first; confirmed, the card is gone and the screen says so. An unbind that did not reach the server waits; its popup sends it again. */
    @Test
    public void cardUnboundOrQueued() throws Exception {
        // The card is kept so it can be put back for the second unbind.
        JsonArray cards = server.data.getAsJsonArray("cards");
        JsonObject card = cards.get(0).getAsJsonObject();
        final MyCardActivity screen = open();
        unbind(screen);
        final TextView status = (TextView) screen.findViewById(R.id.tv_amc_status);
        // After the unbind, the status shows the load failure text for no bound card, and the
        // server list is empty.
        waitFor(() -> "加载失败没有绑定银行卡".equals(status.getText().toString()));
        assertEquals(0, cards.size());

        // The card is back in the array, but the array is detached from the server data, so the
        // unbind request fails and is queued.
        cards.add(card);
        server.data.remove("cards");
        unbind(screen);
        waitFor(() -> TaskQueue.pending.size() == 1);
        // The array is restored before the resend, so the second attempt finds the card.
        server.data.add("cards", cards);
        // Tapping the app's latest popup resends the queued unbind and shows a resubmitting toast.
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        assertEquals("正在重新提交", ShadowToast.getTextOfLatestToast());
        // Once the queue empties, the resent unbind has removed the card.
        waitFor(() -> TaskQueue.pending.isEmpty());
        assertEquals(0, cards.size());
    }
}

package com.dormevio.zhiyue.android.view.activity.vip.account.promotion;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Who received a red packet.
 */
public class RedPacketReceiveDetailActivity extends ZhiyueActivity {

    public static final String EXTRA_RED_PACKET_ID = "red_packet_id";

    public static void start(Activity activity, String redPacketId) {
        activity.startActivity(new Intent(activity, RedPacketReceiveDetailActivity.class).putExtra(EXTRA_RED_PACKET_ID, redPacketId));
    }
}

/*
 * Lists the receivers of one red packet. start passes the packet id as an intent extra;
 * setupContent hands RowList a UserRows loader that asks the app model for "redpacket/receivers"
 * rows as AgreeUser, with the start offset and the id as redPacketId.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.RowList;
import com.dormevio.zhiyue.android.view.commen.UserRows;

import java.util.List;

/**
 * Who received a red packet, as user rows whose text is how much.
 */
public class RedPacketReceiveDetailActivity extends ZhiyueActivity {

    public static final String EXTRA_RED_PACKET_ID = "red_packet_id";

    public static void start(Activity activity, String redPacketId) {
        activity.startActivity(new Intent(activity, RedPacketReceiveDetailActivity.class).putExtra(EXTRA_RED_PACKET_ID, redPacketId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        RowList.show(this, R.layout.help_agree_user_item, new UserRows() {
            @Override
            public List<AgreeUser> load(int start) throws Exception {
                // The id is read from the intent on each load, so every page asks about the same
                // packet; a missing extra passes null.
                return ZhiyueApplication.getInstance().getZhiyueModel().getRows("redpacket/receivers", start, AgreeUser.class,
                        "redPacketId", getIntent().getStringExtra(EXTRA_RED_PACKET_ID));
            }
        });
    }
}

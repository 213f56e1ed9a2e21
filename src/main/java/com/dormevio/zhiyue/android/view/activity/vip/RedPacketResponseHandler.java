/*
 * Parses the red-packet response for the profile header. When the result code is 0 and the data is
 * non-empty, it stores the packets on the presenter, where the follow callback later reads them.
 * For each packet of source type 1 it restyles the follow button with the follow text, colour and
 * red-packet icon. It shows the red-packet tip only while the per-device tip counter is below two.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;

import java.io.IOException;

class RedPacketResponseHandler extends com.okhttplib.a.e<RedPacketActionMessage>
{
    final OtherProfileHeaderPresenter parent;

    RedPacketResponseHandler(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }

    @Override
    public Class<RedPacketActionMessage> parserResultBean()
    {

        // Tells the base handler which bean type to parse the response into.
        return RedPacketActionMessage.class;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException
    {
        // The base handler runs first, and the parsed bean is then read back from the response's
        // data.
        super.onResponse(response);
        if (response != null)
        {
            RedPacketActionMessage message = (RedPacketActionMessage) response
                    .getData();

            if (message != null && message.getResult() == 0)
            {
                if (message.getData() != null && message.getData().size() > 0)
                {
                    parent.redPackets = message.getData();

                    for (RedPacketData red : parent.redPackets)
                    {
                        if (red.getSourceType() == 1)
                        {

                            int showCount = parent.userSettings.getRedPacketTipCount(ZhiyueApplication.instance.getDeviceIdentifier());
                            // Example: a stored count of 0 shows the tip and saves 1, a count of 1
                            // shows it and saves 2, and from 2 on the tip stays hidden while the
                            // button is still restyled.
                            if (showCount < 2)
                            {
                                parent.followRedPacketLayout
                                        .setVisibility(View.VISIBLE);
                                parent.userSettings.setRedPacketTipCount(ZhiyueApplication.instance.getDeviceIdentifier(), ++showCount);
                            }
                            parent.followButton
                                    .setText(parent.activity.getString(R.string.follow_user));
                            parent.followButton.setTextColor(parent.activity
                                    .getResources()
                                    .getColor(R.color.iOS7_f0__district));
                            parent.followButton.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ico_profile_following_redpacket,
                                    0, 0, 0);
                        }
                    }
                }
            }
        }

    }

}

/*
 * Handles the promotion balance response by parsing the raw body text as JSON. The coin figure is
 * written into the activity's coinText view, followed by the localized gold-coin suffix.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.MyRedPacketMeta;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.okhttplib.a_2;
import com.okhttplib.a.e;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class BalanceResponseCallback extends e<MyRedPacketMeta> {
    final BalanceOfPromotionActivity activity;

    BalanceResponseCallback(BalanceOfPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        super.onResponse(response);
        // The body is read only when aiU() is true. An empty or malformed body leaves the view
        // untouched, and a parse failure is only printed.
        if (response.aiU()) {
            String jsonStr = response.aiV();
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                    if (json != null) {
                        if (json.has("coin")) {
                            // For example, a body of {"coin":"12"} shows "12" followed by the
                            // gold_coin string, while a body with no coin key keeps the earlier
                            // text.
                            this.activity.coinText.setText(json.getString("coin") + this.activity.getString(R.string.gold_coin));
                        }
                        json.has("isRecharge");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Class<MyRedPacketMeta> parserResultBean() {
        return super.parserResultBean();
    }
}

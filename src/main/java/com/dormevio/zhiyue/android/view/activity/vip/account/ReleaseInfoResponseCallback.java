/*
 * Builds the release info list from the raw response text, which is parsed as JSON. Each of the
 * activity's three configured keys that is present becomes a NormalMeta row holding the key and
 * its string value. Rows are added in first, second, third order, and the list is then handed to
 * the meta adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.api.model.meta.redPacket.MyRedPacketMeta;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.NormalMeta;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.okhttplib.a_2;
import com.okhttplib.a.e;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class ReleaseInfoResponseCallback extends e<MyRedPacketMeta> {
    final BalanceOfPromotionRelaseActivity activity;

    ReleaseInfoResponseCallback(BalanceOfPromotionRelaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        super.onResponse(response);
        if (response.aiU()) {
            String jsonStr = response.aiV();
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                    // If json is null, the new empty list is not given to the adapter, and the
                    // adapter keeps its earlier rows.
                    this.activity.mList = new ArrayList<>();
                    if (json != null) {
                        if (json.has(this.activity.firstKey)) {
                            // For example, a body holding only firstKey and thirdKey yields two
                            // rows, first then third; absent keys are skipped without error.
                            this.activity.mList.add(new NormalMeta(this.activity.firstKey, json.getString(this.activity.firstKey)));
                        }
                        if (json.has(this.activity.secondKey)) {
                            this.activity.mList.add(new NormalMeta(this.activity.secondKey, json.getString(this.activity.secondKey)));
                        }
                        if (json.has(this.activity.thirdKey)) {
                            this.activity.mList.add(new NormalMeta(this.activity.thirdKey, json.getString(this.activity.thirdKey)));
                        }
                        this.activity.metaAdapter.setData(this.activity.mList);
                    }
                } catch (JSONException e) {
                    // A malformed body throws before mList is replaced, so both the list and the
                    // adapter keep their earlier state.
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Defines the response callback that updateArea hands to zhiyueModel.updateArea after a city pick
 * in the header. onResponse first runs the base-class handling and then tests aiU() on the
 * response, and parserResultBean hands back whatever the base class returns.
 */
package com.dormevio.zhiyue.android.view.widget;

import java.io.IOException;

class AreaUpdateCallback extends com.okhttplib.a.e {

    final DistrictHeadView head;

    AreaUpdateCallback(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        if (response.aiU()) {
        }
    }

    @Override
    public Class parserResultBean() {
        return super.parserResultBean();
    }
}

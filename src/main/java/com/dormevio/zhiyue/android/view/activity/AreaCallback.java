/*
 * Network callback for the location picker; it reads the reply as a CityMetaListBean and hands its
 * list to the screen's adapter.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.region.CityMetaListBean;

/**
 * Fills the area picker with the city's first-level areas.
 */
class AreaCallback extends com.okhttplib.a.e<CityMetaListBean> {
    final SquareLocationSelectActivity activity;

    AreaCallback(SquareLocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) {
        CityMetaListBean reply = (CityMetaListBean) response.getData();
        // The adapter is updated only when aiU() is true, the reply is not null and its code is
        // "0". Any other reply leaves the picker unchanged.
        if (response.aiU() && reply != null && "0".equals(reply.getCode())) {
            activity.adapter.setData(reply.getData());
        }
    }

    @Override
    public Class<CityMetaListBean> parserResultBean() {
        return CityMetaListBean.class;
    }
}

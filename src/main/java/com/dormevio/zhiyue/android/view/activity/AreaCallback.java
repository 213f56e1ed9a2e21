package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.region.CityMetaListBean;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import java.io.IOException;

/**
 * Fills the area picker's list with the first-level areas and shows it.
 */
class AreaCallback extends e<CityMetaListBean> {

    final SquareLocationSelectActivity activity;

    AreaCallback(SquareLocationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        super.onResponse(response);
        if (response.aiU()) {
            CityMetaListBean bean = (CityMetaListBean) response.getData();
            if (bean != null && "0".equals(bean.getCode())) {
                activity.adapter.setData(bean.getData());
                activity.recyclerView.setAdapter(activity.adapter);
            }
        }
    }

    @Override
    public Class<CityMetaListBean> parserResultBean() {
        return CityMetaListBean.class;
    }
}

/*
 * Handles the reply to the big-city area lookup that DistrictHeadView sends from a location fix.
 * On a success code it replaces the header's location label with the returned area name and hides
 * the city-choice prompt. Any other outcome leaves the header unchanged.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.region.CityMetaBeanDataItem;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaGetBean;

import java.io.IOException;

//汇报城市区域返回数据
class BigcityAreaCallback extends com.okhttplib.a.e {

    final DistrictHeadView head;

    BigcityAreaCallback(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Nothing changes unless aiU() is true, the bean is non-null and its code is the string
        // "0".
        if (response.aiU()) {
            CityMetaGetBean resBean = (CityMetaGetBean) response.getData();
            if (resBean != null && "0".equals(resBean.getCode())) {
                CityMetaBeanDataItem result = resBean.getData();
                if (result != null) {
                    head.locationText.setText(result.getName());
                    // Hiding the choice layout keeps the header from asking for a manual pick once
                    // an area name has been resolved from the fix.
                    head.locationChoiceLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public Class parserResultBean() {
        // This must stay in step with the CityMetaGetBean cast applied to response.getData() in
        // onResponse.
        return CityMetaGetBean.class;
    }
}

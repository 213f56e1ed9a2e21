/*
 * Rebuilds the city header from a fetched score task. The body is parsed as ScoreTaskMeteData, and
 * nothing changes unless aiU() holds, the code is "0", the data is present and the header view
 * exists.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ScoreTaskMeteData;

/**
 * The score task fetched for the city header: the header is built again with it.
 */
class UserTaskCallback extends com.okhttplib.a.e<ScoreTaskMeteData> {
    final DistrictMenuController parent;

    UserTaskCallback(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) {
        ScoreTaskMeteData data = (ScoreTaskMeteData) response.getData();
        // The code is compared as the string "0"; a null code also fails the test.
        if (response.aiU() && data != null && "0".equals(data.getCode()) && data.data != null && parent.navView != null) {
            ((ViewGroup) parent.navView.findViewById(R.id.headline_root)).removeAllViews();
            // The headline root is emptied first, so the old views are gone when the header is
            // built again.
            parent.setupHeader(data.data);
        }
    }

    @Override
    public Class<ScoreTaskMeteData> parserResultBean() {
        // This is the class the body is parsed into, which is what makes the cast in onResponse
        // hold.
        return ScoreTaskMeteData.class;
    }
}

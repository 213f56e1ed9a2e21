/*
 * HTTP callback that reads responses as MutualNewThankBean. When response.aiU() is true, the bean
 * code is 0 and the item list is non-empty, it stores a MutualThankDialog built from those items
 * in activity.thankDialog. It only creates the dialog and does not show it. If any check fails,
 * thankDialog keeps its previous value.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankBean;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankData;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankItem;
import com.dormevio.zhiyue.android.view.widget.MutualThankDialog;

import java.io.IOException;
import java.util.List;

class FixNavThankCallback extends com.okhttplib.a.e {
    final FixNavActivity activity;

    FixNavThankCallback(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        // The base onResponse runs before the data is read here.
        super.onResponse(response);
        if (response.aiU()) {
            MutualNewThankBean bean = (MutualNewThankBean) response.getData();
            if (bean != null && bean.getCode() == 0) {
                MutualNewThankData thankData = bean.getData();
                if (thankData != null) {
                    List<MutualNewThankItem> list = thankData.getItems();
                    if (list != null && list.size() > 0) {
                        activity.thankDialog = MutualThankDialog.create(activity,list);
                    }
                }
            }
        }
    }

    @Override
    public Class parserResultBean() {
        return MutualNewThankBean.class;
    }
}

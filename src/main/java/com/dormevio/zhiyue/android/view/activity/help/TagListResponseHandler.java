/*
 * Handles the tag list reply for the selector. The parser is told to expect a list of
 * ClipTagFilterMeta. When aiU() is true, only the children of the first element are passed to
 * setTagGroups.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

class TagListResponseHandler extends
        com.okhttplib.a.e<ClipTagFilterMeta> {

    final HelpTagSelectorActivity activity;

    TagListResponseHandler(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        if (response.aiU()) {
            List<ClipTagFilterMeta> clipTagFilterMetas = (List<ClipTagFilterMeta>) response.getData();
            if (clipTagFilterMetas != null && clipTagFilterMetas.size() > 0) {
                activity.setTagGroups(clipTagFilterMetas.get(0).getChildren());
            } else {
                // A null or empty list shows the error_get_fail toast; when aiU() is false,
                // nothing is shown.
                ToastUtils.show(activity.getActivity(), activity.getString(R.string.error_get_fail));
            }
        }
    }

    @Override
    public Class parserResultListOrMap() {
        return List.class;
    }

    @Override
    public Class<ClipTagFilterMeta> parserResultBean() {
        return ClipTagFilterMeta.class;
    }
}

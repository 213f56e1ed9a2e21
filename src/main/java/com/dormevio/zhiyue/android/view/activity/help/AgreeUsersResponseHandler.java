package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;

class AgreeUsersResponseHandler extends
        com.okhttplib.a.e<AgreeUsersMeta> {

    final HelpArticleUsersActivity activity;

    AgreeUsersResponseHandler(HelpArticleUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Loading is finished before the success check, so the spinner stops even when the request
        // failed. A page asked for by scrolling to the end is added below the rows.
        boolean more = activity.agreeUsersAdapter.isLoadingMore();
        activity.agreeUsersAdapter.finishLoading();
        if (response.aiU() && response.getData() != null) {
            AgreeUsersMeta meta = (AgreeUsersMeta) response.getData();
            if (more) {
                activity.agreeUsersAdapter.appendData(meta.getItems());
            } else {
                activity.agreeUsersAdapter.setData(meta.getItems());
            }
            boolean itemsCheck = meta.getItems() != null
                    && meta.getItems().size() > 0;
            // A next cursor of "-1" marks the last page.
            boolean nextCheck = !StringUtils.equals(meta.getNext(), "-1");
            // The has-more flag is only updated when the page held items; an empty page leaves the
            // previous flag as it was.
            if (itemsCheck) {
                activity.agreeUsersAdapter.setHasMore(nextCheck);
            }
        }
    }

    @Override
    public Class<AgreeUsersMeta> parserResultBean() {
        return AgreeUsersMeta.class;
    }

}

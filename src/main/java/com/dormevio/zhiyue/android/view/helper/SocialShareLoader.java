/*
 * Loads the share info once per load call and passes the answer to the callback. The callback gets
 * the bean's data only when response.aiU() holds, the parsed bean is non-null and its code is 0;
 * otherwise it gets null.
 */
package com.dormevio.zhiyue.android.view.helper;

import android.content.Context;

import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import java.io.IOException;

/**
 * Loads the app's share info from the server; the callback gets null when there is none.
 */
public class SocialShareLoader {

    public interface Callback {
        void onShareLoaded(SocialShare share);
    }

    /** The server's answer. */
    public static class ShareBean {
        int code;
        SocialShare data;
    }

    private final ZhiyueModel model;

    public SocialShareLoader(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * The tag context goes to getAppShare unchanged. The callback runs from onResponse, so a
     * request that never answers never calls it.
     */
    public void load(Context tag, final Callback callback) {
        model.getAppShare(tag, new e<ShareBean>() {
            @Override
            public void onResponse(a_2 response) throws IOException {
                ShareBean bean = (ShareBean) response.getData();
                callback.onShareLoaded(response.aiU() && bean != null && bean.code == 0 ? bean.data : null);
            }

            @Override
            public Class<ShareBean> parserResultBean() {
                return ShareBean.class;
            }
        });
    }
}

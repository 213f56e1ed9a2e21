/*
 * Reloads the app's clip list in the background. load has the model query clips by the policy, app
 * id and channel, then returns the list the model stores. The ClipListCallback form of setCallback
 * fits a two-argument listener into DataSyncTask's callback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * Loads the app's clips by the given policy.
 */
public class ClipListTask extends DataSyncTask<ClipMetaList> {

    final ZhiyueModel model;
    final DataSourcePolicy policy;

    /**
     * Only model and policy are stored; width, height and force do not reach the query.
     */
    public ClipListTask(ZhiyueModel model, DataSourcePolicy policy, int width, int height, boolean force) {
        this.model = model;
        this.policy = policy;
    }

    @Override
    protected ClipMetaList load() throws Exception {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        model.queryAppClips(policy, app.getAppId(), app.getAppChannel());
        return model.getAppClips();
    }

    public interface ClipListCallback {
        void onResult(Exception e, ClipMetaList info);
    }

    /**
     * The callback hears the clips (or the exception) when the load ends.
     */
    public ClipListTask setCallback(final ClipListCallback callback) {
        setCallback(new DataLoadCallback<ClipMetaList>() {
            // Left empty, so the listener hears nothing when the load starts.
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception exception, ClipMetaList result, int fromCache) {
                callback.onResult(exception, result);
            }
        });
        return this;
    }
}

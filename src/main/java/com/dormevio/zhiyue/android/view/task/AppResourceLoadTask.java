/*
 * Refreshes the app's resources in the background. load asks the model to query them for the app
 * id, then returns what the model now holds. DataSyncTask delivers that to the callback on the
 * main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;

/**
 * Loads the app's resources from the server.
 */
public class AppResourceLoadTask extends DataSyncTask<AppResource> {

    final ZhiyueApplication application;

    public AppResourceLoadTask(ZhiyueApplication application) {
        this.application = application;
    }

    /**
     * Overridden only to return this subclass type, so setCallback(cb).execute() can be chained.
     */
    @Override
    public AppResourceLoadTask setCallback(DataLoadCallback<AppResource> callback) {
        super.setCallback(callback);
        return this;
    }

    @Override
    protected AppResource load() throws Exception {
        application.getZhiyueModel().queryAppResource(application.getAppId());
        return application.getZhiyueModel().getAppResource();
    }
}

/*
 * Passes a type's loaded categories to the picker that owns the select callback.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

/**
 * The chosen type's categories, listed by the picker.
 */
class ServiceDetailCallback implements ApiTask.DataLoadCallback {
    final ServiceSelectCallback selectCallback;

    ServiceDetailCallback(ServiceSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Exception e, Object result, int count) {
        // On an error or a null result the picker is not called, so the categories shown before
        // stay.
        if (e == null && result != null) {
            selectCallback.picker.showCategories((List<IdNameMeta>) result);
        }
    }

    @Override
    public void onBegin() {
    }
}

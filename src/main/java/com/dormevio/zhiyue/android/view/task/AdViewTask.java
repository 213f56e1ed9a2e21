/*
 * Records an ad-image view: recordView posts the image id to "ad/view" through the model's client,
 * and the server's answer goes to the callback the caller passed in.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.okhttplib.a.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Records on the server that an ad image was shown.
 */
public class AdViewTask {

    private final ZhiyueModel model;

    public AdViewTask(ZhiyueModel model) {
        this.model = model;
    }

    public void recordView(String imageId, e<ActionMessage> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("imageId", imageId);
        model.getClient().enqueue(true, "ad/view", params, callback);
    }
}

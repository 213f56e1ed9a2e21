package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists and actions the screens load through the model.
 */
public class DataManager {

    private final ZhiyueModel model;

    public DataManager(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * The report reasons the server offers, in a list the caller may change.
     */
    public List<String> informReasons() throws HttpException, ApiException {
        // Copied, so a caller that changes the list leaves the model's own list as it was.
        return new ArrayList<>(model.informReasons());
    }

    /**
     * Passes straight to the model; failures come back as HttpException or ApiException.
     */
    public ActionMessage report(String id, int type, String reason) throws HttpException, ApiException {
        return model.report(id, type, reason);
    }
}

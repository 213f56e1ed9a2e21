package com.dormevio.zhiyue.android.model.meta.grab;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * The server's answer about an article grabbed from another site: the source page and its title.
 */
public class GrabActionMessage extends ActionMessage {

    /**
     * Only getters here; these fields are not set through this class.
     */
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

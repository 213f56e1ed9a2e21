package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.Serializable;
import java.util.List;

/**
 * A post being written: when it was started, its title, type, text, the clip it goes to and its
 * images.
 */
public class TougaoDraft implements Serializable {

    private final long createTime;
    private final String title;
    private final int type;
    private final String text;
    private final String clipId;
    private final List<String> imageIds;

    public TougaoDraft(long createTime, String title, int type, String text, String clipId, List<String> imageIds) {
        this.createTime = createTime;
        this.title = title;
        this.type = type;
        this.text = text;
        this.clipId = clipId;
        this.imageIds = imageIds;
    }

    public String getClipId() {
        return clipId;
    }
}

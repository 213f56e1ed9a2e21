package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.ArrayList;
import java.util.List;

/**
 * A post being written: its images, in the order they will be posted.
 */
public class PostDraft {
    /**
     * Starts empty, so getImages is not null unless setImages(null) is called.
     */
    private List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();

    public List<ImageDraftImpl> getImages() {
        return images;
    }

    public void setImages(List<ImageDraftImpl> images) {
        // Keeps the list it is given, not a copy; later changes by the caller show in the draft.
        this.images = images;
    }
}

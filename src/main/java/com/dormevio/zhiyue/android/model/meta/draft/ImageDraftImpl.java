package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * One image of a post draft: a local file path, or a server image id when not local.
 */
public class ImageDraftImpl {
    private String path;
    private boolean local;

    public ImageDraftImpl(String path, boolean local) {
        this.path = path;
        this.local = local;
    }

    public String getPath() {
        return path;
    }

    public boolean isLocal() {
        return local;
    }
}

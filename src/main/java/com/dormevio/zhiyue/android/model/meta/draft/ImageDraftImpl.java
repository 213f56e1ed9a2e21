package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * An image of a post being written: a local file or content uri the user picked, or the id of an
 * image already on the server.
 */
public class ImageDraftImpl {

    private final String path;
    private final boolean local;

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

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageDraftImpl && ((ImageDraftImpl) o).local == local
                && ((ImageDraftImpl) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}

package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * An image of a post being written: a local file or content uri the user picked, or the id of an
 * image already on the server.
 */
public class ImageDraftImpl {

    private final String path;
    private final boolean local;
    private int width;
    private int height;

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

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * How far a local photo must be turned to stand upright (degrees, from its EXIF orientation);
     * 0 for server images and files without one.
     */
    public int getRotate() {
        if (!local) {
            return 0;
        }
        try {
            String file = path.startsWith("file://") ? android.net.Uri.parse(path).getPath() : path;
            int orientation = new android.media.ExifInterface(file).getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (java.io.IOException e) {
            // A file that cannot be read gives 0, as if it had no orientation.
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal when path and local flag match; width and height are ignored.
        return o instanceof ImageDraftImpl && ((ImageDraftImpl) o).local == local
                && ((ImageDraftImpl) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        // Path alone is enough, since equal drafts always share a path.
        return path.hashCode();
    }
}

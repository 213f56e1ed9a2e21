package com.dormevio.zhiyue.android.view.activity.community;

import java.util.List;

/**
 * What is shared: title, text, link and images (ids).
 */
public class ShareInfo {

    private final String title;
    private final String text;
    private final String url;
    /**
     * A raw list that may hold id strings or ImageInfo objects. getFirstImage handles both.
     */
    private final List images;

    public ShareInfo(String title, String text, int type, String url, List images, String appName) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /** The first image's id (an id or an image info), or null when there is none. */
    public String getFirstImage() {
        if (images == null || images.isEmpty()) {
            return null;
        }
        Object first = images.get(0);
        // Anything that is not an ImageInfo is turned into text by String.valueOf, so a null first
        // element gives "null".
        return first instanceof com.dormevio.zhiyue.android.api.model.meta.ImageInfo
                ? ((com.dormevio.zhiyue.android.api.model.meta.ImageInfo) first).getImageId() : String.valueOf(first);
    }

    private String imageUrl;

    /** The image ids as image infos: one for a non-blank id, none otherwise. */
    public static List<com.dormevio.zhiyue.android.api.model.meta.ImageInfo> toImageInfos(String imageId) {
        List<com.dormevio.zhiyue.android.api.model.meta.ImageInfo> infos = new java.util.ArrayList<>();
        // The check is on the trimmed id, so a whitespace-only id gives no info. The id itself is
        // stored untrimmed.
        if (imageId != null && imageId.trim().length() > 0) {
            infos.add(new com.dormevio.zhiyue.android.api.model.meta.ImageInfo(imageId));
        }
        return infos;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

package com.dormevio.zhiyue.android.api.client.image;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Builds the server URL of an image id at a given size; a blank id gives an empty URL, and a URL
 * (an avatar) stays as it is.
 */
public class ImageUrlBuilder {

    /**
     * For example, id "abc" at 320×240 gives base + "image/abc?w=320&h=240".
     */
    public static String buildUrl(String imageId, int width, int height) {
        if (StringUtils.isBlank(imageId)) {
            return "";
        }
        // A value that already has a scheme is treated as a full URL.
        if (imageId.contains("://")) {
            return imageId;
        }
        return ZhiyueApplication.getInstance().getZhiyueModel().getClient().getBaseUrl()
                + "image/" + imageId + "?w=" + width + "&h=" + height;
    }

    /** The image's server URL at its full size (640 wide). */
    public String getImageUrl(String imageId, com.dormevio.zhiyue.android.api.model.meta.ImageInfo info) {
        // 640 is used for both the width and the height.
        return buildUrl(imageId, 640, 640);
    }
}

package com.dormevio.zhiyue.android.view.activity.community;

import java.util.ArrayList;
import java.util.List;

/**
 * Share thumbnails from image ids.
 */
public class ShareImageHelper {
    /** The image id as a one-image list (empty for none). */
    public static List<String> toImageList(String imageId) {
        List<String> images = new ArrayList<String>();
        // Null and empty give an empty list. A whitespace-only id is kept, unlike in
        // ShareInfo.toImageInfos.
        if (imageId != null && imageId.length() > 0) {
            images.add(imageId);
        }
        return images;
    }
}

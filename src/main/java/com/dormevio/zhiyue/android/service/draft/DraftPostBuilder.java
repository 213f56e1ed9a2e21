package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;

import org.apache.http.HttpException;

import java.util.List;

/**
 * Uploads a draft's local images before the post: afterwards imageId lists the ids of all its
 * images (comma separated) and postTextSuffix holds one image mark per image, for the end of the
 * post's text.
 */
public class DraftPostBuilder {
    public String imageId = "";
    public String postTextSuffix = "";

    /**
     * Null when every image is on the server; otherwise the failed upload's answer.
     */
    public ActionMessage uploadImages(ZhiyueModel model, List<ImageDraftImpl> images) throws HttpException, ApiException {
        StringBuilder ids = new StringBuilder();
        StringBuilder suffix = new StringBuilder();
        // A null list still sets both fields, to empty strings.
        if (images != null) {
            for (ImageDraftImpl image : images) {
                // A non-local image's path is already its server id and is used as it stands.
                String id = image.getPath();
                if (image.isLocal()) {
                    try {
                        id = model.uploadImage(image.getPath());
                    } catch (ApiException e) {
                        // The first refused upload ends the loop with its message. imageId and
                        // postTextSuffix are only assigned after the loop, so they keep their
                        // earlier values.
                        return new ActionMessage(1, e.getMessage());
                    }
                }
                // Commas go only between ids: images "a" and "b" give "a,b" and the suffix
                // "\n[img]a[/img]\n[img]b[/img]".
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
                suffix.append("\n[img]").append(id).append("[/img]");
            }
        }
        imageId = ids.toString();
        postTextSuffix = suffix.toString();
        return null;
    }

    /** The name the topic post calls uploadImages by. */
    public ActionMessage build(ZhiyueModel model, List<ImageDraftImpl> images) throws HttpException, ApiException {
        return uploadImages(model, images);
    }
}

package com.dormevio.zhiyue.android.model.meta.draft;

import android.widget.ImageView;

/**
 * A picked image together with the thumbnail view that shows it in the post form.
 */
public class ImagePostShow {
    private ImageDraftImpl imageDraft;
    /**
     * Holds an ImageView and with it its Context, so keep this no longer than the form's screen.
     */
    private ImageView imageView;

    public ImageDraftImpl getImageDraft() {
        return imageDraft;
    }

    public void setImageDraft(ImageDraftImpl imageDraft) {
        this.imageDraft = imageDraft;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}

package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.data.ImageSourceHolder;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Images chosen for a post or comment, up to rows x cols of them, shown as tiles in a preview row.
 * The screen hands its activity results to onActivityResult; after each change the listener is
 * told and the subclass updates its click listeners.
 */
public abstract class ImageSelectBase {

    /** Told the selected images after each change. */
    public interface ImageSelectListener {
        void onImagesChanged(List<ImageDraftImpl> images);
    }

    final ZhiyueActivity activity;
    final List<ImageDraftImpl> imageDrafts = new ArrayList<>();
    final int maxSize;
    final ImagePicker picker;
    private final BitmapLoader loader;
    private final LinearLayout previewLayout;
    private final int tileWidth;
    private final int tileHeight;
    private final ImageSelectListener listener;

    /**
     * maxFileSize (MB) goes to the picker.
     */
    public ImageSelectBase(ZhiyueActivity activity, ImageSourceHolder holder, BitmapLoader loader,
                           LinearLayout previewLayout, int rows, int cols, Boolean multiSelect, int tileWidth,
                           int tileHeight, ImageSelectListener listener, int maxFileSize) {
        this.activity = activity;
        this.loader = loader;
        this.previewLayout = previewLayout;
        // For example, 1 row by 3 columns allows 3 images, and the picker gets the same limit.
        this.maxSize = rows * cols;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.listener = listener;
        this.picker = new ImagePicker(activity, holder, maxSize, maxFileSize);
    }

    protected abstract void updateClickListeners();

    /**
     * Returns the live list, not a copy, so it grows with later picks.
     */
    public List<ImageDraftImpl> getImageDrafts() {
        return imageDrafts;
    }

    /**
     * Takes the images of a finished picker request; true when the request was the picker's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        List<ImageDraftImpl> picked = picker.handleResult(requestCode, resultCode, data);
        // If the request was not the picker's or was cancelled, the listener is not told.
        if (picked == null) {
            return false;
        }
        for (ImageDraftImpl draft : picked) {
            // Stops adding at maxSize and skips drafts equal to one already chosen.
            if (imageDrafts.size() < maxSize && !imageDrafts.contains(draft)) {
                imageDrafts.add(draft);
                ImageView tile = new ImageView(activity);
                tile.setLayoutParams(new LinearLayout.LayoutParams(tileWidth, tileHeight));
                tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loader.displayImage(draft.getPath(), tile);
                // Tiles are added in pick order, matching the order of imageDrafts.
                previewLayout.addView(tile);
            }
        }
        // The listener is told even when nothing new was added, for example when every pick was a
        // duplicate.
        if (listener != null) {
            listener.onImagesChanged(imageDrafts);
        }
        // Click listeners are updated after the listener, with the new count already in place.
        updateClickListeners();
        return true;
    }
}

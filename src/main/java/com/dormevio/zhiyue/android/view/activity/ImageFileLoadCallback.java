/*
 * Image loader callback for a remote draft thumbnail requested by ImageDraftManager.loadImage. A
 * null bitmap means the image could not be loaded, so the draft is dropped from the manager's list
 * and the new count is reported. Otherwise the bitmap is optionally converted and shown. In both
 * cases the view's tag is set back to the draft, which the options dialog reads.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapHelper;
import com.dormevio.zhiyue.android.utils.bitmap.loader.LoadRequest;

class ImageFileLoadCallback extends LoadRequest.LoadCallback {
    final ImageDraftImpl imageDraft;
    final ImageView imageView;
    final ImageDraftManager manager;

     ImageFileLoadCallback(ImageDraftManager manager,

                           ImageDraftImpl imageInfo, ImageView imageView) {
        super();
        this.manager = manager;

        this.imageDraft = imageInfo;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(LoadRequest request, Bitmap bitmap) {
        if (bitmap == null) {
            int index = manager.indexOfImage(imageDraft);
            if (index != -1) {
                // indexOfImage only checks that a draft with this path exists; the removal itself
                // goes through List.remove(Object).
                manager.imageDrafts.remove(imageDraft);
            }
            // The count is reported even when nothing was removed.
            if (manager.countListener != null) {
                manager.countListener.onImageCountChanged(manager.sourceId, manager.imageDrafts.size());
            }
        } else {
            // The loaded bitmap is converted first when conversion is enabled.
            if (manager.convertEnabled) {
                Bitmap convertBitmap = BitmapHelper.convertBitmap(bitmap);
                if (convertBitmap == null) {
                    ToastUtils.showToast(manager.activity, "图片转换失败,使用未转换图片");
                } else if (convertBitmap != bitmap) {
                    // The original is recycled only when conversion made a separate bitmap, never
                    // the one being shown.
                    bitmap.recycle();
                    bitmap = convertBitmap;
                }
            }
            imageView.setImageBitmap(bitmap);
        }
        imageView.setTag(imageDraft);
    }
}

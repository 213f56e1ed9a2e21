/*
 * Image loader callback for thumbnails requested by ImageDraftManager.setList from server ids. It
 * tags the view with its draft first, so the options dialog can find the draft. It then shows the
 * bitmap, converted first when the manager has conversion enabled.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapHelper;
import com.dormevio.zhiyue.android.utils.bitmap.loader.LoadRequest;

class ImageViewLoadCallback extends LoadRequest.LoadCallback {
    final ImageView imageView;
    final ImageDraftImpl imageDraft;
    final ImageDraftManager manager;

     ImageViewLoadCallback(ImageDraftManager manager,
                            ImageView imageView, ImageDraftImpl imageInfo) {
        super();
        this.manager = manager;

        this.imageView = imageView;
        this.imageDraft = imageInfo;
    }

    @Override
    public void onLoaded(LoadRequest request, Bitmap bitmap) {
        imageView.setTag(imageDraft);
        // When conversion is disabled or returns null, the loaded bitmap is shown as it is.
        if (manager.convertEnabled) {
            Bitmap convertBitmap = BitmapHelper.convertBitmap(bitmap);
            if (convertBitmap == null) {
                ToastUtils.showToast(manager.activity, "图片转换失败,使用未转换图片");
            } else if (convertBitmap != bitmap) {
                // The loaded bitmap is recycled only when conversion produced a separate one;
                // recycling a shared result would free the bitmap about to be shown.
                bitmap.recycle();
                bitmap = convertBitmap;
            }
        }
        imageView.setImageBitmap(bitmap);
    }
}

/*
 * Offers a two-item dialog of image sources and forwards the tap to the picker it was built with:
 * the first item takes a photo, and any other item opens the gallery with the caller's limits.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.widget.ListDialog;

import java.util.List;

/**
 * Asks where the next images come from (camera or gallery) and hands the choice to the picker.
 */
class ImageUploadHelper {
    final Activity activity;
    final ImagePicker picker;

    ImageUploadHelper(Activity activity, ImagePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    void selectImages(final boolean multi, final int max, final List<ImageDraftImpl> current) {
        ListDialog.create(activity, activity.getLayoutInflater(), activity.getString(R.string.image_source),
                new CharSequence[]{activity.getString(R.string.image_camera), activity.getString(R.string.image_gallery)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera entry, first in the array above; the gallery branch
                        // passes multi, max and the current drafts on unchanged, while the camera
                        // call takes none of them.
                        if (which == 0) {
                            picker.takePhoto();
                        } else {
                            picker.chooseFromGallery(multi, max, current);
                        }
                    }
                }).show();
    }
}

/*
 * Handles the three-item image options dialog opened by ImageDraftManager.showImageOptions, where
 * position 0 deletes, 1 previews and 2 cancels. Delete and preview both find the draft through the
 * clicked view's tag and the manager's path-based indexOfImage. Delete removes that draft from the
 * manager's list, notifies the removal and count listeners and closes the dialog. Preview opens
 * ImagePreviewDialog over the drafts in postShows, starting at the draft's index.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.DialogInterface;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostShow;
import com.dormevio.zhiyue.android.view.widget.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.List;

class ImageOptionsClickListener implements DialogInterface.OnClickListener {
    final View view;
    final ImageDraftManager.OnImageRemovedListener listener;
    final ImageDraftManager manager;

     ImageOptionsClickListener(ImageDraftManager manager,

                               View image, ImageDraftManager.OnImageRemovedListener listener) {
        super();
        this.manager = manager;

        this.view = image;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImageDraftImpl imageDraft = (ImageDraftImpl) view.getTag();
                int index = manager.indexOfImage(imageDraft);
                // When the draft is no longer in the list, nothing is removed and the dialog stays
                // open.
                if (index != -1) {
                    manager.imageDrafts.remove(index);
                    if (listener != null) listener.onImageRemoved(which);

                    if (manager.countListener != null) {
                        manager.countListener.onImageCountChanged(manager.sourceId, manager.imageDrafts.size());
                    }

                    dialog.dismiss();
                }
                break;
            case 1:
                imageDraft = (ImageDraftImpl) view.getTag();
                index = manager.indexOfImage(imageDraft);
                // The preview list comes from postShows while index comes from imageDrafts, so
                // they line up only when both hold the same drafts in the same order: with drafts
                // a and b in both, tapping b opens the preview at 1.
                List<ImageDraftImpl> showImageInfos = new ArrayList<ImageDraftImpl>();
                if (manager.postShows != null || manager.postShows.size() != 0) {
                    for (ImagePostShow imagePostShow : manager.postShows) {
                        showImageInfos.add(imagePostShow.getImageDraft());
                    }
                }
                ImagePreviewDialog.show(manager.activity, manager.activity.getLayoutInflater(), showImageInfos, index, null);
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }
}

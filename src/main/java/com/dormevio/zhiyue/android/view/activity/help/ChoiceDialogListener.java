/*
 * Handles the photo-source dialog of the submission screen: choice 0 takes a photo, choice 1 opens
 * the album, and any other index does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final HelpTougaoActivity activity;

    ChoiceDialogListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.chooseFromAlbum();
                break;
        }

        // The dialog is dismissed whatever was chosen.
        dialog.dismiss();

    }
}

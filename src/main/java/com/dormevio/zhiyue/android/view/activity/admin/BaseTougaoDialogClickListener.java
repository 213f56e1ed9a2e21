/*
 * Maps the chosen dialog item index to an image action on BaseTougaoActivity: 0 calls takePhoto, 1
 * calls pickImage and 2 calls clearImage.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.DialogInterface;

class BaseTougaoDialogClickListener implements DialogInterface.OnClickListener {
  final BaseTougaoActivity activity;

  BaseTougaoDialogClickListener(final BaseTougaoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        activity.takePhoto();
        break;
      case 1:
        activity.pickImage();
        break;
      case 2:
        activity.clearImage();
        break;
    }
    // The dialog is dismissed for every index, including any index outside 0 to 2, which triggers
    // no action.
    dialog.dismiss();
  }
}

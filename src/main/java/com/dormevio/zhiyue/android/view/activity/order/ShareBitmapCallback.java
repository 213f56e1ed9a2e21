/*
 * Finishes the share flow begun by ShareClickListener. When the thumbnail load ends, a share
 * dialog is shown with the bitmap and five entries read from the order's data map. A null bitmap,
 * as from a failed load, is replaced by the launcher icon's bitmap before the dialog is built.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class ShareBitmapCallback extends BitmapUtils.BitmapLoader.Callback {

    final ShareClickListener listener;

    ShareBitmapCallback(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(BitmapUtils.BitmapLoader loader, Bitmap bitmap) {
        if (bitmap == null) {
            Drawable drawable = listener.holder.itemHolder.listActivity.getActivity().getResources().getDrawable(R.drawable.ic_launcher);
            // The cast requires the launcher icon resource to be a BitmapDrawable.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        // After the dialog title come shareText, shareDesc, shareName, shareCode and shareUrl,
        // each cast to String, then the bitmap.
        ConfirmDialog.show((ZhiyueApplication) listener.holder.itemHolder.listActivity.getActivity().getApplication(),
                listener.holder.itemHolder.listActivity.getActivity(), listener.holder.itemHolder.listActivity.getLayoutInflater(),
                listener.holder.itemHolder.listActivity.getActivity().getString(R.string.title_share_group_dialog),
                (String) (listener.orderMeta.getData().get("shareText")),
                (String) (listener.orderMeta.getData().get("shareDesc")),
                (String) (listener.orderMeta.getData().get("shareName")),
                (String) (listener.orderMeta.getData().get("shareCode")),
                (String) (listener.orderMeta.getData().get("shareUrl")), bitmap);
    }
}

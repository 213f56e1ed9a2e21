/*
 * Removal callback built for one tapped tile of ImagePickerGrid. For code 0 it frees the tile's
 * bitmap, drops the entry at that position from the adapter list, redraws the grid and notifies
 * the grid's remove listener; other codes are ignored.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;

class ImageDeleteHandler implements ImageDraftManager.OnImageRemovedListener {

	final ImageItemClickListener itemClick;
	final View v;

	ImageDeleteHandler(ImageItemClickListener itemClick, View v) {
		this.itemClick = itemClick;
		this.v = v;
	}

	@Override
	public void onImageRemoved(int i) {
		switch (i) {
		case 0:
			BitmapUtils.recycleImageView(v);
			itemClick.adapter.imageList.remove(itemClick.position);
			itemClick.adapter.notifyDataSetChanged();
			if (itemClick.adapter.grid.removeListener != null) {
				itemClick.adapter.grid.removeListener.onImageRemoved();
			}
			break;
		}
	}
}

/*
 * Handles the option picked for a tapped grid photo; only choice 0 acts, which removes that photo
 * and refreshes the grid.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;

class DeleteConfirmCallback implements ImageDraftManager.OnImageRemovedListener {
	final PhotoClickListener clickListener;
	final View v;

	DeleteConfirmCallback(PhotoClickListener clickListener, View v) {
		this.clickListener = clickListener;
		this.v = v;
	}

	@Override
	public void onImageRemoved(int which) {
		switch (which) {
		case 0: {// 点击删除按钮
			BitmapUtils.recycleView(v);
			// Removes by the position captured when the view was bound; the refresh below rebinds
			// every visible view with fresh positions.
			clickListener.adapter.imageList.remove(clickListener.position);
			clickListener.adapter.notifyDataSetChanged();
			if (clickListener.adapter.imageSelector.imageChangeListener != null) {
				clickListener.adapter.imageSelector.imageChangeListener.onImagesChanged();
			}
			break;
		}
		}
	}
}

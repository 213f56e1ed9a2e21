/*
 * Shows a capped grid of draft images on top of ImageDraftManager and lets the user add or remove
 * them. The constructor hands the inherited manager its settings and binds ImageGridAdapter to the
 * GridView. Later, release pushes the manager's postShows into the adapter, which renders each
 * entry's own ImageView. Images are added through pickImages, chooseFromGallery or takePhoto, and
 * each of these refuses with a toast once imageDrafts reaches maxSize. Taps on a photo go through
 * PhotoClickListener and DeleteConfirmCallback, which edit the adapter's list and notify
 * imageChangeListener.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostShow;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.List;

public class ImageSelector extends ImageDraftManager {

	GridView gridView;
	ImageGridAdapter imageAdapter;
	boolean multiSelect;
	int maxSize;
	ImageUploadHelper uploadHelper;
	ImageChangeListener imageChangeListener;
	Activity activity;
	int minCount;
	int spanCount;

	public void setImageChangeListener(ImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	/**
	 * @param maxSize
	 *            图片最大数量
	 */
	public ImageSelector(Activity activity, GridView gridView, int maxSize,
			int spanCount, int minCount, Boolean isShowImgCount, int width,
			int hight) {
		// The thumbnail size handed to the manager is 60 dp converted to pixels for this device;
		// isShowImgCount is passed on here and also kept as multiSelect.
		super(activity, ((ZhiyueApplication) activity.getApplication())
				.getImageSource(), isShowImgCount, maxSize, spanCount, minCount, DimenUtils
				.dpToPx(activity, 60f), width, hight);
		this.gridView = gridView;
		this.maxSize = maxSize;
		this.multiSelect = isShowImgCount;
		this.activity = activity;
		this.minCount = minCount;
		this.spanCount = spanCount;
		imageAdapter = new ImageGridAdapter(activity);
		// uploadHelper wraps the inherited picker; pickImages goes through it, while takePhoto and
		// chooseFromGallery call picker directly.
		uploadHelper = new ImageUploadHelper(activity, picker);
		gridView.setAdapter(imageAdapter);
	}

	@Override
	public void release() {
		imageAdapter.setList(postShows);
	}

	/**
	 * Calls release after the manager's own removal so the grid is rebuilt from the updated
	 * postShows.
	 */
	@Override
	public void removeImages(boolean local) {
		super.removeImages(local);
		release();
	}

	/**
	 * 图片是否为空
	 */
	@Override
	public boolean isEmpty() {
		return super.isEmpty();
	}

	class ImageGridAdapter extends BaseAdapter {

		List<ImagePostShow> imageList;
		ImageView currentImageView;
		Activity activity;
		// 供包内的点击监听器访问所属的 ImageSelector
		final ImageSelector imageSelector = ImageSelector.this;

		public ImageGridAdapter(Activity activity) {
			this.activity = activity;
		}

		public void setList(List<ImagePostShow> list) {

			// A null list is ignored, so the grid keeps showing the previous list rather than
			// clearing.
			if (list != null) {
				this.imageList = list;
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// Caps the rows at maxSize: with 12 images and maxSize 9, only the first 9 are shown.
			return imageList == null ? 0 : (imageList.size() >= maxSize ? maxSize
					: imageList.size());
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			currentImageView = null;

			// Returns the draft's own ImageView and ignores convertView; a fresh
			// PhotoClickListener binds the current position on every call.
			currentImageView = imageList.get(position).getImageView();
			currentImageView.setOnClickListener(new PhotoClickListener(this,
					position));

			return currentImageView;
		}

	}

	public interface ImageChangeListener {
		public void onImagesChanged();
	}

	public void pickImages() {
		// With maxSize 9 and 9 drafts the toast appears; multi-select is requested only when
		// maxSize is above 1.
		if (imageDrafts.size() >= maxSize) {
			ToastUtils.showToast(activity, "图片不能大于" + maxSize + "张");
		} else {
			uploadHelper.selectImages(maxSize > 1, maxSize, imageDrafts);
		}
	}

	public void chooseFromGallery() {
		if (imageDrafts.size() >= maxSize) {
			ToastUtils.showToast(activity, "图片不能大于" + maxSize + "张");
		} else {
			dispatchSelection(1);
		}
	}

	public void takePhoto() {
		if (imageDrafts.size() >= maxSize) {
			ToastUtils.showToast(activity, "图片不能大于" + maxSize + "张");
		} else {
			dispatchSelection(0);
		}
	}

	/**
	 * 0 opens the camera and 1 the gallery; any other value does nothing.
	 */
	private void dispatchSelection(int selection) {
		switch (selection) {
		case 0:
			picker.takePhoto();
			break;
		case 1:
			picker.chooseFromGallery(maxSize > 1, maxSize, imageDrafts);
			break;
		}
	}

}

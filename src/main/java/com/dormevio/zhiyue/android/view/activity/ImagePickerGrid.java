/*
 * Grid of picked images built on ImageDraftManager and shown through a GridView adapter that lists
 * each image, followed by one add tile until maxSize is reached. Tapping an image opens the
 * manager's image options with a delete handler, and tapping an add tile starts selection through
 * ImageUploadHelper. The adapter shows whatever list setList last received: release() points it at
 * postShows, and removeImages calls release() after the base removal.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostShow;
import com.dormevio.zhiyue.android.utils.DimenUtils;

import java.util.List;

public class ImagePickerGrid extends ImageDraftManager {

	GridView gridView;
	int maxSize;
	boolean multiSelect;
	Activity activity;
	int columnCount;
	int rowCount;

	ImageGridAdapter adapter;

	ImageUploadHelper uploadHelper;

	private ImagePickerListener imageListener;

	ImageRemoveListener removeListener;

	public void setImageListener(ImagePickerListener listener) {
		this.imageListener = listener;
	}

	public void setRemoveListener(ImageRemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	public ImagePickerGrid(Activity activity, GridView gridView, int maxSize, int rowCount, int columnCount,
			Boolean multiSelect, int horizontalSpacing, int verticalSpacing) {
		// The tile size is 60 dp converted to pixels. The image source comes from the application
		// object, so activity.getApplication() must be a ZhiyueApplication.
		super(activity, ((ZhiyueApplication) activity.getApplication()).getImageSource(), multiSelect, maxSize, rowCount,
				columnCount, DimenUtils.dpToPx(activity, 60.0F), horizontalSpacing, verticalSpacing);
		this.gridView = gridView;
		this.maxSize = maxSize;
		this.multiSelect = multiSelect;
		this.activity = activity;
		this.columnCount = columnCount;
		this.rowCount = rowCount;
		adapter = new ImageGridAdapter(activity);
		// Uses the picker set up by the base constructor, which has already run at this point.
		uploadHelper = new ImageUploadHelper(activity, this.picker);
		gridView.setAdapter(adapter);
	}

	@Override
	public void release() {
		adapter.setList(postShows);
	}

	@Override
	public void removeImages(boolean local) {
		super.removeImages(local);
		release();
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty();
	}

	class ImageGridAdapter extends BaseAdapter {

		final ImagePickerGrid grid = ImagePickerGrid.this;

		List<ImagePostShow> imageList;

		Activity activity;

		ImageView currentView;

		public ImageGridAdapter(Activity activity) {
			this.activity = activity;
		}

		public void setList(List<ImagePostShow> imageList) {
			// A null list is ignored, which keeps the previous list and skips the refresh.
			if (imageList == null)
				return;
			this.imageList = imageList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// With maxSize 9: no list gives 1 cell, the add tile; 3 images give 4 cells, with the
			// add tile at position 3; 9 or more give exactly 9 cells and no add tile.
			if (imageList == null) {
				return 1;
			} else {
				if (imageList.size() >= maxSize) {
					return maxSize;
				} else {
					return imageList.size() + 1;
				}
			}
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			currentView = null;
			// An empty list yields only the add tile at position 0. The image listeners fire on
			// every bind, and each call makes a new tile or returns the entry's own view instead
			// of reusing convertView.
			if ((imageList == null) || (imageList.size() == 0)) {
				if (position == 0) {
					currentView = createImageView();
					currentView.setImageResource(R.drawable.add_img);
					currentView.setOnClickListener(new ImagePickerAddClickListener(this));
				}
				if (imageListener != null)
					imageListener.onImagesEmpty();
			} else {
				if (imageListener != null)
					imageListener.onImagesLoaded();
				if (position == imageList.size()) {
					currentView = createImageView();
					currentView.setImageResource(R.drawable.add_img);
					currentView.setOnClickListener(new ImagePickerAddTileClickListener(this));
				} else {
					currentView = imageList.get(position).getImageView();
					currentView.setOnClickListener(new ImageItemClickListener(this, position));
				}
			}
			return currentView;
		}

	}

	public static interface ImagePickerListener {
		void onImagesLoaded();

		void onImagesEmpty();
	}

	public static interface ImageRemoveListener {
		void onImageRemoved();
	}
}

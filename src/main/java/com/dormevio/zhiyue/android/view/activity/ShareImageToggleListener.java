/*
 * Opens a strip of thumbnails so the user can pick which image to share, and swaps it in for the
 * content view. The strip comes from a ViewStub inflated on the first click and reused afterwards.
 * Its thumbnails are rebuilt on every click, and each carries a ShareImageClickListener for its
 * own image id.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareImageToggleListener implements View.OnClickListener {
	final ShareActivity activity;
	final View contentView;
	final ImageView previewView;

	ShareImageToggleListener(ShareActivity activity, View contentView,
			ImageView previewView) {
		this.activity = activity;
		this.contentView = contentView;
		this.previewView = previewView;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// A null, empty or single-image list leaves the screen unchanged, since there is nothing
		// to choose between.
		if (activity.imageInfos == null || activity.imageInfos.size() < 2) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		// An inflated ViewStub leaves the hierarchy, so the stub can be found only once; later
		// clicks reuse the saved view.
		if (activity.imageSelectorView == null) {
			ViewStub stub = (ViewStub) activity
					.findViewById(R.id.selector_holder);
			stub.setLayoutResource(R.layout.share_img_selector);
			activity.imageSelectorView = stub.inflate();
			activity.imageSelectorView.setMinimumHeight(135);
		}
		activity.imageSelectorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.INVISIBLE);

		LinearLayout imgListContainer = (LinearLayout) activity.imageSelectorView
				.findViewById(R.id.share_image_list);
		// Clearing first keeps repeated clicks from stacking duplicate thumbnails.
		imgListContainer.removeAllViews();

		// Sizes are in pixels; one params object, 135 by 135 with 2 pixels on each side, is shared
		// by every thumbnail.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(135, 135);
		imgParams.setMargins(2, 0, 2, 0);

		for (ImageInfo image : activity.imageInfos) {
			ImageView imageView = new ImageView(activity.getApplicationContext());
			imageView.setLayoutParams(imgParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			final String imgId = image.getImageId();
			activity.loadImage(imageView, imgId);
			imageView.setOnClickListener(new ShareImageClickListener(this, imgId));
			imgListContainer.addView(imageView);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

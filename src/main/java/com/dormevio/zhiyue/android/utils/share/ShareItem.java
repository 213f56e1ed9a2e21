/*
 * Builds one share button as an inflated view holding an icon and a label. The constructor stores
 * its arguments and inflates the view at once, so getView returns a finished view, and getType
 * returns the integer code passed in for telling buttons apart. Icon width, height and bottom
 * margin are given in dp and converted to pixels before use.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.DimenUtils;

public class ShareItem {
	int iconResId;
	Context context;
	String text;
	int type;

	public int getType() {
		return type;
	}

	public View getView() {
		return view;
	}

	View view;

	/**
	 * The fields must be assigned before initLayout runs, because it reads context and iconResId
	 * while building the view.
	 */
	public ShareItem (Context context, int iconResId, String text, int iconWidth, int iconHeight, int marginBottom, int type) {
		this.iconResId = iconResId;
		this.text = text;
		this.context = context;
		this.type = type;
		initLayout(iconWidth, iconHeight, marginBottom);
	}

	private void initLayout (int iconWidth, int iconHeight, int marginBottom) {
		// Arguments are in dp; for example, 40 passes through DimenUtils.dp2px to get the pixel
		// size for this device.
		int requestW = DimenUtils.dp2px(context, iconWidth);
		int requestH = DimenUtils.dp2px(context, iconHeight);
		int requestMb = DimenUtils.dp2px(context, marginBottom);
		view = View.inflate(context, R.layout.lay_share_item, null);
		ImageView ico = (ImageView) view.findViewById(R.id.img_share_btn);
		TextView tx = (TextView) view.findViewById(R.id.text_share_btn);
		ico.setImageResource(iconResId);
		// WRAP_CONTENT is only a starting value, since width and height are overwritten with the
		// converted pixel sizes just below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = requestW;
		params.height = requestH;
		params.setMargins(0, 0, 0, requestMb);
		ico.setLayoutParams(params);
		tx.setText(text);
	}
}

/*
 * Image selection grid that builds on ImageSelectBase and swaps the click handlers of an add view
 * and a pick view as the draft count reaches the limit. Each of the three listener objects keeps a
 * reference back to this grid and reads its callback, picker, drafts and hint view when clicked.
 * The handlers change only when updateClickListeners runs, so it has to run after the draft count
 * changes for them to stay current.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.data.ImageSourceHolder;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderCommentsActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

public class ArticleImageGrid extends ImageSelectBase {

	View addView;
	View pickView;
	View hintView;

	ArticleImageGridListener callback;

	public interface ArticleImageGridListener {
		void onViewClicked(View v);
	}

	public ArticleImageGrid(ZhiyueActivity activity, ImageSourceHolder holder, BitmapLoader loader, View addView, View pickView, LinearLayout previewLayout, int tileWidth, int tileHeight, Boolean multiSelect, int rows, int cols, ImageSelectListener imageListener, ArticleImageGridListener callback, View hintView) {
		super(activity, holder, loader, previewLayout, rows, cols, multiSelect, tileWidth, tileHeight, imageListener, 2);
		// These views must be assigned before the call below, since updateClickListeners
		// dereferences addView and pickView.
		this.addView = addView;
		this.pickView = pickView;
		this.callback = callback;
		this.hintView = hintView;
		updateClickListeners();
	}

	/**
	 * Field initializers run after the base constructor returns and before the rest of this
	 * constructor body, so all three listeners exist when the constructor calls
	 * updateClickListeners.
	 */
	View.OnClickListener limitClickListener = new ArticleLimitClickListener(this);
	View.OnClickListener addClickListener = new ArticleAddClickListener(this);
	View.OnClickListener selectClickListener = new ArticleSelectClickListener(this);

	@Override
	protected void updateClickListeners() {
		// At or over maxSize, the add view only shows the limit toast, and the pick view still
		// opens the selector for the five listed activity types. Below the limit, for example 3 of
		// 9 images, add opens the picker and pick opens the selector.
		if (this.imageDrafts.size() >= this.maxSize){
			addView.setOnClickListener(this.limitClickListener);
			if(activity instanceof ArticleForumNewActivity || activity instanceof OrderCommentsActivity || activity instanceof VipMessageCenterActivity || activity instanceof CommentActivity || activity instanceof ArticleForumActivity){
				pickView.setOnClickListener(selectClickListener);
			}else{
				pickView.setOnClickListener(this.limitClickListener);
			}

		} else{
			addView.setOnClickListener(this.addClickListener);
			pickView.setOnClickListener(this.selectClickListener);
		}
	}


}

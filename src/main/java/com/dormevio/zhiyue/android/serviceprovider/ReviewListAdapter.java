/*
 * Supplies view holders for a review feed list. Loading, paging and item sourcing stay in the base
 * feed adapter; this subclass only maps a row's child views onto holder fields, including five
 * photo slots inside a horizontal scroller.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

public class ReviewListAdapter<T> extends BaseFeedListAdapter<T> {
	public ReviewListAdapter (Activity activity,
							  int resId,
							  LoadMoreListView listView,
							  View loadingView,
							  FeedAdapter.FeedItemSource source,
							  BaseFeedListAdapter.LoadMoreListener listener) {
		// Arguments pass unchanged to the base adapter.
		super(activity, resId, listView, loadingView, source, listener);
	}

	@Override
	public FeedAdapter.FeedItemHolder createViewHolder(View view) {
		// Every field comes from findViewById on the given row; an id absent from the layout
		// leaves its field null, and a view of another widget type makes the cast throw.
		ReviewViewHolder holder = new ReviewViewHolder();
		holder.avatar = (RoundImageView)view.findViewById(R.id.riv_ise_portrait);
		holder.name = (TextView)view.findViewById(R.id.tv_ise_name);
		holder.userLevel = (TextView)view.findViewById(R.id.tv_ise_user_level);
		holder.time = (TextView)view.findViewById(R.id.tv_ise_time);
		holder.evaluation = (TextView)view.findViewById(R.id.tv_ise_evaluation);
		holder.like = (TextView)view.findViewById(R.id.tv_ise_like);
		holder.reply = (TextView)view.findViewById(R.id.tv_ise_reply);
		holder.photoScroll = (HorizontalScrollView)view.findViewById(R.id.hsv_ise);
		holder.photo1 = (RoundImageView)view.findViewById(R.id.riv_ise_1);
		holder.photo2 = (RoundImageView)view.findViewById(R.id.riv_ise_2);
		holder.photo3 = (RoundImageView)view.findViewById(R.id.riv_ise_3);
		holder.photo4 = (RoundImageView)view.findViewById(R.id.riv_ise_4);
		holder.photo5 = (RoundImageView)view.findViewById(R.id.riv_ise_5);
		return holder;
	}
	/**
	 * Review row holder filled only by createViewHolder; photo1 to photo5 are fixed image slots
	 * inside photoScroll.
	 */
	public class ReviewViewHolder extends FeedAdapter.FeedItemHolder {
		public RoundImageView avatar;
		public TextView name;
		public TextView evaluation;
		public TextView userLevel;
		public TextView time;
		public HorizontalScrollView photoScroll;
		public RoundImageView photo1;
		public RoundImageView photo2;
		public RoundImageView photo3;
		public RoundImageView photo4;
		public RoundImageView photo5;
		public TextView like;
		public TextView reply;
	}
}

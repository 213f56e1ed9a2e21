/*
 * Supplies view holders for a list of service accounts, each row holding profile text, three
 * service entries and a row of three square image frames. The constructor derives one frame side
 * from the screen width and density, and createViewHolder applies that size to the three frames of
 * every row it builds. Loading and paging are left to the base feed adapter.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

public  class ServiceAccountAdapter<T> extends BaseFeedListAdapter<T> {
	/**
	 * left, gap and right are margins in dp, 106 dp together, taken off the screen width before it
	 * is split into three frames.
	 */
	private int left = 71;
	private int gap = 20;
	private int right = 15;
	/**
	 * Square side of each image frame in pixels; 0 until the constructor computes it.
	 */
	private int itemWidth = 0;
	/**
	 * Pixels per dp, used to turn the dp margins into pixels.
	 */
	float density;
	public ServiceAccountAdapter(Activity activity,
								 int resId,
								 LoadMoreListView listView,
								 View loadingView,
								 FeedAdapter.FeedItemSource source,
								 BaseFeedListAdapter.LoadMoreListener listener) {
		super(activity, resId, listView, loadingView, source, listener);
		density = activity.getResources().getDisplayMetrics().density;
		// Example: a 1080-pixel-wide screen at density 3 gives (1080 - 106*3)/3 = 762/3 = 254
		// pixels per frame; the cast drops any fraction.
		itemWidth = (int)((activity.getResources().getDisplayMetrics().widthPixels - (left+gap+right)*density)/3);
	}

	/**
	 * Returns the pixel side computed in the constructor, the size given to each image frame.
	 */
	public int getItemWidth() {
		return itemWidth;
	}

	@Override
	public FeedAdapter.FeedItemHolder createViewHolder(View view) {
		ServiceAccountViewHolder holder = new ServiceAccountViewHolder();
		holder.avatar = (RoundImageView)view.findViewById(R.id.riv_isa);
		holder.subtitle = (TextView)view.findViewById(R.id.tv_isa_sub);
		holder.verifiedIcon = (ImageView)view.findViewById(R.id.iv_isa_v);
		holder.age = (TextView)view.findViewById(R.id.tv_isa_age);
		holder.attention = (TextView)view.findViewById(R.id.tv_isa_attention);
		holder.number = (TextView)view.findViewById(R.id.tv_isa_number);
		holder.name = (TextView)view.findViewById(R.id.tv_isa_name);
		holder.serviceObject = (TextView)view.findViewById(R.id.tv_isa_service_obj);
		holder.service1 = (TextView)view.findViewById(R.id.tv_isa_service1);
		holder.service2 = (TextView)view.findViewById(R.id.tv_isa_service2);
		holder.service3 = (TextView)view.findViewById(R.id.tv_isa_service3);
		holder.distance = (TextView)view.findViewById(R.id.tv_isa_distance);
		holder.desc = (TextView)view.findViewById(R.id.tv_isa_desc);
		holder.image1 = (RoundImageView)view.findViewById(R.id.iv_isa_image1);
		holder.image2 = (RoundImageView)view.findViewById(R.id.iv_isa_image2);
		holder.image3 = (RoundImageView)view.findViewById(R.id.iv_isa_image3);
		holder.money1 = (TextView)view.findViewById(R.id.tv_isa_money1);
		holder.money2 = (TextView)view.findViewById(R.id.tv_isa_money2);
		holder.money3 = (TextView)view.findViewById(R.id.tv_isa_money3);
		holder.frame1 = (FrameLayout)view.findViewById(R.id.fl_isa_image1);
		holder.frame2 = (FrameLayout)view.findViewById(R.id.fl_isa_image2);
		holder.frame3 = (FrameLayout)view.findViewById(R.id.fl_isa_image3);
		holder.imageContainer = (LinearLayout)view.findViewById(R.id.ll_isa_image_container);
		// One params object per frame, each square at itemWidth with weight 1, so any leftover row
		// space is split evenly among the three.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth, itemWidth, 1.0f);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemWidth, itemWidth, 1.0f);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(itemWidth, itemWidth, 1.0f);
		// frame1 to frame3 must exist in the layout; a missing one is null here and
		// setLayoutParams throws.
		holder.frame1.setLayoutParams(params1);
		holder.frame2.setLayoutParams(params2);
		holder.frame3.setLayoutParams(params3);
		holder.orderNumber = (TextView)view.findViewById(R.id.tv_isa_order_number);
		holder.ratingBar = (RatingBar)view.findViewById(R.id.rb_isa_number);
		holder.telephone = (TextView)view.findViewById(R.id.tv_isa_telephone);
		holder.officialTag = (TextView)view.findViewById(R.id.tv_isa_guan);
		holder.callLayout = view.findViewById(R.id.ll_isa_call);
		return holder;
	}
	/**
	 * Row holder for a service account, filled only by createViewHolder above.
	 */
	public class ServiceAccountViewHolder extends FeedAdapter.FeedItemHolder {
		public RoundImageView avatar;
		public TextView subtitle;
		public ImageView verifiedIcon;
		public TextView age;
		public TextView number;
		public TextView attention;
		public TextView name;
		public TextView serviceObject;
		public TextView service1;
		public TextView service2;
		public TextView service3;
		public TextView distance;
		public TextView desc;
		public RoundImageView image1;
		public RoundImageView image2;
		public RoundImageView image3;
		public TextView money1;
		public TextView money2;
		public TextView money3;
		public LinearLayout imageContainer;
		public FrameLayout frame1;
		public FrameLayout frame2;
		public FrameLayout frame3;
		public RatingBar ratingBar;
		public TextView orderNumber;
		public TextView telephone;
		public TextView officialTag;
		public View callLayout;
	}
}

/*
 * Binds rows of a paged product feed. The base feed adapter does the loading and more-loading, and
 * this subclass only supplies a holder filled with the row's child views: avatars, text fields and
 * the cancel, order and share buttons.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

public class ProductListAdapter<T> extends BaseFeedListAdapter<T> {
	/**
	 * All arguments go straight to the base feed adapter, which handles the loading view, item
	 * source and more-loading listener.
	 */
	public ProductListAdapter(Activity activity,
							  int resId,
							  LoadMoreListView listView,
							  View loadingView,
							  FeedAdapter.FeedItemSource source,
							  BaseFeedListAdapter.LoadMoreListener listener) {
		super(activity, resId, listView, loadingView, source, listener);
	}
	@Override
	public FeedAdapter.FeedItemHolder createViewHolder(View view) {
		ProductViewHolder holder = new ProductViewHolder();
		holder.avatar = (RoundImageView)view.findViewById(R.id.riv_isi_portrait);
		holder.name = (TextView)view.findViewById(R.id.tv_isi_name);
		holder.status = (TextView)view.findViewById(R.id.tv_isi_status);
		holder.bigAvatar = (RoundImageView)view.findViewById(R.id.riv_isi_portrait_big);
		holder.desc = (TextView)view.findViewById(R.id.tv_isi_desc);
		holder.money = (TextView)view.findViewById(R.id.tv_isi_money);
		holder.actionLayout = view.findViewById(R.id.ll_isc_action);
		holder.cancelButton = (Button)view.findViewById(R.id.bt_isc_cancle);
		holder.orderButton = (Button)view.findViewById(R.id.bt_isc_order);
		holder.shareButton = (Button)view.findViewById(R.id.bt_isc_share);
		return holder;
	}

	/**
	 * Plain holder of one product row's views, filled only by createViewHolder; avatar and
	 * bigAvatar are separate image views.
	 */
	public class ProductViewHolder extends FeedAdapter.FeedItemHolder {
		public RoundImageView avatar;
		public TextView name;
		public TextView status;
		public RoundImageView bigAvatar;
		public TextView desc;
		public TextView money;
		public View actionLayout;
		public Button cancelButton;
		public Button orderButton;
		public Button shareButton;
	}
}

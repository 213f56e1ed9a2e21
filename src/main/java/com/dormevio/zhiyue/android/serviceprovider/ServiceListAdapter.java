/*
 * Builds the row views of a provider's services for the feed list base adapter. The item source
 * and load-more listener are handed to the base class. Each row's holder is an inner class of the
 * presenter, so the presenter that binds the rows also owns their holders.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * The rows of a provider's services; the presenter binds each.
 */
class ServiceListAdapter extends BaseFeedListAdapter<ProductMeta> {
	final ServiceListPresenter presenter;

	ServiceListAdapter(ServiceListPresenter presenter, ServiceListActivity activity, int layoutId, LoadMoreListView listView,
			View loadingView, ServiceItemSource source, ServiceLoadMoreListener listener) {
		// The layout id must contain every view id looked up in createViewHolder, or that holder
		// field is null.
		super(activity, layoutId, listView, loadingView, source, listener);
		this.presenter = presenter;
	}

	@Override
	public FeedAdapter.FeedItemHolder createViewHolder(View view) {
		// ServiceViewHolder is a non-static inner class of the presenter, so it has to be created
		// through the presenter instance.
		ServiceListPresenter.ServiceViewHolder holder = presenter.new ServiceViewHolder();
		// The lookups run once per new row; the base adapter reuses the returned holder for later
		// binds.
		holder.itemLayout = (ViewGroup) view.findViewById(R.id.ll_sli_item);
		holder.categoryLabel = (TextView) view.findViewById(R.id.tv_sli_category);
		holder.titleView = (TextView) view.findViewById(R.id.tv_sli_title);
		holder.imageView = (ImageView) view.findViewById(R.id.iv_sli_image);
		holder.priceView = (TextView) view.findViewById(R.id.tv_sli_price);
		holder.descView = (TextView) view.findViewById(R.id.tv_sli_desc);
		holder.statusView = (TextView) view.findViewById(R.id.tv_sli_status);
		holder.viewLayout = view.findViewById(R.id.v_sli_view);
		holder.ownerActions = (ViewGroup) view.findViewById(R.id.ll_sli_owner);
		holder.editButton = (TextView) view.findViewById(R.id.tv_sli_edit);
		holder.shareButton = (TextView) view.findViewById(R.id.tv_sli_share);
		holder.suspendButton = (TextView) view.findViewById(R.id.tv_sli_suspend);
		holder.orderButton = (TextView) view.findViewById(R.id.tv_sli_order);
		return holder;
	}
}

package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;

/**
 * Binds a service to its row through the presenter; the owner deletes a service by a long press
 * on its row, a visitor's view bar shows its reviews.
 */
class ServiceItemSource implements FeedAdapter.FeedItemSource {
	final ServiceListPresenter presenter;

	ServiceItemSource(ServiceListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void bind(View view, FeedAdapter.FeedItemHolder holder, Object item, FeedAdapter.ItemInfo info) {
		final ProductMeta meta = (ProductMeta) item;
		presenter.bindView(view, meta);
		((ServiceListPresenter.ServiceViewHolder) holder).viewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.activity.reviews.show(meta.getProduct_id());
			}
		});
		// Only the owner gets the long press; visitors' rows get no long-click listener.
		if (presenter.isOwner) {
			((ServiceListPresenter.ServiceViewHolder) holder).itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					presenter.confirmDelete(meta);
					// Returning true consumes the long press.
					return true;
				}
			});
		}
	}
}

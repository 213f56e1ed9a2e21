/*
 * Loads and shows the reviews of one service, and sends replies typed in the reply input. The
 * constructor makes this the presenter's list listener, so pages of comments loaded by the
 * presenter come back to onLoaded. It also serves as the adapter's item source and load-more
 * listener, and each request uses whichever serviceId show last set.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ServiceCommentMeta;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.ListCallback;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.List;

/**
 * The reviews of the service last asked for, in the presenter's list of reviews, and the reply
 * sent under it (its button's click).
 */
public class ReviewSource implements FeedAdapter.FeedItemSource, BaseFeedListAdapter.LoadMoreListener, ListCallback,
		View.OnClickListener {
	final ServiceListPresenter presenter;
	final EditText replyInput;
	public final ReviewListAdapter<ServiceCommentMeta> adapter;
	String serviceId;

	public ReviewSource(ServiceListPresenter presenter, LoadMoreListView listView, EditText replyInput) {
		this.presenter = presenter;
		this.replyInput = replyInput;
		// The registration happens in the constructor, so comment pages loaded before a
		// ReviewSource exists reach no one.
		presenter.listener = this;
		adapter = new ReviewListAdapter<ServiceCommentMeta>(presenter.activity, R.layout.item_service_evaluation,
				listView, null, this, this);
	}

	void show(String serviceId) {
		this.serviceId = serviceId;
		// serviceId is set before loading, so the request asks for the reviews of the new service.
		adapter.loadData(true);
	}

	@Override
	public void bind(View view, FeedAdapter.FeedItemHolder holder, Object item, FeedAdapter.ItemInfo info) {
		// The holder must be the adapter's ReviewViewHolder, and the item must be a
		// ServiceCommentMeta.
		ReviewListAdapter.ReviewViewHolder row = (ReviewListAdapter.ReviewViewHolder) holder;
		row.name.setText(((ServiceCommentMeta) item).getName());
		row.evaluation.setText(((ServiceCommentMeta) item).getText());
	}

	@Override
	public void onRefresh(boolean append) {
		// A refresh that does not append asks the presenter for a fresh load; for example
		// onRefresh(false) calls loadComments(true, serviceId).
		presenter.loadComments(!append, serviceId);
	}

	@Override
	public void onLoadMore(List<Object> positionDetail) {
		presenter.loadComments(false, serviceId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onLoaded(Exception e, List<?> items, int page) {
		// The adapter's load state is closed on every answer, errors too; only an error-free page
		// changes the rows, page 0 replacing them and later pages being appended.
		adapter.onLoadComplete();
		if (e == null && page == 0) {
			adapter.setData((List<ServiceCommentMeta>) items);
		} else if (e == null) {
			adapter.appendData((List<ServiceCommentMeta>) items);
		}
	}

	@Override
	public void onClick(View v) {
		// The input text is sent as typed; this click neither trims nor clears it.
		presenter.submitReply(replyInput.getText().toString());
	}
}

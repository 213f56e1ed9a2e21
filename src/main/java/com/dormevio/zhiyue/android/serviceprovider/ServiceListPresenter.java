/*
 * Drives a provider's product list screen: it builds the list adapter, binds each product into a
 * row and starts the API calls behind row actions such as share, suspend and delete. bindView
 * fills the ServiceViewHolder kept as the row view's tag and attaches click listeners carrying
 * that row's product. Owner controls depend on isOwner from the constructor and showViewOfOwner
 * set later. Network work goes through ServiceAccountApi and FeedApi, each result handled by a
 * callback object that keeps this presenter.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.ProductModifyMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ImageStruct;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductCategoryMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItemProvider;
import com.dormevio.zhiyue.android.view.activity.community.ShareData;
import com.dormevio.zhiyue.android.view.activity.community.ShareImageHelper;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.ListCallback;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.FeedApi;
import com.dormevio.zhiyue.android.view.task.ServiceAccountApi;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServiceListPresenter {
	private ZhiyueApplication zhiyueApplication;
	final LayoutInflater inflater;
	ProviderMeta providerMeta;
	boolean isOwner;
	ServiceListActivity activity;
	BaseFeedListAdapter listAdapter;
	final ServiceAccountApi serviceApi;
	private  FeedApi feedApi;
	private LoadMoreListView listView;
	ListCallback listener;
	private boolean showViewOfOwner;
	private int[] bgColors = new int[]{R.drawable.iv_service_bg_blue,R.drawable.iv_service_bg_green,
			R.drawable.iv_service_bg_yellow};
	/**
	 * Keeps each product id's chosen label background as a resource id in string form, so a
	 * product keeps the same colour whenever its row is bound again; entries are only added.
	 */
	private Map<String, String> bgColorByProduct = new TreeMap<String, String>();

	/**
	 * Both API clients are built from the application object, so the activity's application must
	 * be a ZhiyueApplication or the cast fails.
	 */
	public ServiceListPresenter(ServiceListActivity activity,LoadMoreListView listView,ProviderMeta providerMeta
			,boolean isOwner,ListCallback listener) {
		this.activity = activity;
		this.listView = listView;
		this.providerMeta = providerMeta;
		this.isOwner = isOwner;
		this.listener = listener;
		zhiyueApplication = (ZhiyueApplication) activity.getApplication();
		this.inflater = LayoutInflater.from(activity);
		this.serviceApi = new ServiceAccountApi(zhiyueApplication);
		this.feedApi = new FeedApi(zhiyueApplication);
	}
	/**
	 * bindView reads this flag at bind time, so rows already bound keep their visibility until
	 * they are bound again.
	 */
	public void setShowViewOfOwner(boolean showViewOfOwner) {
		this.showViewOfOwner = showViewOfOwner;
	}
	/**
	 * Does nothing until createAdapter has run.
	 */
	public void reload() {
		if(listAdapter != null) {
			listAdapter.loadData(true);
		}
	}
	public void createAdapter() {
		listAdapter = new ServiceListAdapter(this,activity, R.layout.service_list_item,
				listView, null, new ServiceItemSource(this), new ServiceLoadMoreListener(this));
		// Load-more is disabled before the first load starts.
		listAdapter.setLoadMoreEnabled(false);
		listAdapter.loadData(true);
	}
	void bindView(View view, ProductMeta productMeta) {
		// The tag must hold a ServiceViewHolder set when the row was created; any other tag makes
		// this cast fail.
		ServiceViewHolder holder = (ServiceViewHolder) view.getTag();
		List<ProductCategoryMeta> productCategoryMetas = productMeta.getProduct_categories();
		// Only the first category is shown; a null or empty list hides the label.
		if(productCategoryMetas != null && productCategoryMetas.size() > 0) {
			String categoryName = productCategoryMetas.get(0).getName();
			holder.categoryLabel.setVisibility(View.VISIBLE);
			holder.categoryLabel.setText(categoryName);
			String bg = bgColorByProduct.get(productMeta.getProduct_id());
			// Example: the first bind of product A picks, say, index 1 (green) and stores its
			// resource id; later binds parse that id back, so A stays green.
			if(StringUtils.isBlank(bg)) {
				// Math.random() is below 1, so the index is 0, 1 or 2 and stays within bgColors.
				int bgRes = bgColors[(int)(Math.random()*3)];
				holder.categoryLabel.setBackgroundResource(bgRes);
				bgColorByProduct.put(productMeta.getProduct_id(),String.valueOf(bgRes));
			} else {
				int bgRes = Integer.parseInt(bg);
				holder.categoryLabel.setBackgroundResource(bgRes);
			}
		} else {
			holder.categoryLabel.setVisibility(View.GONE);
		}
		/**title*/
		holder.titleView.setText(productMeta.getTitle());

		/**status*/
		switch (productMeta.getStatus()) {
			// Status 1 is published, and the suspended flag chooses between pause and resume;
			// statuses 2 to 4 hide the suspend and order buttons. Any other status leaves the
			// status text and buttons as the reused row last had them.
			case 1:
				if (!productMeta.isSuspendedEx1()) {
					holder.statusView.setText("已发布");
					holder.editButton.setVisibility(View.VISIBLE);
					holder.suspendButton.setVisibility(View.VISIBLE);
					holder.shareButton.setVisibility(View.VISIBLE);
					holder.orderButton.setVisibility(View.VISIBLE);
					// The suspend button's label names the action it offers: pause here, resume in
					// the suspended branch below.
					holder.suspendButton.setText("暂停服务");
				}
				else {
					holder.statusView.setText("暂停中");
					holder.editButton.setVisibility(View.VISIBLE);
					holder.suspendButton.setVisibility(View.VISIBLE);
					holder.shareButton.setVisibility(View.VISIBLE);
					holder.orderButton.setVisibility(View.GONE);
					holder.suspendButton.setText("继续服务");
				}
				break;
			case 2:
				holder.statusView.setText("待审核");
				holder.editButton.setVisibility(View.VISIBLE);
				holder.suspendButton.setVisibility(View.GONE);
				holder.shareButton.setVisibility(View.VISIBLE);
				holder.orderButton.setVisibility(View.GONE);
				break;
			case 3:
				holder.statusView.setText("未通过");
				holder.editButton.setVisibility(View.VISIBLE);
				holder.suspendButton.setVisibility(View.GONE);
				holder.shareButton.setVisibility(View.VISIBLE);
				holder.orderButton.setVisibility(View.GONE);
				break;
			case 4:
				holder.statusView.setText("已下架");
				holder.editButton.setVisibility(View.VISIBLE);
				holder.suspendButton.setVisibility(View.GONE);
				holder.shareButton.setVisibility(View.VISIBLE);
				holder.orderButton.setVisibility(View.GONE);
				break;

		}
		/**---status---*/
		/**description*/
		holder.descView.setText(productMeta.getDescription());
		/***image*/
		ImageLoader.getInstance().displayImage(productMeta.getImage(),
				holder.imageView);

		/***price*/
		String price = StringUtils.formatNumber(productMeta.getPrice());
		// A formatted price containing "-" shows the negotiable label; otherwise the number fills
		// the pay_num string.
		if(price.contains("-")) {
			holder.priceView.setText("面议");
		} else {
			holder.priceView.setText(String.format(activity.getString(R.string.pay_num),price));
		}
		/***owner actions*/
		if(showViewOfOwner) {
			// In owner mode owners get the action buttons and others the view layout, both with
			// status shown; outside it the status keeps its space but is hidden.
			if(isOwner) {
				holder.ownerActions.setVisibility(View.VISIBLE);
				holder.viewLayout.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.ownerActions.setVisibility(View.GONE);
				holder.viewLayout.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.statusView.setVisibility(View.INVISIBLE);
			holder.ownerActions.setVisibility(View.GONE);
			holder.viewLayout.setVisibility(View.VISIBLE);
		}
		/**item click*/
		holder.itemLayout.setClickable(true);
		// New listeners are made on every bind, so each holds the product the row shows now, not
		// one a reused view showed before.
		holder.itemLayout.setOnClickListener(new ItemClickListener(this,productMeta));
		/**edit click*/
		holder.editButton.setOnClickListener(new EditClickListener(this,productMeta));
		/**share click*/
		holder.shareButton.setOnClickListener(new ShareClickListener(this,productMeta));
		/**close click */
		holder.suspendButton.setOnClickListener(new SuspendClickListener(this,productMeta));
		/**handler click*/
		holder.orderButton.setOnClickListener(new OrderClickListener(this,productMeta));
	}

	/**
	 * Only shows the dialog; the delete itself is left to DeleteConfirmListener, which receives
	 * this presenter and the product.
	 */
	final void confirmDelete(final ProductMeta productMeta) {
		ConfirmDialog.showConfirm(activity, inflater,
				"确定要删除该服务吗?", null, "删除",
				true, new DeleteConfirmListener(this,productMeta));
	}

	final void shareService(ProductMeta productMeta) {
		// The thumbnail comes from the first product image, else the first description image; with
		// neither, thumbnails stays null.
		List thumbnails = null;
		if (productMeta.getProduct_images() != null
				&& productMeta.getProduct_images().size() > 0) {
			ImageStruct productImage = (ImageStruct) productMeta
					.getProduct_images().get(0);
			thumbnails = ShareImageHelper.toImageList(productImage.getImage());
		}else if (productMeta.getDescription_images() != null
				&& productMeta.getDescription_images().size() > 0) {
			ImageStruct descImage = (ImageStruct) productMeta
					.getDescription_images().get(0);
			thumbnails = ShareImageHelper.toImageList(descImage.getImage());
		}
		// The share text is the share_desc template filled with the app's name.
		String shareDesc = String.format(activity
				.getString(R.string.share_desc), ZhiyueApplication.getInstance()
				.getAppInfo().getAppName());
		ShareData shareData = new ShareData(
				"", productMeta.getTitle(),
				productMeta.getProduct_id(), "", shareDesc, 0,productMeta.getShare_url(),
				thumbnails,null,ZhiyueApplication
				.getInstance().getAppInfo().getAppName());
		ShareItemProvider dataProvider = new ShareItemProvider(
				activity);

		ConfirmDialog.showShare(ZhiyueApplication.getInstance(), activity, activity
				.getLayoutInflater(), dataProvider.getShareItems(), shareData,0);
	}
	void toggleSuspended(final ProductMeta productMeta, final View v) {
		// SuspendCallback receives this view together with the product.
		v.setClickable(false);
		// The request flips the current state: a suspended product is sent "0", an active one "1".
		ProductModifyMeta meta = new ProductModifyMeta(productMeta);
		if(productMeta.isSuspendedEx1()) {
			meta.setSuspended("0");
		} else {
			meta.setSuspended("1");
		}
		serviceApi.modifyProduct(productMeta.getProduct_id(),meta,new SuspendCallback(this,v,productMeta));
	}
	final void loadList(boolean isClear) {
		// providerMeta must be set, since its id selects whose products load; isClear is passed on
		// unchanged.
		serviceApi.loadProducts(providerMeta.getId(),isClear,new LoadListCallback(this));
	}
	final void loadMore(){
		// Takes no provider id, unlike loadList.
		serviceApi.loadMoreProducts(new LoadMoreCallback(this));
	}
	final void loadComments(boolean isClear,String pid) {
		feedApi.loadComments(isClear,pid,"",1, new LoadCommentsCallback(this));
	}
	final void submitReply(String content) {
		feedApi.postReply(content,"",0, new ReplyCallback(this));
	}

	/**
	 * Cached views of one product row, read from the row's tag by bindView; ownerActions and
	 * viewLayout are shown alternately there.
	 */
	class ServiceViewHolder extends FeedAdapter.FeedItemHolder {
		ViewGroup itemLayout;
		/**
		 * item title
		 * */
		TextView categoryLabel;
		TextView titleView;
		/**
		 * item content
		 * */
		ImageView imageView;
		TextView priceView;
		TextView descView;
		/**
		 * item status
		 * */
		TextView statusView;
		/**
		 * item actions
		 * */
		View viewLayout;
		ViewGroup ownerActions;
		TextView editButton;
		TextView shareButton;
		TextView suspendButton;
		TextView orderButton;
	}
}

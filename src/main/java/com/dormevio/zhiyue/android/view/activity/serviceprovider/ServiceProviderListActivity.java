/*
 * Fills two lists from one provider load. The activity is the item source, load listener and
 * callback for both adapters. onRefresh asks the service account API for the providers. handle
 * then flattens the products of every provider into one services list and sets both adapters. bind
 * tells the rows apart by holder type: a provider row shows up to three of its services, and a
 * service row gets share and detail taps.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.serviceprovider.ProductListAdapter;
import com.dormevio.zhiyue.android.serviceprovider.ServiceAccountAdapter;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItemProvider;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.community.ShareData;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.task.ServiceAccountApi;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The service providers, each with its first three services and their prices (a tap opens its
 * page), and all the services they offer (a tap opens one's detail; its share button offers the
 * compact share buttons).
 */
public class ServiceProviderListActivity extends ZhiyueActivity implements FeedAdapter.FeedItemSource,
        BaseFeedListAdapter.LoadMoreListener, ApiTask.DataLoadCallback {

    /**
     * Both adapters are given this activity for binding and loading.
     */
    ServiceAccountAdapter<ProviderMeta> providers;
    ProductListAdapter<ProductMeta> services;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.service_providers);
        providers = new ServiceAccountAdapter<ProviderMeta>(this, R.layout.item_service_account,
                (LoadMoreListView) findViewById(R.id.list_sp_accounts), null, this, this);
        services = new ProductListAdapter<ProductMeta>(this, R.layout.item_service_item,
                (LoadMoreListView) findViewById(R.id.list_sp_services), null, this, this);
        // The first load starts as the screen opens.
        onRefresh(false);
    }

    @Override
    public void onRefresh(boolean append) {
        // Each refresh requests the full provider list, and the result comes back to handle.
        new ServiceAccountApi((ZhiyueApplication) getApplication()).loadProviders(this);
    }

    @Override
    public void onLoadMore(List<Object> positionDetail) {
    }

    @Override
    public void onBegin() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Exception e, Object result, int count) {
        // The provider list leaves its loading state on every result, failed or not.
        providers.onLoadComplete();
        // A null result leaves both lists as they were.
        if (result != null) {
            // Services follow provider order, then each provider's own order; e.g. providers with
            // 2 and 3 products give 5 services.
            List<ProductMeta> all = new ArrayList<ProductMeta>();
            for (ProviderMeta provider : (List<ProviderMeta>) result) {
                all.addAll(provider.getProducts());
            }
            providers.setData((List<ProviderMeta>) result);
            services.setData(all);
        }
    }

    /**
     * The output of formatNumber is checked for a minus sign: any result containing '-' shows a
     * fixed label string instead, and otherwise the number goes into the pay_num format, e.g. a
     * formatted "30".
     */
    static String price(android.content.Context context, ProductMeta service) {
        String price = StringUtils.formatNumber(service.getPrice());
        return price.contains("-") ? "面议" : String.format(context.getString(R.string.pay_num), price);
    }

    @Override
    public void bind(View view, FeedAdapter.FeedItemHolder holder, Object item, FeedAdapter.ItemInfo info) {
        // Provider rows are told apart by their holder class; any other holder is taken to be a
        // service row.
        if (holder instanceof ServiceAccountAdapter.ServiceAccountViewHolder) {
            final ProviderMeta provider = (ProviderMeta) item;
            ServiceAccountAdapter.ServiceAccountViewHolder row = (ServiceAccountAdapter.ServiceAccountViewHolder) holder;
            row.name.setText(provider.getName());
            TextView[] titles = {row.service1, row.service2, row.service3}, prices = {row.money1, row.money2, row.money3};
            // All three slots are set every time, with the slots past the product count blanked,
            // so recycled rows lose old text; e.g. 2 products leave the third slot empty.
            for (int i = 0; i < 3; i++) {
                ProductMeta service = i < provider.getProducts().size() ? provider.getProducts().get(i) : null;
                titles[i].setText(service == null ? "" : service.getTitle());
                prices[i].setText(service == null ? "" : price(this, service));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the provider's page by its name and id.
                    ServiceListActivity.start(ServiceProviderListActivity.this, provider.getName(), provider.getId());
                }
            });
            return;
        }
        final ProductMeta service = (ProductMeta) item;
        ProductListAdapter.ProductViewHolder row = (ProductListAdapter.ProductViewHolder) holder;
        row.name.setText(service.getTitle());
        row.desc.setText(service.getDescription());
        row.money.setText(price(this, service));
        // The cancel and order buttons are hidden in this list.
        row.cancelButton.setVisibility(View.GONE);
        row.orderButton.setVisibility(View.GONE);
        row.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app name goes in as the last share field.
                String appName = ZhiyueApplication.getInstance().getAppInfo().getAppName();
                ConfirmDialog.showShare(ZhiyueApplication.getInstance(), ServiceProviderListActivity.this, getLayoutInflater(),
                        new ShareItemProvider(ServiceProviderListActivity.this).getShareItemsCompact(),
                        new ShareData("", service.getTitle(), service.getProduct_id(), "", service.getDescription(), 0,
                                service.getShare_url(), null, null, appName), 0);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail by the product id, with the title as the name extra.
                ServiceDetailInfoActivity.start(ServiceProviderListActivity.this, service.getTitle(), service.getProduct_id());
            }
        });
    }
}

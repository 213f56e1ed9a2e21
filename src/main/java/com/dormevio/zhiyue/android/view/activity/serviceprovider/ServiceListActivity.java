/*
 * Builds a provider's page from the provider extra, or from the signed-in user when the extra is
 * absent. It compares the provider id with the user id to choose owner or visitor mode. The
 * presenter drives the service list, and the review source wraps the presenter, the reviews list
 * and the reply box. In owner mode the address and category controllers load as well, and the
 * layout of the other mode is hidden.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.serviceprovider.AddressController;
import com.dormevio.zhiyue.android.serviceprovider.CategoryPicker;
import com.dormevio.zhiyue.android.serviceprovider.ReviewSource;
import com.dormevio.zhiyue.android.serviceprovider.ServiceListPresenter;
import com.dormevio.zhiyue.android.utils.share.ShareItemProvider;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.community.ShareData;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * A provider's page (extra "provider", else the signed-in user's own): its name, shared as its
 * link, and services; its owner gets each service's actions, unless the owner's view is switched
 * off (extra "showViewOfOwner"), its service addresses and the service types with their
 * categories; a visitor reads a service's reviews and replies under it.
 */
public class ServiceListActivity extends ZhiyueActivity {

    /**
     * addresses is set only in owner mode, so it stays null for a visitor.
     */
    public ServiceListPresenter presenter;
    public ReviewSource reviews;
    public AddressController addresses;

    /**
     * Wraps the id and name in a ProviderMeta extra.
     */
    public static void start(Activity activity, String name, String id) {
        activity.startActivity(new Intent(activity, ServiceListActivity.class).putExtra("provider", new ProviderMeta(id, name)));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.service_list);
        ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        ProviderMeta provider = (ProviderMeta) getIntent().getSerializableExtra("provider");
        // With no extra the page is the user's own, built from the model's user id and name.
        if (provider == null) {
            provider = new ProviderMeta(model.getUserId(), model.getUser().getName());
        }
        // Share link: the client base URL, then h5Local, the provider id, the URL-encoded name and
        // a trailing 0; e.g. id 42 and name "A B" give base + h5Local/42/A%20B/0.
        final String name = provider.getName(),
                url = model.getClient().getBaseUrl() + "h5Local/" + provider.getId() + "/" + Uri.encode(name) + "/0";
        ((TextView) findViewById(R.id.tv_sl_name)).setText(name);
        findViewById(R.id.tv_sl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share sheet with the QR share items; the data carries the provider name and its
                // link.
                ConfirmDialog.showShare(ZhiyueApplication.getInstance(), ServiceListActivity.this, getLayoutInflater(),
                        new ShareItemProvider(ServiceListActivity.this).getShareItemsWithQr(),
                        new ShareData("", name, "", "", "", 0, url, null, null, name), 0);
            }
        });
        // Owner mode only when the ids are equal, which always holds for the fallback provider.
        boolean owner = provider.getId().equals(model.getUserId());
        presenter = new ServiceListPresenter(this, (LoadMoreListView) findViewById(R.id.service_list), provider, owner, null);
        reviews = new ReviewSource(presenter, (LoadMoreListView) findViewById(R.id.list_sl_reviews),
                (EditText) findViewById(R.id.et_sl_reply));
        // The review source takes the reply button's clicks itself.
        findViewById(R.id.btn_sl_reply).setOnClickListener(reviews);
        // Defaults to true when the extra is absent, and is set before createAdapter runs.
        presenter.setShowViewOfOwner(getIntent().getBooleanExtra("showViewOfOwner", true));
        presenter.createAdapter();
        // Hides the other mode's section: an owner never sees the visitor layout, and a visitor
        // never sees the owner's.
        findViewById(owner ? R.id.ll_sl_visitor : R.id.ll_sl_owner).setVisibility(View.GONE);
        if (owner) {
            addresses = new AddressController(this, (ListView) findViewById(R.id.list_sl_address), null);
            addresses.load();
            new CategoryPicker(this, (ViewPager) findViewById(R.id.vp_sl_type), (ViewGroup) findViewById(R.id.ll_sl_category)).load();
        }
    }
}

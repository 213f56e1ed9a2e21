package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.serviceprovider.ServiceListPresenter;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.ListCallback;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider's services (extra "provider"); its owner (extra "isOwner") gets each service's
 * actions, unless the owner's view is switched off (extra "showViewOfOwner"). Comments loaded for a
 * service are kept in comments.
 */
public class ServiceListActivity extends ZhiyueActivity implements ListCallback {

    public ServiceListPresenter presenter;
    public final List<Object> comments = new ArrayList<Object>();

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.service_list);
        presenter = new ServiceListPresenter(this, (LoadMoreListView) findViewById(R.id.service_list),
                (ProviderMeta) getIntent().getSerializableExtra("provider"),
                getIntent().getBooleanExtra("isOwner", false), this);
        presenter.setFlag(getIntent().getBooleanExtra("showViewOfOwner", true));
        presenter.createAdapter();
    }

    @Override
    public void onLoaded(Exception e, List<?> items, int page) {
        if (e != null || items == null) {
            return;
        }
        if (page == 0) {
            comments.clear();
        }
        comments.addAll(items);
    }
}

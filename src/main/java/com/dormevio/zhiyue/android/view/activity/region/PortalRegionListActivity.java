package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The region list screen; its result carries the chosen region.
 */
public class PortalRegionListActivity extends ZhiyueActivity implements RegionListPresenter.RegionListListener {

    /** The portal whose regions are listed (the app's own by default). */
    public static final String EXTRA_APP_ID = "appId";
    /** The region now chosen, marked in the list. */
    public static final String EXTRA_REGION_ID = "regionId";

    LoadMoreListView listView;
    View emptyView;
    View loadingView;
    RegionListAdapter adapter;
    RegionListPresenter presenter;
    final List<PortalRegion> regions = new ArrayList<PortalRegion>();

    /**
     * The region RegionSelectHandler returned as JSON under PORTAL_REGION, or null.
     */
    public static PortalRegion getRegion(Intent data) {
        String json = data.getStringExtra("PORTAL_REGION");
        if (StringUtils.isBlank(json)) {
            return null;
        }
        return GsonHolder.getGson().fromJson(json, PortalRegion.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal_region_list);
        listView = (LoadMoreListView) findViewById(R.id.lv_aprl_regions);
        emptyView = findViewById(R.id.tv_aprl_retry);
        loadingView = findViewById(R.id.pb_aprl_loading);
        emptyView.setOnClickListener(new LoadRegionsClickListener(this));
        // The current region id lets the adapter mark that row.
        adapter = new RegionListAdapter(regions, getLayoutInflater(), ZhiyueApplication.getInstance(), this, null, true,
                getIntent().getStringExtra(EXTRA_REGION_ID));
        listView.getRefreshableView().setAdapter(adapter);
        // This is the first load, so there is no presenter yet to destroy.
        load(false);
    }

    /**
     * Loads the first page again; reload ends a refresh still showing.
     */
    void load(boolean reload) {
        // The old presenter is destroyed before a new one replaces it. On the first load there is
        // none.
        if (reload && presenter != null) {
            presenter.destroy();
        }
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        if (appId == null) {
            appId = app.getAppId();
        }
        AMapLocation location = app.getZhiyueModel().getLocation();
        // Longitude comes first, then latitude, joined by a comma: 116.4 and 39.9 give
        // "116.4,39.9". It is empty when no location is known.
        String lbs = location == null ? "" : location.getLongitude() + "," + location.getLatitude();
        // The retry shows only after a failure (the adapter has its own empty row).
        emptyView.setVisibility(View.GONE);
        // The results come back to this activity, which is passed as the listener.
        presenter = new RegionListPresenter(app.getZhiyueModel(), app, listView, null, loadingView, appId, lbs, this);
    }

    /**
     * A first page replaces the list, a later page (the list is loading more) is added to it.
     */
    @Override
    public void onRegionsLoaded(PortalRegions result, boolean hasMore) {
        if (!listView.isLoadingMore()) {
            regions.clear();
        }
        // A null result or item list adds nothing, but the adapter is still updated, so an empty
        // first page clears the shown list.
        if (result != null && result.getItems() != null) {
            regions.addAll(result.getItems());
        }
        adapter.updateRegions(regions, true);
    }

    @Override
    public void onLoadFailed(String reason) {
        // The reason text is not shown. Only the generic failure text and the retry view appear.
        ToastUtils.show(this, getString(R.string.get_fail));
        emptyView.setVisibility(View.VISIBLE);
    }
}

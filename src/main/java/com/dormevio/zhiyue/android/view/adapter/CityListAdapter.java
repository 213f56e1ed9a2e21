/*
 * Binds city items into the rows of a recycler view.
 */
package com.dormevio.zhiyue.android.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaBeanDataItem;

import cn.bingoogolapple.a.a.k;
import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.p;

/**
 * The city's areas, one name a row.
 */
public class CityListAdapter extends m<CityMetaBeanDataItem> {

    public CityListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
        // The adapter attaches itself in its constructor, so callers only need to construct it.
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(k listener) {
        // The listener is handed to the inherited a method.
        a(listener);
    }

    @Override
    protected void a(p helper, int position, CityMetaBeanDataItem model) {
        // Each row gets only the item's name, passed along with the tv_city_name view id.
        helper.a(R.id.tv_city_name, model.getName());
    }
}

/*
 * Loads the service types once and shows each as a TextView page in the pager. Selecting a page
 * calls load again, and the categories of a type are drawn as TextViews in categoryView. The types
 * list is filled at most once and backs the pager adapter, so the page count matches it.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ServiceAccountApi;
import com.dormevio.zhiyue.android.view.widget.ViewPagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Service types as the pages of a pager; the type on the current page has its categories listed.
 * Turning to another page loads that type's categories.
 */
public class CategoryPicker {
    final Activity activity;
    final ViewPager pager;
    final ViewGroup categoryView;
    final ServiceAccountApi serviceApi;
    /** The types load in flight, if any. */
    AsyncTask currentTask;
    final List<IdNameMeta> types = new ArrayList<IdNameMeta>();

    public CategoryPicker(Activity activity, ViewPager pager, ViewGroup categoryView) {
        this.activity = activity;
        this.pager = pager;
        this.categoryView = categoryView;
        this.serviceApi = new ServiceAccountApi((ZhiyueApplication) activity.getApplication());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                load();
            }
        });
    }

    /** Loads the types, then the categories of the current page's type. */
    public void load() {
        if (currentTask != null) {
            return;
        }
        // The task that loadServices returns is kept, and this blocks any further request from
        // load.
        currentTask = serviceApi.loadServices(new ServiceSelectCallback(this) {
            @Override
            public void selectItem(Exception e, ArrayList<IdNameMeta> list, int totalNumber) {
                // showTypes runs before the inherited handling, so the pager already has its pages
                // when that handling runs.
                showTypes(list);
                super.selectItem(e, list, totalNumber);
            }
        });
    }

    void showTypes(List<IdNameMeta> list) {
        // A null list is ignored, and once types holds entries later lists are dropped, so the
        // pager adapter is set only once.
        if (list == null || !types.isEmpty()) {
            return;
        }
        types.addAll(list);
        pager.setAdapter(new ViewPagesAdapter() {
            @Override
            protected View buildPage(int position) {
                TextView page = new TextView(activity);
                page.setText(types.get(position).getName());
                return page;
            }

            @Override
            public int getCount() {
                return types.size();
            }
        });
    }

    void showCategories(List<IdNameMeta> categories) {
        // The old views are removed first, so the previous type's categories never stay beside the
        // new ones; an empty list leaves the view blank, and the list must not be null.
        categoryView.removeAllViews();
        for (IdNameMeta category : categories) {
            TextView item = new TextView(activity);
            item.setText(category.getName());
            categoryView.addView(item);
        }
    }
}

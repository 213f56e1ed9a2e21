/*
 * Subclasses supply buildPage. Each instantiation adds a freshly built view to the container and
 * returns the view itself as the page's key, which destroyItem removes and isViewFromObject
 * compares by identity.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are views built on demand.
 */
public abstract class ViewPagesAdapter extends PagerAdapter {

    /**
     * Called on every instantiation, so pages are never reused.
     */
    protected abstract View buildPage(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = buildPage(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

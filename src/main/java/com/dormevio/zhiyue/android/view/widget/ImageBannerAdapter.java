package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Pages of images, one per item, with a row of dots (in the banner layout) that marks the page
 * shown. Subclasses build each page's image view and add it to the container.
 */
public abstract class ImageBannerAdapter<T> extends PagerAdapter {

    protected final LinearLayout bannerLayout;
    protected final Context context;
    protected final List<T> imageLinks;

    /**
     * Replaces any old dots with one grey dot per item. Each dot gets its own copy of
     * layoutParams.
     */
    public ImageBannerAdapter(LinearLayout bannerLayout, Context context, List imageLinks, LinearLayout.LayoutParams layoutParams) {
        this.bannerLayout = bannerLayout;
        this.context = context;
        this.imageLinks = imageLinks;
        bannerLayout.removeAllViews();
        for (int i = 0; i < imageLinks.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundColor(0xFFCCCCCC);
            bannerLayout.addView(dot, new LinearLayout.LayoutParams(layoutParams));
        }
    }

    /**
     * The view must be added to the container and returned. isViewFromObject matches it by
     * identity.
     */
    public abstract ImageView createImageView(Context ctx, ViewGroup container, int position, List<T> imageLinks);

    @Override
    public int getCount() {
        return imageLinks.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createImageView(context, container, position, imageLinks);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The dot of the page shown is marked. */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs as the shown page settles; e.g. position 2 of 4 marks the third dot orange and
        // greys the rest.
        for (int i = 0; i < bannerLayout.getChildCount(); i++) {
            bannerLayout.getChildAt(i).setBackgroundColor(i == position ? 0xFFFF6600 : 0xFFCCCCCC);
        }
    }
}

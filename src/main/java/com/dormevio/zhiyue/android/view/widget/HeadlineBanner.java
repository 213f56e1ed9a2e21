/*
 * Builds a paged banner in code: a frame holding a pager whose height is the width times the ratio
 * (720 px at ratio 0.5 gives 360). setData swaps the list and makes the adapter rebuild every
 * page. onResume and onPause start and stop a handler task that steps to the next page, so the
 * host must forward its lifecycle calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's headline banner: one page per headline (its image and title), turned every
 * interval while the page is shown; a tap goes to the listener.
 */
public class HeadlineBanner {

    public interface OnHeadlineClickListener {
        void onHeadlineClick(HeadLine headLine, int position);
    }

    final Activity activity;
    final int interval;
    final OnHeadlineClickListener listener;
    final boolean autoPlay;
    final FrameLayout view;
    final UninterceptableViewPager pager;
    final Handler handler = new Handler();
    List<HeadLine> data = new ArrayList<>();
    boolean resumed;

    /**
     * Moves to the next page and wraps around: from page 2 of 3, (2 + 1) % 3 gives 0. It
     * reschedules itself only while resumed with more than one page. Once it stops because there
     * are too few pages, setData does not restart it; only the next onResume does.
     */
    final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (resumed && data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public HeadlineBanner(Activity activity, int width, float ratio, int interval, OnHeadlineClickListener listener, boolean autoPlay) {
        this.activity = activity;
        this.interval = interval;
        this.listener = listener;
        this.autoPlay = autoPlay;
        view = new FrameLayout(activity);
        pager = new UninterceptableViewPager(activity);
        pager.setId(R.id.headline_pager);
        view.addView(pager, new FrameLayout.LayoutParams(width, (int) (width * ratio)));
        pager.setAdapter(new Pages());
    }

    public UninterceptableViewPager getViewPager() {
        return pager;
    }

    public View getView() {
        return view;
    }

    public void setHeight(int height) {
        pager.getLayoutParams().height = height;
        pager.requestLayout();
    }

    /**
     * A null list becomes an empty one, so the adapter's count and page lookups never see null.
     */
    public void setData(List<HeadLine> headLines) {
        data = headLines == null ? new ArrayList<HeadLine>() : headLines;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void onResume() {
        resumed = true;
        // Removes any pending turn first, so calling onResume twice does not queue two turns that
        // would step pages twice as fast.
        handler.removeCallbacks(turn);
        if (autoPlay) {
            handler.postDelayed(turn, interval);
        }
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(turn);
    }

    class Pages extends ViewPagesAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        protected View buildPage(final int position) {
            final HeadLine headLine = data.get(position);
            FrameLayout page = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(headLine.getImage(), image);
            page.addView(image);
            TextView title = new TextView(activity);
            title.setText(headLine.getTitle());
            page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the headline and position captured when the page was built. Because
                    // setData rebuilds every page, these stay in step with the current list.
                    listener.onHeadlineClick(headLine, position);
                }
            });
            return page;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds
            // them all instead of keeping pages built from the old list.
            return POSITION_NONE;
        }
    }
}

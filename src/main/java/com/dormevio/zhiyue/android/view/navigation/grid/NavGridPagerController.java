/*
 * The constructor reads the module's items once, sets the pager's adapter, adds one dot per page
 * to the footer and marks the first dot. Page changes then recolor the dots. The adapter builds
 * each page on demand from the same item list, so items added to the module later appear only in a
 * new controller.
 */
package com.dormevio.zhiyue.android.view.navigation.grid;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.NavGridItem;
import com.dormevio.zhiyue.android.view.widget.UninterceptableViewPager;
import com.dormevio.zhiyue.android.view.widget.ViewPagesAdapter;

import java.util.List;

/**
 * Lays the grid's entries out in pages of eight (two rows of four) with a dot per page below.
 */
public class NavGridPagerController {

    /**
     * Each page holds eight entries, which buildPage splits into rows of four.
     */
    static final int PAGE_SIZE = 8;

    final Activity activity;
    final UninterceptableViewPager pager;
    final LinearLayout footer;
    final NavGridModule module;
    /**
     * This list is read once in the constructor; the page count, dots and pages all come from it.
     */
    final List<NavGridItem> items;

    public NavGridPagerController(Activity activity, UninterceptableViewPager pager, LinearLayout footer, NavGridModule module) {
        this.activity = activity;
        this.pager = pager;
        this.footer = footer;
        this.module = module;
        this.items = module.getItems();
        pager.setAdapter(new GridAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPage(position);
            }
        });
        // Old dots are removed first so that a reused footer ends with exactly one dot per page.
        footer.removeAllViews();
        int pages = getPageCount();
        for (int i = 0; i < pages; i++) {
            TextView dot = new TextView(activity);
            dot.setText("●");
            dot.setPadding(6, 0, 6, 0);
            footer.addView(dot);
        }
        // With zero items there are no dots, and marking page 0 changes nothing.
        markPage(0);
    }

    /**
     * This is a ceiling division: 0 items give 0 pages, 8 give 1 and 9 give 2.
     */
    int getPageCount() {
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * The selected page's dot takes the primary color and every other dot the cancel color; a page
     * past the last one leaves all dots in the cancel color.
     */
    void markPage(int page) {
        for (int i = 0; i < footer.getChildCount(); i++) {
            ((TextView) footer.getChildAt(i)).setTextColor(activity.getResources().getColor(
                    i == page ? R.color.primary : R.color.nav_fix_footer_font_cancel_black));
        }
    }

    /**
     * Fills indexes from page*8 up to the smaller of (page+1)*8 and the item count. For example,
     * page 1 of 11 items holds items 8 to 10, one row of three cells. Rows share the height by
     * equal weight and cells share the width, so a short row has wider cells.
     */
    View buildPage(int page) {
        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = page * PAGE_SIZE; i < items.size() && i < (page + 1) * PAGE_SIZE; i++) {
            // A new row starts at every fourth slot within the page, so row is set before the
            // first cell is added.
            if ((i - page * PAGE_SIZE) % 4 == 0) {
                row = new LinearLayout(activity);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            final NavGridItem item = items.get(i);
            // The module receives the index in the whole list, not the index within the page; item
            // 10 reports 10, not 2.
            final int pos = i;
            TextView cell = new TextView(activity);
            cell.setText(item.getName());
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    module.onItemClick(item, pos);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return grid;
    }

    /**
     * The page count and the page views both come from the controller, so the pager and the dots
     * always agree.
     */
    class GridAdapter extends ViewPagesAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        protected View buildPage(int position) {
            return NavGridPagerController.this.buildPage(position);
        }
    }
}

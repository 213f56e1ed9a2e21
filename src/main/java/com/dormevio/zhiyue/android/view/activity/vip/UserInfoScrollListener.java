/*
 * Drives the fade of the user info screen's title bar from list scrolling. onScroll records the
 * height and top of whichever item is first visible, estimates the total scroll distance from
 * those records and sets the title bar alpha from it. onScrollStateChanged pauses image loading
 * while the list moves and resumes it when the list is idle.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class UserInfoScrollListener implements LoadMoreListView.ScrollListener
{
    /**
     * Last seen size and top of a list item while it was the first visible child.
     */
    class ItemOffset
    {
        int height = 0;
        int top = 0;
    }

    final OtherUserInfoActivity activity;

    UserInfoScrollListener(OtherUserInfoActivity activity)
    {
        this.activity = activity;
        itemOffsets = new SparseArray<ItemOffset>(0);
        scrollPosition = 0;
    }

    /**
     * Keyed by adapter position. Entries are written only for positions that have been first
     * visible, so positions skipped by a fast scroll stay missing.
     */
    private SparseArray<ItemOffset> itemOffsets;

    private int scrollPosition;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        scrollPosition = firstVisibleItem;

        View c = view.getChildAt(0);
        if (c != null)
        {
            ItemOffset itemOffset = itemOffsets
                    .get(firstVisibleItem);
            if (itemOffset == null)
                itemOffset = new ItemOffset();
            itemOffset.height = c.getHeight();
            itemOffset.top = c.getTop();
            itemOffsets.append(firstVisibleItem, itemOffset);
        }

        // 滑动距离
        activity.scrollY = getScrollY();
        // 界面距离顶部距离
        activity.headerOffset = activity.profileController.getHeaderView().getHeight()
                - DimenUtils.dp2px(activity.getActivity(), 89f);
        // Full opacity once scrolled past the header, or while the offset is not positive, so the
        // division below only takes a positive offset.
        if (activity.scrollY > activity.headerOffset || activity.headerOffset <= 0)
        {
            activity.titleBar.getBackground().setAlpha(255);
        } else
        {
            // Example: a headerOffset of 400 and a scrollY of 100 give 255·100/400 = 63 by integer
            // division.
            activity.titleBar.getBackground().setAlpha(
                    (255 * activity.scrollY) / activity.headerOffset);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
        case 0:// 空闲状态
            // Image requests are paused in both moving states and resume only when the list is
            // idle.
            Glide.with(activity).resumeRequests();
            break;
        case 1:// 滚动状态
            Glide.with(activity).pauseRequests();
            break;
        case 2:// 触摸后滚动
            Glide.with(activity).pauseRequests();
            break;
        }
    }

    /**
     * Example: recorded heights of 300 and 150 for items 0 and 1, with item 2 first visible at top
     * −40, give 450 − (−40) = 490; a position with no record adds 0 height.
     */
    private int getScrollY()
    {
        int firstVisiblePosition = scrollPosition;
        int firstScrollY = 0;
        for (int i = 0; i < firstVisiblePosition; i++)
        {
            ItemOffset itemOffset = itemOffsets.get(i);
            if (itemOffset != null)
            {
                firstScrollY += itemOffset.height;
            }
        }
        ItemOffset itemOffset = itemOffsets
                .get(firstVisiblePosition);
        if (itemOffset == null)
            itemOffset = new ItemOffset();
        return firstScrollY - itemOffset.top;
    }
}

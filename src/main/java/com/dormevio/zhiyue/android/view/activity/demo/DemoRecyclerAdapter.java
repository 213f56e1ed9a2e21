/*
 * Adapter for the demo list that mixes two row layouts, using the layout resource id itself as the
 * view type. d inflates that id and picks ImageItemHolder or TextItemHolder from it. The a taking
 * a view type picks the child id, and the a taking an item binds either the name or the icon,
 * depending on the holder class.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.n;
import cn.bingoogolapple.a.a.p;

import com.dormevio.zhiyue.android.R;

public class DemoRecyclerAdapter extends m<DemoItem> {

    public DemoRecyclerAdapter(RecyclerView recyclerView) {
        super(recyclerView);

    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 1, 4 and 7 get item_rv_imageview; positions 0, 2, 3 and 5 get
        // item_rv_textview.
        if (position % 3 == 1) return R.layout.item_rv_imageview;
        return R.layout.item_rv_textview;
    }


    @Override
    protected n d(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so it can be inflated as is. false leaves
        // the view unattached while parent still supplies layout params.
        final View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        if (viewType == R.layout.item_rv_imageview) {
            return new ImageItemHolder(this, view);
        } else {
            return new TextItemHolder(this, view);
        }
    }

    @Override
    protected void a(p helper, int viewType) {
        super.a(helper, viewType);
        if (viewType == R.layout.item_rv_imageview) {
            helper.bd(R.id.iv);
        } else {
            helper.bd(R.id.tv);
        }
    }

    @Override
    protected void a(p helper, int position, DemoItem item) {
        // Branches on the holder class chosen in d, so a holder of neither class leaves the row
        // unbound.
        n viewHolder = helper.fj();
        if (viewHolder instanceof TextItemHolder) {
            helper.a(R.id.tv, item.getName());
        } else if (viewHolder instanceof ImageItemHolder) {
            helper.Z(R.id.iv, item.getIconRes());
        }
    }
}

/* Stand-in for the (obfuscated) BGA androidcommon RecyclerView adapter (not served by any
   registry; names kept as the app writes them). The view type of a row is a layout id: the one
   given to the constructor, unless getItemViewType is overridden. For each new row, the holder
   factory d(parent, viewType) makes the holder (by default it inflates the layout), then the hook
   a(helper, viewType) may register child views for clicks. Each bind calls the fill hook
   a(helper, position, model). a(k) / a(l) / a(g) / a(h) set the row click, row long-click, child
   click and child long-click listeners. setData keeps the given list itself; k(list) appends. */
package cn.bingoogolapple.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class m<M> extends RecyclerView.Adapter<n> {

    protected Context mContext;
    final RecyclerView recyclerView;
    private final int defaultItemLayoutId;
    private List<M> data = new ArrayList<>();
    k itemClickListener;
    l itemLongClickListener;
    g childClickListener;
    h childLongClickListener;

    public m(RecyclerView recyclerView) {
        this(recyclerView, 0);
    }

    public m(RecyclerView recyclerView, int defaultItemLayoutId) {
        this.recyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.defaultItemLayoutId = defaultItemLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        if (defaultItemLayoutId == 0) {
            throw new IllegalStateException("no item layout: pass one to the constructor or override getItemViewType");
        }
        return defaultItemLayoutId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public M getItem(int position) {
        return data.get(position);
    }

    @Override
    public n onCreateViewHolder(ViewGroup parent, int viewType) {
        n holder = d(parent, viewType);
        a(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(n holder, int position) {
        a(holder.helper, position, getItem(position));
    }

    /** Holder factory for a new row of the given view type (a layout id). */
    protected n d(ViewGroup parent, int viewType) {
        return new n(this, LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    /** Hook to register child views of a new row for clicks (helper.bd(viewId)). */
    protected void a(p helper, int viewType) {
    }

    /** Fills a row with its model. */
    protected abstract void a(p helper, int position, M model);

    public void setData(List<M> data) {
        this.data = data != null ? data : new ArrayList<M>();
        notifyDataSetChanged();
    }

    public void k(List<M> more) {
        if (more != null && !more.isEmpty()) {
            int start = data.size();
            data.addAll(more);
            notifyItemRangeInserted(start, more.size());
        }
    }

    public void a(k listener) {
        itemClickListener = listener;
    }

    public void a(l listener) {
        itemLongClickListener = listener;
    }

    public void a(g listener) {
        childClickListener = listener;
    }

    public void a(h listener) {
        childLongClickListener = listener;
    }
}

/* Stand-in for the (obfuscated) BGA androidcommon view-holder helper (not served by any registry;
   names kept as the app writes them): fj() gives the row's holder; bd(viewId) sends clicks and
   long presses of that child view to the adapter's child listeners (g / h); a(viewId, text) sets a
   TextView's text; Z(viewId, resId) sets an ImageView's image. */
package cn.bingoogolapple.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class p {

    private final m<?> adapter;
    private final n holder;
    private final SparseArray<View> views = new SparseArray<>();

    p(m<?> adapter, n holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public n fj() {
        return holder;
    }

    private View view(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = holder.is.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public p bd(int viewId) {
        View child = view(viewId);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (adapter.childClickListener != null && position != RecyclerView.NO_POSITION) {
                    adapter.childClickListener.a(adapter.recyclerView, v, position);
                }
            }
        });
        child.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return adapter.childLongClickListener != null && position != RecyclerView.NO_POSITION
                        && adapter.childLongClickListener.b(adapter.recyclerView, v, position);
            }
        });
        return this;
    }

    public p a(int viewId, CharSequence text) {
        ((TextView) view(viewId)).setText(text);
        return this;
    }

    public p Z(int viewId, int resId) {
        ((ImageView) view(viewId)).setImageResource(resId);
        return this;
    }
}

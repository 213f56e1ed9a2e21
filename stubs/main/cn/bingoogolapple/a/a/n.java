/* Stand-in for the (obfuscated) BGA androidcommon RecyclerView holder (not served by any registry;
   names kept as the app writes them): the field "is" is the row's item view. A click or long
   press on the item view goes to the adapter's row listeners (k / l) with the row's position. */
package cn.bingoogolapple.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class n extends RecyclerView.ViewHolder {

    public final View is;
    final p helper;

    public n(final m<?> adapter, View itemView) {
        super(itemView);
        this.is = itemView;
        this.helper = new p(adapter, this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    adapter.itemClickListener.c(adapter.recyclerView, v, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return adapter.itemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION
                        && adapter.itemLongClickListener.d(adapter.recyclerView, v, getAdapterPosition());
            }
        });
    }
}

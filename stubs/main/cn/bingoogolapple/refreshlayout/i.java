/* Stand-in for the (obfuscated) BGA refresh-header holder base (not served by any registry;
   names kept as the app writes them). A subclass makes the header view (fx(), kept in oC) and is
   told the pull progress (c(percent, distance)) and each state: idle fy(), pulling fz(), released
   enough to refresh fA(), refreshing fB(), refresh ended fC(). px / py are the header background
   colour / drawable resources, -1 when unset. */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class i {

    protected Context mContext;
    protected View oC;
    protected int px = -1;
    protected int py = -1;
    final boolean loadingMoreEnabled;

    public i(Context context, boolean loadingMoreEnabled) {
        this.mContext = context;
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public abstract View fx();

    public abstract void c(float percent, int distance);

    public abstract void fy();

    public abstract void fz();

    public abstract void fA();

    public abstract void fB();

    public abstract void fC();
}

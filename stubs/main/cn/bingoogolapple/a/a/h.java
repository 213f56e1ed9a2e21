/* Stand-in for the (obfuscated) BGA androidcommon item-child-long-click listener (not served by
   any registry; name kept as the app writes it): b(...) is told a child view of a row, registered
   with p.bd(viewId), was long-pressed, and returns whether it used the press. */
package cn.bingoogolapple.a.a;

import android.view.View;
import android.view.ViewGroup;

public interface h {

    boolean b(ViewGroup parent, View childView, int position);
}

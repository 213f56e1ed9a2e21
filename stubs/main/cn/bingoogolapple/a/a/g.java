/* Stand-in for the (obfuscated) BGA androidcommon item-child-click listener (not served by any
   registry; name kept as the app writes it): a(...) is told a child view of a row, registered
   with p.bd(viewId), was clicked. */
package cn.bingoogolapple.a.a;

import android.view.View;
import android.view.ViewGroup;

public interface g {

    void a(ViewGroup parent, View childView, int position);
}

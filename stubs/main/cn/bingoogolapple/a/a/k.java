/* Stand-in for the (obfuscated) BGA androidcommon item-click listener (not served by any
   registry; name kept as the app writes it): c(...) is told a row was clicked. */
package cn.bingoogolapple.a.a;

import android.view.View;
import android.view.ViewGroup;

public interface k {

    void c(ViewGroup parent, View itemView, int position);
}

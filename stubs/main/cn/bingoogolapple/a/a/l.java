/* Stand-in for the (obfuscated) BGA androidcommon item-long-click listener (not served by any
   registry; name kept as the app writes it): d(...) is told a row was long-pressed and returns
   whether it used the press. */
package cn.bingoogolapple.a.a;

import android.view.View;
import android.view.ViewGroup;

public interface l {

    boolean d(ViewGroup parent, View itemView, int position);
}

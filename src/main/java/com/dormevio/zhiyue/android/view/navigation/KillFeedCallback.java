/*
 * Response callback for the feed kill request; it only keeps a reference to the dismiss listener
 * that sent the request.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.okhttplib.a.e;

class KillFeedCallback extends e<VoActionResult> {

    KillFeedCallback(FeedItemDismissListener parent) {
        this.parent = parent;
    }

    final FeedItemDismissListener parent;

}

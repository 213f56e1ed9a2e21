/*
 * Runnable that hands its image list to the host's image loader, with an `ImageLoadCallback` for
 * the results.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import java.util.List;

class ImageLoadRunnable implements Runnable {

    final ArticleActivityView.Host host;
    final List imageList;

    ImageLoadRunnable(ArticleActivityView.Host host, List list) {
        this.host = host;
        this.imageList = list;
    }

    @Override
    public void run() {
        host.outer.imageLoader.load(imageList, new ImageLoadCallback(this));
    }
}

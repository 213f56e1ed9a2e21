/*
 * Attaches a new BannerClickListener to each banner item view passed to a, capturing that view's
 * position; the listener reaches the owning DemoActivity through the activity field.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

class BannerImageLoader implements BGABanner.a_2<ImageView, String> {
    final DemoActivity activity;

    BannerImageLoader(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BGABanner banner, ImageView itemView, String model, int position) {
        // setOnClickListener replaces any earlier listener, so a reused view reports the position
        // from its latest call.
        itemView.setOnClickListener(new BannerClickListener(this, position));
    }
}

/*
 * Builds the image views of a topic banner. For each position it creates a rounded image view and
 * attaches a BannerClickListener that holds the whole list, so a click can open that item. It then
 * adds the view to the container at the fixed width and height given at construction, and loads
 * the item's image when one is set.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.image.ImageDisplayer;
import com.dormevio.zhiyue.android.view.widget.ImageBannerAdapter;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

import java.util.List;

class TopicBannerAdapter extends ImageBannerAdapter<MixFeedItemBvo> {

    final TopicFragment fragment;
    final int width;
    final int height;

    TopicBannerAdapter(TopicFragment fragment, LinearLayout bannerLayout, Context context, List imageLinks, LinearLayout.LayoutParams layoutParams, int width, int height) {
        super(bannerLayout, context, imageLinks, layoutParams);
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public ImageView createImageView(Context ctx, ViewGroup container, int position, List<MixFeedItemBvo> imageLinks) {
        ImageView imageView = new RoundImageView(ctx);
        MixFeedItemBvo bannerBean = imageLinks.get(position);
        // A null item still returns an image view, but one with no listener and no styling, and it
        // is never added to the container.
        if (bannerBean != null) {
            imageView.setOnClickListener(new BannerClickListener(this, bannerBean, position, imageLinks));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ((RoundImageView) imageView).setBorderRadius(4);
            ((RoundImageView) imageView).setType(1);
            container.addView(imageView, width, height);
            // The image loads only when the item has show data with a non-empty image id;
            // otherwise the view stays blank.
            if (bannerBean.getShow() != null && !TextUtils.isEmpty(bannerBean.getShow().getImageId()))
                ImageDisplayer.getInstance().displayImage(imageView, bannerBean.getShow().getImageId(), width, height);
        }
        return imageView;
    }
}

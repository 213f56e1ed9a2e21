/*
 * Holds the views of a post form's link card. It looks up the title, address and picture views
 * once, fills them when link info arrives, and keeps the link's kind for later reading.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * The link card of a topic post: the link's title and address, its picture and its kind.
 */
class LinkCard {
    final View view;
    final TextView titleView;
    final TextView urlView;
    final ImageView picView;
    int linkType;

    LinkCard(View view) {
        this.view = view;
        titleView = (TextView) view.findViewById(R.id.link_title);
        urlView = (TextView) view.findViewById(R.id.link_url);
        picView = (ImageView) view.findViewById(R.id.link_pic);
    }

    void setLinkInfo(String title, String url) {
        // The card is made visible only here, when the link info is set.
        view.setVisibility(View.VISIBLE);
        titleView.setText(title);
        urlView.setText(url);
    }

    void setPic(String pic) {
        // A blank address clears the picture, so an earlier link's image does not stay on the
        // card.
        if (StringUtils.isBlank(pic)) {
            picView.setImageDrawable(null);
        } else {
            Glide.with(view.getContext()).load(pic).into(picView);
        }
    }

    void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}

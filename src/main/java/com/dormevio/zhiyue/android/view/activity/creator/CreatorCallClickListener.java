/*
 * Click listener that dials the card's author: onClick chooses a phone number and opens the dialer
 * with it.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.utils.StringHelper;

/** Call: hands the author's phone (the article's contact, else the one the card holds) to the phone's dialer. */
class CreatorCallClickListener implements View.OnClickListener {
    final CreatorInfoCard cardHolder;
    final ArticleCreatorInfo creatorInfo;
    final Activity activity;

    CreatorCallClickListener(CreatorInfoCard cardHolder, ArticleCreatorInfo creatorInfo, Activity activity) {
        this.cardHolder = cardHolder;
        this.creatorInfo = creatorInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The article's contact wins when creatorInfo exists and its phone is not blank. For
        // example, a blank article phone and a card phone of 123 gives 123.
        String phone = creatorInfo != null && StringHelper.isNotBlank(creatorInfo.getPhone()) ? creatorInfo.getPhone() : cardHolder.phone;
        // With both numbers blank, the tap does nothing.
        if (StringHelper.isBlank(phone)) {
            return;
        }
        // ACTION_DIAL only fills the dialer with the tel: number; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

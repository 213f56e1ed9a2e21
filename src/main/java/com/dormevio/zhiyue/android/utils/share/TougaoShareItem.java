package com.dormevio.zhiyue.android.utils.share;

import android.content.Context;

/**
 * A share button of the contribution screen: a ShareItem with the contribution's own icons.
 */
public class TougaoShareItem extends ShareItem {

    public TougaoShareItem(Context context, int iconResId, String text, int iconWidth, int iconHeight,
                           int marginBottom, int type) {
        super(context, iconResId, text, iconWidth, iconHeight, marginBottom, type);
    }
}

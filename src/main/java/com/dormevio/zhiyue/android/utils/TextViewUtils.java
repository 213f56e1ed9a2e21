package com.dormevio.zhiyue.android.utils;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Text views whose web addresses and phone numbers can be tapped.
 */
public class TextViewUtils {

    public static void setupTextView(TextView textView) {
        // The mask applies to text set after this call; text already shown is not linked.
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

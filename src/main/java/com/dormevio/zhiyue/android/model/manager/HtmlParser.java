package com.dormevio.zhiyue.android.model.manager;

import android.text.Html;

/**
 * Turns the HTML of an article's content into the plain text the app shows.
 */
public class HtmlParser {

    /**
     * Null gives an empty string; trim drops the blank space fromHtml leaves around blocks.
     */
    public String toText(String html) {
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }
}

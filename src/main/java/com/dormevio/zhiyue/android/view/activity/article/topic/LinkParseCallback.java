/*
 * Applies the result of parsing a link to the post screen. On success it fills the activity's link
 * card with the title, URL, picture and type, fills or extends the title field, and stores the
 * link in the draft. On failure the card shows a failure text, and the server message is shown
 * when a result exists.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import java.io.IOException;

class LinkParseCallback extends e<ItemLink> {

    final SubjectPostActivity activity;

    LinkParseCallback(SubjectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 result) throws IOException {
        super.onResponse(result);
        if (result != null && result.aiU()) {
            if (result.getData() != null && result.getData() instanceof ItemLink) {
                ItemLink itemLink = (ItemLink) result.getData();
                if (itemLink != null) {
                    activity.linkCard.setLinkInfo(itemLink.getLinkTitle(), itemLink.getLinkUrl());
                    activity.linkCard.setPic(itemLink.getLinkImg());
                    activity.linkCard.setLinkType(itemLink.getLinkType());
                    String title = activity.titleEdit.getText().toString();
                    // A blank title is replaced outright by the link title, and any other non-tag
                    // title is left unchanged.
                    if (StringUtils.isBlank(title)) {
                        activity.titleEdit.setText(itemLink.getLinkTitle());
                    } else {
                        // a title that is only a "#topic#" tag gets the link title appended
                        if (title.startsWith("#") && title.endsWith("#")) {
                            title = title + itemLink.getLinkTitle();
                            activity.titleEdit.setText(title);
                        }
                    }
                    // If no draft exists yet, a new one is created so the parsed link is still
                    // kept for posting.
                    if (activity.draft == null)
                        activity.draft = new TougaoDraft();
                    activity.draft.setItemLink(itemLink);
                }
            }
        } else {
            // A null result also reaches this branch; the card shows the failure text, but no
            // message is shown because there is nothing to read it from.
            activity.linkCard.setLinkInfo("链接解析失败", null);
            if (result != null)
                activity.showMessage(result.aiY());
        }
    }

    @Override
    public Class<ItemLink> parserResultBean() {
        return ItemLink.class;
    }
}

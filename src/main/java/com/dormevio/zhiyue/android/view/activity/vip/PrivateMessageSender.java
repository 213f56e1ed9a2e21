/*
 * Starts the chat screen with the creator of a card's article. The creator's user id, the
 * article's item id and the contact fields travel as intent extras. The four CONTACT_ keys name
 * the extras that carry the contact fields. send opens nothing when the card, its article or the
 * article's creator is missing.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingNavigator;

/**
 * Opens a private chat with the author of a card's article, with the contact the author left
 * (name, phone, address, tip) handed to the chat.
 */
public class PrivateMessageSender {

    public static final String CONTACT_NAME = "contact_name";
    public static final String CONTACT_PHONE = "contact_phone";
    public static final String CONTACT_ADDRESS = "contact_address";
    public static final String CONTACT_TIP = "contact_tip";

    private final Activity activity;

    public PrivateMessageSender(Activity activity) {
        this.activity = activity;
    }

    public void send(CardMetaAtom card, String name, String phone, String address, String tip) {
        // A null card, article or creator ends the call quietly: no screen opens and no message
        // shows.
        if (card == null || card.getArticle() == null || card.getArticle().getCreator() == null) {
            return;
        }
        // name goes out twice, once as the chat's user name and once as the contact name.
        activity.startActivity(new android.content.Intent(activity,
                com.dormevio.zhiyue.android.view.activity.chatting.ChattingRongCloundActivity.class)
                .putExtra(ChattingNavigator.USER_ID, card.getArticle().getCreator().getUserId())
                .putExtra(ChattingNavigator.USER_NAME, name)
                .putExtra(ChattingNavigator.ITEM_ID, card.getArticle().getItemId())
                .putExtra(CONTACT_NAME, name).putExtra(CONTACT_PHONE, phone)
                .putExtra(CONTACT_ADDRESS, address).putExtra(CONTACT_TIP, tip));
    }
}

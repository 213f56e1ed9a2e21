/*
 * Handles taps on the contact area of a creator card and chooses between two actions. When
 * creatorInfo carries both a non-blank name and phone, it sends a private message through
 * PrivateMessageSender. Otherwise it opens a private chat about the card's article and sends a
 * chat through ChatSender. In both cases, a model with an anonymous user goes to login instead,
 * and tapping your own card shows a toast. The listener reads and writes the CreatorInfoCard it is
 * given, so the card's package fields are shared state between this listener and the card.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringHelper;
import com.dormevio.zhiyue.android.utils.login.LoginTrigger;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingNavigator;
import com.dormevio.zhiyue.android.view.activity.vip.PrivateMessageSender;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CreatorContactClickListener implements View.OnClickListener {
    /**
     * The card is held by reference, not copied: onClick reads userId, zhiyueModel and
     * cardMetaAtom from it, and when creatorInfo is present it writes userName, phone, address and
     * tip back into it.
     */
    final CreatorInfoCard cardHolder;
    final ArticleCreatorInfo creatorInfo;
    final Activity activity;

    CreatorContactClickListener(CreatorInfoCard cardHolder, ArticleCreatorInfo creatorInfo, Activity activity) {
        this.cardHolder = cardHolder;
        this.creatorInfo = creatorInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit must stay paired, so both early returns below call onClickEventExit
        // before leaving, as the final line does.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no creatorInfo only the chat path exists; if zhiyueModel is null the click does
        // nothing apart from the trace calls.
        if (creatorInfo == null) {
            if (cardHolder.zhiyueModel != null) {
                // The card's userId is passed to the login screen so the message target is known
                // after login.
                if (cardHolder.zhiyueModel.isUserAnonymous()) {
                    VipLoginActivity.start(activity, LoginTrigger.Source.MESSAGE, cardHolder.userId);
                } else {
                    String myId = cardHolder.zhiyueModel.getUser().getId();
                    // Contacting yourself is refused with a toast; the comparison is between the
                    // card's creator id and the logged-in user's id.
                    if (StringHelper.equals(cardHolder.userId, myId)) {
                        ToastUtils.show(activity, R.string.error_dont_send_to_self);
                    } else {
                        // The chat screen needs the creator's name and the article's item id, so a
                        // card without an article creator ends the click here.
                        if (cardHolder.cardMetaAtom == null || cardHolder.cardMetaAtom.getArticle() == null || cardHolder.cardMetaAtom.getArticle().getCreator() == null) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        String meta;
                        // The clip meta is passed as a string, with "0" when the clip or its meta
                        // is missing; for example, a meta of 3 becomes "3".
                        if (cardHolder.cardMetaAtom.getClip() != null && cardHolder.cardMetaAtom.getClip().getMeta() != null) {
                            meta = String.valueOf(cardHolder.cardMetaAtom.getClip().getMeta());
                        } else {
                            meta = "0";
                        }

                        // The chat is logged before the chat screen opens, and the send uses the
                        // application context rather than the activity.
                        ActionLogTracker.trackChat(cardHolder.userId, "article");
                        ChattingNavigator.startPrivateChatting(activity, cardHolder.userId,
                                cardHolder.cardMetaAtom.getArticle().getCreator().getName(),
                                cardHolder.cardMetaAtom.getArticle().getItemId(), meta);
                        new ChatSender(ZhiyueApplication.getApplication()).send(cardHolder.userId, null);
                    }
                }
            }
        } else {
            // These copies overwrite whatever the card held before, so later readers of the card's
            // fields see the latest clicked creatorInfo.
            cardHolder.userName = creatorInfo.getName();
            cardHolder.phone = creatorInfo.getPhone();
            cardHolder.address = creatorInfo.getAddress();
            cardHolder.tip = creatorInfo.getTip();

            // A private message needs both a name and a phone; if either is blank the click falls
            // through to the same chat path used when creatorInfo is null.
            if (!StringHelper.isBlank(cardHolder.userName) && !StringHelper.isBlank(cardHolder.phone)) {
                if (cardHolder.zhiyueModel != null) {
                    if (cardHolder.zhiyueModel.isUserAnonymous()) {
                        VipLoginActivity.start(activity, LoginTrigger.Source.MESSAGE, cardHolder.userId);
                    } else {
                        String myId = cardHolder.zhiyueModel.getUser().getId();
                        if (StringHelper.equals(cardHolder.userId, myId)) {
                            ToastUtils.show(activity, R.string.error_dont_send_to_self);
                        } else {
                            new PrivateMessageSender(activity).send(cardHolder.cardMetaAtom, cardHolder.userName, cardHolder.phone, cardHolder.address, cardHolder.tip);
                        }
                    }
                }
            } else {
                // This branch repeats the chat path of the null-creatorInfo case step for step,
                // including the early return when the article creator is missing.
                if (cardHolder.zhiyueModel != null) {
                    if (cardHolder.zhiyueModel.isUserAnonymous()) {
                        VipLoginActivity.start(activity, LoginTrigger.Source.MESSAGE, cardHolder.userId);
                    } else {
                        String myId = cardHolder.zhiyueModel.getUser().getId();
                        if (StringHelper.equals(cardHolder.userId, myId)) {
                            ToastUtils.show(activity, R.string.error_dont_send_to_self);
                        } else {
                            if (cardHolder.cardMetaAtom == null || cardHolder.cardMetaAtom.getArticle() == null || cardHolder.cardMetaAtom.getArticle().getCreator() == null) {
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            String meta;
                            if (cardHolder.cardMetaAtom.getClip() != null && cardHolder.cardMetaAtom.getClip().getMeta() != null) {
                                meta = String.valueOf(cardHolder.cardMetaAtom.getClip().getMeta());
                            } else {
                                meta = "0";
                            }

                            ActionLogTracker.trackChat(cardHolder.userId, "article");
                            ChattingNavigator.startPrivateChatting(activity, cardHolder.userId,
                                    cardHolder.cardMetaAtom.getArticle().getCreator().getName(),
                                    cardHolder.cardMetaAtom.getArticle().getItemId(), meta);
                            new ChatSender(ZhiyueApplication.getApplication()).send(cardHolder.userId, null);
                        }

                    }
                }
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

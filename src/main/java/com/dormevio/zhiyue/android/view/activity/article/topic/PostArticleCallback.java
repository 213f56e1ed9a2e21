/*
 * Publishes a topic post from a draft and handles the outcome. execute posts a
 * ShowProgressRunnable to the activity handler, builds the post from the draft images, and then
 * either updates an existing article or posts a new one, retrying on failure. onResult clears the
 * submitting state. On a successful TougaoActionMessage it then shows a share dialog or reports
 * the post as published, stores the last tag and finishes the activity.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.service.draft.DraftPostBuilder;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.task.PublishManager;
import com.dormevio.zhiyue.android.view.widget.ShareDialog;

import org.apache.http.HttpException;

class PostArticleCallback implements PublishManager.PublishResultListener {
    final SubjectPostActivity activity;
    final ZhiyueModel model;
    final TougaoDraft draft;

    PostArticleCallback(SubjectPostActivity activity, ZhiyueModel model, TougaoDraft draft) {
        this.activity = activity;
        this.model = model;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean result, ActionMessage actionMessage) {
        // These two lines run before any check, so a failed publish leaves the form usable again.
        activity.submitButton.setClickable(true);
        activity.setSubmitting(false);
        if (result && actionMessage instanceof TougaoActionMessage) {
            TougaoActionMessage.Data data = ((TougaoActionMessage) actionMessage).getData();
            activity.showMessage("发布成功");
            // Only a city model with lbs state -1 shows the share dialog; every other case reports
            // the post through onPublished at once.
            if (ZhiyueApplication.getInstance().getModel().isCity() && activity.locationInfo.getLbsState() == -1) {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                ShareDialog sharedialog = new ShareDialog();
                sharedialog.setCallback(new ShareDialogCallback(this, data, topActivity));
                sharedialog.create(topActivity, activity.subjectId, null).show();
            } else {
                SubjectPostActivity.onPublished(activity, result, actionMessage, data);
            }
            // A single tag is never stored. With two or more tags, the last one is parsed as a
            // long, so a non-numeric tag throws NumberFormatException.
            if (activity.tags != null && activity.tags.size() > 1) {
                CharSequence tag = activity.tags.get(activity.tags.size() - 1);
                if (tag != null)
                    activity.userSettings.setLastTag(model.getUserId(), Long.parseLong(tag.toString()));
            }
            activity.setResult(Activity.RESULT_OK);
            SubjectPostActivity.finishPost(activity);
        }
    }

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        activity.handler.post(new ShowProgressRunnable(this));
        ActionMessage msg = null;
        // up to three attempts; the last failure is rethrown
        for (int i = 0; i < 3; i++) {
            try {
                DraftPostBuilder builder = new DraftPostBuilder();
                msg = builder.build(model, draft.getImages());
                if (msg == null) {
                    // A non-blank item id edits that article, sending the draft text plus the
                    // builder's suffix as the new text.
                    if (StringUtils.isNotBlank(draft.getItemId())) {
                        msg = model.updateArticle(draft.getItemId(), draft.getTitle(), draft.getPostText() + builder.postTextSuffix, null, null, null);
                    } else {
                        // A new post sends the activity prefix plus the suffix as its text, and
                        // the link URL only when the draft holds a link.
                        msg = model.postArticle(activity.prefix + builder.postTextSuffix, builder.imageId, "0", draft.getTitle(), "", activity.locationInfo.getLbs(), activity.targetId, 0, null, draft.getEntry(), draft.getIssueId(), activity.locationInfo.getLbsAddress(), draft.getItemLink() != null ? draft.getItemLink().getLinkUrl() : null,activity.locationInfo.getLbsState());
                    }
                    // Code 0 ends the loop; a null message or any other code tries again while
                    // attempts remain.
                    if (msg != null && msg.getCode() == 0)
                        break;
                }
            } catch (Exception e) {
                if (i >= 2)
                    throw e;
            }
        }
        // If no attempt threw and none returned code 0, the last message, possibly null, is
        // returned.
        return msg;
    }
}

/*
 * Supplies the two steps a submission task runs. submitPost uploads the draft's images, then posts
 * the article with the text, title, contact flag and the activity's category, clip, tag and area
 * ids. onPostFinished updates the post progress for the clip. It then either closes the screen
 * with RESULT_OK, or records state 3 and shows any server message.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.service.draft.DraftPostBuilder;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.task.TougaoPostTask;
import com.dormevio.zhiyue.android.view.widget.ShareDialog;

import org.apache.http.HttpException;

class PostArticleCallback implements TougaoPostTask.TougaoActionCallback {
    final HelpTougaoActivity activity;

    PostArticleCallback(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ActionMessage submitPost() throws HttpException, ApiException {
        String content = activity.draft.getPostText();
        DraftPostBuilder postBuilder = new DraftPostBuilder();
        ActionMessage resp = postBuilder.uploadImages(activity.zhiyueModel, activity.draft.getImages());
        // A non-null reply from the upload ends the post there; postTextSuffix and imageId are
        // read only after uploadImages has run.
        if (null != resp) return resp;
        return activity.zhiyueModel
                .postArticle(content + postBuilder.postTextSuffix, postBuilder.imageId, "",
                        activity.draft.getTitle(), "", activity.category, activity.clipId,
                        activity.draft.hasContact() ? 1 : 0, activity.tagId, activity.areaId, activity.areaType);
    }

    @Override
    public void onPostFinished(boolean isSuccess, ActionMessage resp) {
        if (isSuccess) {
            activity.postProgress.complete(activity.clipId);
            // The share dialog appears only when areaType is -1 and the model reports a city, and
            // it is attached to the top activity.
            if (activity.areaType == -1 && activity.zhiyueModel.isCity()) {
                Activity top = ActivityStack.getInstance().getTopActivity();
                new ShareDialog().create(top, activity.draft.getItemId(), activity.draft.getTitle()).show();
            }
            // A tag selector directly below this screen is finished too, so going back does not
            // land on it.
            Activity previous = ActivityStack.getInstance().getPreviousActivity();
            if (previous instanceof HelpTagSelectorActivity) {
                previous.finish();
            }
            activity.setResult(HelpTougaoActivity.RESULT_OK);
            activity.closeAfterPost();
        } else {
            activity.postProgress.setState(3, activity.clipId);

            if (null != resp && StringUtils.isNotBlank(resp.getMessage())) {
                activity.showMessage(resp.getMessage());
            }
        }
    }
}

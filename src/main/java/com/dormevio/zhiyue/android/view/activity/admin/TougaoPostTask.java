/*
 * Posts the activity's tougaoDraft and then records the outcome. submit uploads the draft images
 * first, and a non-null result from uploadImages is returned at once with no article call.
 * Otherwise a draft with an item id updates that article, and a draft without one posts a new
 * article. onResult marks the upload tracker and, on success, stores the promote flag and reward
 * values on the activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.service.draft.DraftPostBuilder;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.async.ArticlePostTask;

import org.apache.http.HttpException;

class TougaoPostTask implements ArticlePostTask.TougaoActionCallback {
  final TougaoPreviewActivity activity;

  TougaoPostTask(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public ActionMessage submit() throws HttpException, ApiException {
    final DraftPostBuilder draftPostBuilder = new DraftPostBuilder();

    ActionMessage result = null;
    // The builder runs the upload before its postTextSuffix and imageId are read, so both article
    // calls see the builder's state after uploadImages.
    if ((result = draftPostBuilder.uploadImages(
                activity.zhiyueModel, activity.tougaoDraft.getImages()))
        == null) {
      String content = activity.tougaoDraft.getPostText() + draftPostBuilder.postTextSuffix;

      String contactName = null;
      String contactPhone = null;
      // A non-blank item id selects the update path. The contact name and phone stay null unless
      // the draft has a contact.
      if (StringUtils.isNotBlank(activity.tougaoDraft.getItemId())) {
        if (activity.tougaoDraft.getContact() != null) {
          contactName = activity.tougaoDraft.getContact().getName();
          contactPhone = activity.tougaoDraft.getContact().getPhone();
        }
        // The update result is returned directly. Its text argument is built again as postText
        // plus suffix, which is the same string held in content.
        return activity.zhiyueModel.updateArticle(
            activity.tougaoDraft.getItemId(),
            activity.tougaoDraft.getTitle(),
            activity.tougaoDraft.getPostText() + draftPostBuilder.postTextSuffix,
            activity.tougaoDraft.getItemLink() != null
                ? activity.tougaoDraft.getItemLink().getLinkUrl()
                : null,
            contactName,
            activity.postAddress,
            contactPhone,
            activity.postExtraInfo);
      } else
        result =
            activity.zhiyueModel.postArticleWithLink(
                content,
                draftPostBuilder.imageId,
                "0",
                activity.tougaoDraft.getTitle(),
                null,
                activity.lbs,
                activity.clipId,
                activity.tougaoDraft.getTagInfoId(),
                activity.hasPostFlag(activity.tougaoDraft) ? 1 : 0,
                activity.tougaoDraft.getTagId(),
                activity.tougaoDraft.getEntry(),
                activity.tougaoDraft.getIssueId(),
                activity.tougaoDraft.getItemLink() != null
                    ? activity.tougaoDraft.getItemLink().getLinkUrl()
                    : null,
                activity.postExtraInfo,
                activity.postAddress);
    }

    // On the new-post path, result is whatever postArticleWithLink returned. The link URL is null
    // when the draft has no item link, and the flag argument is 1 only when hasPostFlag is true.
    return result;
  }

  @Override
  public void onResult(boolean success, ActionMessage result) {
    if (success) {
      activity.uploadTracker.markDone(activity.clipId);
      // Only a TougaoActionMessage whose result is 1 marks the promote controller as pending.
      if (result instanceof TougaoActionMessage
          && ((TougaoActionMessage) result).result == 1) {
        activity.promoteController.setPromotePending(true);
      }

      if (result instanceof TougaoActionMessage) {
        TougaoActionMessage.Data data = ((TougaoActionMessage) result).getData();
        if (data != null) {
          // exp and score change only when the data and its reward are both present; otherwise
          // they keep their earlier values.
          if (data.getReward() != null) {
            activity.exp = data.getReward().getExp();
            activity.score = data.getReward().getScore();
          }
        }
      }
    } else {
      // On failure the tracker gets state 3, and the message is shown only when it is not blank.
      activity.uploadTracker.markState(3, activity.clipId);
      if (StringUtils.isNotBlank(result.getMessage())) activity.showMessage(result.getMessage());
    }
  }
}

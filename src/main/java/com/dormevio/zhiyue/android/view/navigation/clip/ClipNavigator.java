package com.dormevio.zhiyue.android.view.navigation.clip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.stats.LoginStat;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoActivity;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens a clip's feed screen with what the feed needs to load; a post clip opens the post screen,
 * whose answer the tab reads (request 4).
 */
public class ClipNavigator {

    private final Activity activity;

    public ClipNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens one of the app's clips, its type read from its template, with the given tags and
     * parameters.
     */
    public void open(ClipMeta clip, List<ClipMeta.Tag> tags, boolean external, Map<String, String> params) {
        // Only column type 11 sets the column flag, and an app clip always shows its tags.
        open(CardLink.getType(clip.getTemplate(), ((ZhiyueApplication) activity.getApplication()).getTemplateConfig()),
                clip.getName(), FeedType.CLIP_FEED, clip.getId(), clip.getFirstTag(), clip.getSort(), clip.getSub(),
                clip.isLbs(), clip.getColumnType() == 11, true, tags, external, params);
    }

    public void open(int type, String name, FeedType feedType, String clipId, String firstTag, String sort,
                     String sub, boolean lbs, boolean column, boolean showTags, List<ClipMeta.Tag> tags,
                     boolean external, Map<String, String> params) {
        // A post clip asks an anonymous user to log in first, as the footer's post clip does.
        if (type == ClipActivity.TYPE_POST && ((ZhiyueApplication) activity.getApplication()).getZhiyueModel().getUser().isAnonymous()) {
            VipLoginActivity.start(activity, LoginStat.LoginEntry.POST, clipId);
            // Returns without opening the post screen.
            return;
        }
        // Post clips open TougaoActivity. All others open ClipActivity, which picks its screen by
        // the same type.
        Intent intent = new Intent(activity, type == ClipActivity.TYPE_POST ? TougaoActivity.class : ClipActivity.class);
        intent.putExtra(ClipActivity.TYPE, type);
        intent.putExtra(ClipActivity.NAME, name);
        intent.putExtra(ClipActivity.FEED_TYPE, feedType.name());
        intent.putExtra(ClipActivity.CLIP_ID, clipId);
        intent.putExtra("firstTag", firstTag);
        intent.putExtra("sort", sort);
        intent.putExtra("sub", sub);
        intent.putExtra("lbs", lbs);
        intent.putExtra("column", column);
        intent.putExtra("showTags", showTags);
        intent.putExtra("external", external);
        // The intent gets a copy, so later changes to the caller's map don't reach it. A null map
        // stays null, and the cast picks putExtra's Serializable overload.
        intent.putExtra(ClipActivity.PARAMS, params == null ? null : (Serializable) new HashMap<>(params));
        if (type == ClipActivity.TYPE_POST) {
            // Only the post screen is opened for a result, under request code 4.
            activity.startActivityForResult(intent, 4);
        } else {
            activity.startActivity(intent);
        }
    }
}

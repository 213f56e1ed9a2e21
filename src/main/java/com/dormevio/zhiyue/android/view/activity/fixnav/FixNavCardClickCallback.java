/*
 * Handles clip clicks from FixNavFooter. A clip whose template resolves to type 9 sends an
 * anonymous user to VipLoginActivity with the POST entry and the clip id. A signed-in user instead
 * gets the clip opened through ClipNavigator with a copy of its params plus one extra entry. Any
 * other type goes to FixNavActivity.openClip.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.stats.LoginStat;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import java.util.Map;
import java.util.TreeMap;

class FixNavCardClickCallback implements FixNavFooter.OnClipClickListener {
    final FixNavActivity activity;
    final ZhiyueApplication application;

    FixNavCardClickCallback(FixNavActivity activity, ZhiyueApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onClipClicked(ClipMeta clip) {
        if (CardLink.getType(clip.getTemplate(), application.getTemplateConfig()) == 9) {
            if (application.getZhiyueModel().getUser().isAnonymous()) {//未登录
                VipLoginActivity.start(activity.getActivity(), LoginStat.LoginEntry.POST, clip.getId());
            } else {
                Map<String, String> params = clip.getParams();
                // Copies the params into a new sorted TreeMap so that adding "+" leaves the clip's
                // own map unchanged; putAll throws if getParams returns null.
                Map<String, String> extra = new TreeMap<>();
                extra.putAll(params);
                extra.put("+", "1");
                // A column type of 11 becomes the boolean passed right after isLbs, and the tag
                // list and extra map go last.
                new ClipNavigator(activity.getActivity()).open(CardLink.getType(clip.getTemplate(), application.getTemplateConfig()),
                        clip.getName(),
                        FeedType.CLIP_FEED, clip.getId(),
                        clip.getFirstTag(), clip.getSort(),
                        clip.getSub(), clip.isLbs(), clip.getColumnType() == 11, true, clip.getTags(), false, extra);
            }
        } else {
            activity.openClip(clip.getId());
        }
    }
}

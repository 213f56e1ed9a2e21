/*
 * Turns a tapped navigation entry into a screen change according to its jump type. A clip id is
 * looked up among the app clips the model holds and opened through ClipNavigator. A link opens in
 * the in-app browser, and every other type goes to PageLauncher as a named page.
 */
package com.dormevio.zhiyue.android.view.navigation.jump;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.launcher.PageLauncher;
import com.dormevio.zhiyue.android.view.activity.main.NavItemClickListener;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import java.util.List;
import java.util.Map;

/**
 * Does a navigation entry's jump: a clip opens its feed, a link the browser, a page the app's page.
 */
public class NavJumpHandler implements NavItemClickListener {

    final Activity activity;

    public NavJumpHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavItemClick(int typeId, String jumpValue, JumpType type, String source, String extValue1, String extValue2,
                               int pos, boolean idc, boolean shareEnabled, boolean urlEnabled, List<ClipMeta.Tag> tags,
                               boolean externalChain, Map<String, String> parameters) {
        switch (type) {
            case CLIP:
                // If the clip list is null, or the id is not in it, clip stays null and the tap
                // does nothing.
                ClipMetaList clips = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel().getAppClips();
                ClipMeta clip = clips == null ? null : clips.findById(jumpValue);
                if (clip != null) {
                    new ClipNavigator(activity).open(clip, tags, externalChain, parameters);
                }
                break;
            case LINK:
                // The argument order matches NavModule.openLink: extValue1 is passed as the name
                // and jumpValue as the URL.
                SimpleBorwser.start(activity, extValue1, jumpValue);
                break;
            default:
                // This branch catches every type other than CLIP and LINK. jumpValue names the
                // page and extValue2 is its parameter.
                PageLauncher.openNav(activity, jumpValue, extValue2);
                break;
        }
    }
}

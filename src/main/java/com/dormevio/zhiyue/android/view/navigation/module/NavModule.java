/*
 * Opens what a home tab points to. openClip and openLink build their target only from their own
 * arguments. The page openers send a fixed page name to PageLauncher, with the clip id from
 * setClipId as the parameter, so setClipId has to run before them.
 */
package com.dormevio.zhiyue.android.view.navigation.module;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.launcher.PageLauncher;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

/**
 * Opens what a home tab links to: a clip, a web page or one of the app's pages, for the tab's clip.
 */
public class NavModule {

    protected final Activity activity;
    /**
     * Starts empty, so the page openers send "" until setClipId is called.
     */
    String clipId = "";

    public NavModule(Activity activity) {
        this.activity = activity;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    /** The parameter the app's pages get: the tab's clip id. */
    public String getNavParam() {
        return clipId;
    }

    public void openClip(String url, String id, String name, String template) {
        // The clip's kind comes from its template, looked up in the app's template config. The
        // feed always opens as CLIP_FEED with the given id and name, and every other argument is a
        // fixed null or flag.
        new ClipNavigator(activity).open(CardLink.getType(template, ZhiyueApplication.getInstance().getTemplateConfig()),
                name, FeedType.CLIP_FEED, id, null, null, null, false, false, true, null, false, null);
    }

    public void openLink(String url, String id, String name) {
        SimpleBorwser.start(activity, name, url);
    }

    public void openBottom() {
        PageLauncher.openNav(activity, "bottom", getNavParam());
    }

    public void openTop() {
        PageLauncher.openNav(activity, "top", getNavParam());
    }

    public void openPaying() {
        PageLauncher.openNav(activity, "paying", getNavParam());
    }

    public void openItem(Object item) {
        PageLauncher.openNav(activity, "item", getNavParam());
    }
}

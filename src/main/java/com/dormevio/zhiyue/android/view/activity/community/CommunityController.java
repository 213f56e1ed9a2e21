/*
 * Builds the community tab's list once, in initView. It picks the first app clip of column type 1,
 * adds a LoadMoreListView that fills the root view, and hands both to a RowList fed by ArticleRows
 * for that clip. The base controller's initView then runs, and its result is returned.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;
import com.dormevio.zhiyue.android.view.commen.ArticleRows;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.RowList;

/**
 * The community tab: the feed of its clip (the clip of column type 1, whose tab opens this
 * panel), a page at a time, as article rows.
 */
public class CommunityController extends BasePageController {

    /**
     * codeBase is not used; the panel's name always comes from panel_community.
     */
    public CommunityController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView, R.string.panel_community);
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        // Stays null when no clip has column type 1, and ArticleRows.ofClip then gets null.
        String tabClipId = null;
        for (ClipMeta clip : ZhiyueApplication.getInstance().getAppModel().getAppClips()) {
            // The null test keeps only the first match: a later clip of type 1 cannot replace it.
            if (tabClipId == null && clip.getColumnType() == 1) {
                tabClipId = clip.getId();
            }
        }
        LoadMoreListView listView = new LoadMoreListView(activity);
        ((ViewGroup) rootView).addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The RowList is not kept in a field; it is only bound to the list view here.
        new RowList<>(activity, R.layout.feed_item, listView, ArticleRows.ofClip(tabClipId));
        return super.initView(savedInstanceState, payload);
    }
}

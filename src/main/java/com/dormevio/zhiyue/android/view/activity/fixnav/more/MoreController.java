/*
 * Builds the "more" tab on init. A list view is added to the root, and a RowList fills it from the
 * app's clips, keeping only those that are neither fixed nor centre ones. Tapping a row opens that
 * clip through ClipNavigator. The base initView runs last: it puts the panel's text in its label
 * and marks the panel loaded.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.RowList;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" tab: the app's other channels, the clips with no tab on the bar (neither fixed nor
 * the centre one, FixNavFooter); a tap opens the clip.
 */
public class MoreController extends BasePageController {

    public MoreController(Activity activity, View rootView) {
        super(activity, rootView, R.string.panel_more);
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        LoadMoreListView listView = new LoadMoreListView(activity);
        ((ViewGroup) rootView).addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new RowList<>(activity, R.layout.search_result_item, listView, new RowList.Source<ClipMeta>() {
            @Override
            public List<ClipMeta> load(int start) {
                // Only the first page (start 0) yields clips. Any later page returns an empty
                // list, so the list holds what one load gives. For example, clips A (fixed), B
                // (centre), C and D give [C, D].
                List<ClipMeta> others = new ArrayList<>();
                for (ClipMeta clip : ZhiyueApplication.getInstance().getAppModel().getAppClips()) {
                    if (start == 0 && !clip.isFix() && !clip.isCenter()) {
                        others.add(clip);
                    }
                }
                return others;
            }

            @Override
            public void bindView(View view, ClipMeta clip) {
                ((TextView) view).setText(clip.getName());
            }

            @Override
            public void onItemClick(View view, ClipMeta clip, ViewHolderListAdapter.ItemInfo info) {
                // The clip's own tags and params are passed along with it.
                new ClipNavigator(activity).open(clip, clip.getTags(), false, clip.getParams());
            }
        });
        // Runs after the list is set up, so the panel is marked loaded only once its list exists.
        return super.initView(savedInstanceState, payload);
    }
}

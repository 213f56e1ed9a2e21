/*
 * Lists the three TYPES rows. Tapping one creates an empty draft whose link type is the row's
 * position, opens the ad form on that draft and closes this screen. The row order must match the
 * UserAd.URLType ordinals, because the position is stored as the type.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UserAd;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.RowList;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Choosing the kind of a new profile ad (what its link is); the ad's form then opens on a new
 *  draft of that kind.
 */
public class ProfileADTypeSelectActivity extends ZhiyueActivity {

    /** The kinds, by UserAd.URLType ordinal. */
    static final String[] TYPES = {"无链接", "链接到文章", "链接到网页"};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileADTypeSelectActivity.class));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        RowList.show(this, R.layout.search_result_item, new RowList.Source<String>() {
            @Override
            public List<String> load(int start) {
                // Only the first page has rows and any later page is empty, so the list ends after
                // the three kinds.
                return start == 0 ? Arrays.asList(TYPES) : new ArrayList<String>();
            }

            @Override
            public void bindView(View view, String type) {
                ((TextView) view).setText(type);
            }

            @Override
            public void onItemClick(View view, String type, ViewHolderListAdapter.ItemInfo info) {
                TougaoDraft draft = new TougaoDraft();
                // The position is stored as the URLType ordinal. For example, row 0 (no link)
                // makes the form hide its link field.
                draft.setUrlType(info.getPosition());
                ProfileADEditActivity.start(ProfileADTypeSelectActivity.this, draft,
                        info.getPosition() == UserAd.URLType.ARTICLEID.ordinal() ? 1 : 2);
                // This chooser finishes once the form is started, so going back from the form
                // skips it.
                finish();
            }
        });
    }
}

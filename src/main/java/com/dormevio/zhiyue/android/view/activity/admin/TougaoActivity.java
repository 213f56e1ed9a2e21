package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipActivity;
import com.dormevio.zhiyue.android.view.navigation.module.NavModule;

/**
 * The post screen: the contribution editor on a new draft for the post clip it is opened for.
 */
public class TougaoActivity extends BaseTougaoActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The new draft must be in the intent before super.setupContent reads "draft". It is built
        // from the current time and the CLIP_ID extra this screen was opened with.
        getIntent().putExtra("draft", new TougaoDraft(System.currentTimeMillis(), "", 0, "",
                getIntent().getStringExtra(ClipActivity.CLIP_ID), null));
        super.setupContent(savedInstanceState);
    }

    /**
     * What the tab that opened the post screen does with its answer: a post made is confirmed and
     * the home feed reloads for it.
     */
    public static void handleResult(Activity activity, int resultCode, NavModule navModule) {
        // Only RESULT_OK does anything; a cancelled or failed post leaves the feed alone.
        if (resultCode == Activity.RESULT_OK) {
            ToastUtils.show(activity, R.string.post_success);
            ZhiyueApplication.getInstance().setNeedRefresh(true);
        }
    }
}

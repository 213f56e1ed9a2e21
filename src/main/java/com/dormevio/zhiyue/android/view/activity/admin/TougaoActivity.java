package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.navigation.module.NavModule;

/**
 * The post screen.
 */
public class TougaoActivity extends ZhiyueActivity {

    /**
     * What the tab that opened the post screen does with its answer: a post made is confirmed and
     * the home feed reloads for it.
     */
    public static void handleResult(Activity activity, int resultCode, NavModule navModule) {
        if (resultCode == Activity.RESULT_OK) {
            ToastUtils.show(activity, R.string.post_success);
            ZhiyueApplication.getInstance().setNeedRefresh(true);
        }
    }
}

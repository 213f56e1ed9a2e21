package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The neighbours (chat) tab; it needs a signed-in user.
 */
public class ChattingController extends BasePageController {

    final int codeBase;

    public ChattingController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
        this.codeBase = codeBase;
    }

    @Override
    public boolean isEnabled() {
        return !ZhiyueApplication.getInstance().getZhiyueModel().getUser().isAnonymous();
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        showText(getString(R.string.panel_chatting));
        return super.initView(savedInstanceState, payload);
    }
}

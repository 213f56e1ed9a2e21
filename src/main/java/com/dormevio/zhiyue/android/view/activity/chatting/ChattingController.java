package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The neighbours (chat) tab; it needs a signed-in user. Its chat list belongs to the outside chat
 * service (RongCloud), which the app does not hold, so the tab shows only its name.
 */
public class ChattingController extends BasePageController {

    public ChattingController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView, R.string.panel_chatting);
    }

    @Override
    public boolean isEnabled() {
        // An anonymous user disables the tab, so opening it needs a login first, as Panel
        // describes.
        return !ZhiyueApplication.getInstance().getZhiyueModel().getUser().isAnonymous();
    }
}
